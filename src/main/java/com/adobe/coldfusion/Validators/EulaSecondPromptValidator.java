package com.adobe.coldfusion.Validators;

import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;

/**
 * The second and last chance to accept the EULA. y or yes accepts; n or no ends the run, so no
 * further question is asked of a user who declined. Any other answer is rejected.
 */
public class EulaSecondPromptValidator implements InputValidator<String> {
    @Override
    public Boolean isInputValid(String input) {
        if (input.equalsIgnoreCase("y") || input.equalsIgnoreCase("yes")) {
            return true;
        }
        if (input.equalsIgnoreCase("n") || input.equalsIgnoreCase("no")) {
            ConsoleMessages.errorAndExit(Constants.EULA_NOT_ACCEPTED_ERROR);
        }
        ConsoleMessages.showWarning(Constants.EULA_PROMPT_WARNING_MESSAGE);
        return false;
    }
}
