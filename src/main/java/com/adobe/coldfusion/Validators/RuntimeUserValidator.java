package com.adobe.coldfusion.Validators;

import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;
import com.adobe.coldfusion.utils.LinuxInstallerUtils;

/**
 * Accepts only a user that exists on this machine.
 */
public class RuntimeUserValidator implements InputValidator<String> {
    @Override
    public Boolean isInputValid(String input) {
        if (!input.isEmpty() && LinuxInstallerUtils.doesUserExist(input)) {
            return true;
        }
        ConsoleMessages.showWarning(Constants.COLDFUSION_RUNTIME_USER_DOES_NOT_EXIST + " : " + input);
        return false;
    }
}
