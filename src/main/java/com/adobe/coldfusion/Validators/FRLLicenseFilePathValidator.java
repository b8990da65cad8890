/*
 * Checks a license file path in order: the path is not empty, the file exists, it is a readable
 * regular file, its name ends in ".json", and it is not zero length. Each of these failures except
 * one shows its own warning.
 */
package com.adobe.coldfusion.Validators;

import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;

import java.io.File;

public class FRLLicenseFilePathValidator implements InputValidator<String>{

    @Override
    public Boolean isInputValid(String input) {
        if(input != null && !input.isEmpty()){
            File frlFile = new File(input);
            // A path that exists but is a directory or cannot be read matches neither branch, so
            // it returns false with no warning.
            if(!frlFile.exists()){
                ConsoleMessages.showWarning(Constants.FRL_LICENSE_FILE_PATH_DNE + " : " + input, true);
            }else if (frlFile.exists() && frlFile.isFile() && frlFile.canRead()){
                // The suffix check is case-sensitive, so "license.JSON" is rejected.
                if(frlFile.getName().endsWith(".json")) {
                    if(frlFile.length() != 0){
                        return true;
                    }
                    ConsoleMessages.showWarning(Constants.FRL_LICENSE_FILE_PATH_EMPTY_JSON + " : " + input, true);
                }
                else {
                    ConsoleMessages.showWarning(Constants.FRL_LICENSE_FILE_PATH_INVALID_JSON + " : " + input, true);
                }
            }
        }else{
            ConsoleMessages.showWarning(Constants.FRL_LICENSE_FILE_PATH_EMPTY);
        }
        return false;
    }
}
