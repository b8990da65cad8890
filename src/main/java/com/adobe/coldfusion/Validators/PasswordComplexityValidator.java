/*
 * Rejects an empty password, and rejects with a warning any password that
 * XPlatUtils.isPasswordComplex does not approve. Otherwise it accepts the password.
 */
package com.adobe.coldfusion.Validators;

import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;
import com.adobe.coldfusion.utils.XPlatUtils;

public class PasswordComplexityValidator implements InputValidator<String> {
    @Override
    public Boolean isInputValid(String input) {

        // Empty input is rejected here with no warning, unlike a failed complexity check.
        if (input.isEmpty()){
            return false;
        }
        else if (!XPlatUtils.isPasswordComplex(input)){
            ConsoleMessages.showWarning(Constants.PASSWORD_NOT_COMPLEX);
            return false;
        }

        return true;
    }
}
