package com.adobe.coldfusion.Validators;

import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;

import java.io.File;

/**
 * Accepts only a folder that holds an installed server, recognised by its cfusion folder.
 */
public class ColdfusionDirectoryValidator implements InputValidator<String> {
    @Override
    public Boolean isInputValid(String input) {
        if (!input.isEmpty() && new File(input, "cfusion").isDirectory()) {
            return true;
        }
        ConsoleMessages.showWarning(Constants.COLDFUSION_LOCATION_INVALID + " : " + input);
        return false;
    }
}
