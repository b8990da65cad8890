/*
 * Accepts a product edition number that matches ENTERPRISE or STANDARD, but refuses STANDARD while
 * StaticVars.isJavaEE is true. The result therefore depends on that shared flag being set before
 * this runs.
 */
package com.adobe.coldfusion.Validators;

import com.adobe.coldfusion.constants.StaticVars;
import com.adobe.coldfusion.enums.ProductEdition;
import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;

public class ProductEditionValidator implements InputValidator<String>{
    @Override
    public Boolean isInputValid(String input) {
        try {
            Integer in = Integer.parseInt(input);
            if (in.equals(ProductEdition.ENTERPRISE.getValue()) || in.equals(ProductEdition.STANDARD.getValue())) {
                boolean isValid = true;
                // When the flag is true, STANDARD shows only the Java EE warning and returns from
                // here. It skips the generic invalid-value warning below.
                if (StaticVars.isJavaEE && in.equals(ProductEdition.STANDARD.getValue())) {
                    ConsoleMessages.showWarning(Constants.JEE_MODE_DOES_NOT_SUPPORT_STD_PRODUCT_EDITION, true);
                    isValid = false;
                }
                return isValid;
            }
        } catch (Exception exp) {
            //do nothing
        }
        ConsoleMessages.showWarning(Constants.PRODUCT_EDITION_INVALID_VALUE, true);
        return false;
    }
}
