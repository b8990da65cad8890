/*
 * Accepts a license mode only if the number entered equals the value of LicenseMode.FRL or
 * LicenseMode.NUL. Any other number, and any text that does not parse, gets the invalid-value
 * warning.
 */
package com.adobe.coldfusion.Validators;

import com.adobe.coldfusion.enums.LicenseMode;
import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;

public class LicenseModeValidator implements InputValidator<String> {

    @Override
    public Boolean isInputValid(String input) {
        try {
            Integer in = Integer.parseInt(input);
            // The comparison uses equals, so it matches by numeric value whatever numbers the enum
            // assigns to these two modes.
            if(in.equals(LicenseMode.FRL.getValue()) || in.equals(LicenseMode.NUL.getValue())){
                return  true;
            }
        }catch (Exception exp){
            //do nothing
        }

        ConsoleMessages.showWarning(Constants.LICENSE_MODE_INVALID_VALUE, true);
        return false;
    }
}
