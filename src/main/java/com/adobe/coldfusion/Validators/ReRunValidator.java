package com.adobe.coldfusion.Validators;

/**
 * Accepts y, yes, n or no in any letter case. Any other answer, such as the shown default "Y/N",
 * is asked again.
 */
public class ReRunValidator implements InputValidator<String> {
    @Override
    public Boolean isInputValid(String input) {
        return input.equalsIgnoreCase("y") || input.equalsIgnoreCase("yes")
                || input.equalsIgnoreCase("n") || input.equalsIgnoreCase("no");
    }
}
