package com.adobe.coldfusion.Validators;

import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;

/**
 * Accepts exactly "1", "2" or "3", the codes of ServerProfileType. The text is compared, not a
 * parsed number, because the callers compare the answer with these strings.
 */
public class ServerProfileValidator implements InputValidator<String> {
    @Override
    public Boolean isInputValid(String input) {
        if (input.equals("1") || input.equals("2") || input.equals("3")) {
            return true;
        }
        ConsoleMessages.showWarning(Constants.SERVER_PROFILE_INVALID_INPUT);
        return false;
    }
}
