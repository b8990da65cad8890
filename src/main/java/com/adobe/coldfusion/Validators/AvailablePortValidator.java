package com.adobe.coldfusion.Validators;

import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;
import com.adobe.coldfusion.utils.XPlatUtils;

/**
 * Accepts a port from 1 to 65535 that nothing listens on at 127.0.0.1.
 */
public class AvailablePortValidator implements InputValidator<Integer> {
    @Override
    public Boolean isInputValid(Integer input) {
        if (input != null && input >= 1 && input <= 65535 && !XPlatUtils.isPortActive(input)) {
            return true;
        }
        ConsoleMessages.showWarning(Constants.COLDFUSION_PORT_BUSY_MESSAGE + " : " + input);
        return false;
    }
}
