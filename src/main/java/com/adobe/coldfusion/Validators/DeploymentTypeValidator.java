/*
 * Accepts a deployment type only when it is entered as a whole number from 1 to 5 inclusive.
 */
package com.adobe.coldfusion.Validators;

import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;

public class DeploymentTypeValidator implements InputValidator<String>{
    @Override
    public Boolean isInputValid(String input) {
        // Non-numeric text such as "abc", or a null input, throws inside the try and gets the same
        // warning as an out-of-range "6".
        try {
            Integer in = Integer.parseInt(input);
            if(in >= 1 && in <= 5){
                return  true;
            }
        }catch (Exception exp){
            //do nothing
        }

        ConsoleMessages.showWarning(Constants.DEPLOYMENT_TYPE_INVALID_VALUE, true);
        return false;
    }
}
