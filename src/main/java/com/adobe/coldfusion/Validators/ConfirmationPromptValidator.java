package com.adobe.coldfusion.Validators;

import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;

/**
 * y or yes goes on. n or no ends the run here, before anything is changed. Any other answer is
 * asked again.
 */
public class ConfirmationPromptValidator implements InputValidator<String> {
    @Override
    public Boolean isInputValid(String input) {
        if (input.equalsIgnoreCase("y") || input.equalsIgnoreCase("yes")) {
            return true;
        }
        if (input.equalsIgnoreCase("n") || input.equalsIgnoreCase("no")) {
            ConsoleMessages.errorAndExit(Constants.COLDFUSION_CONFIRMATION__PROMPT_NO);
        }
        return false;
    }
}
