/*
 * Asks the user to retype a password at a masked console prompt and accepts the input only if both
 * entries are identical. On a mismatch it shows a warning and returns false.
 */
package com.adobe.coldfusion.Validators;

import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;
import com.adobe.coldfusion.userio.StringInputReaderColdfusion;

public class ConfirmPasswordValidator implements InputValidator<String>{
    @Override
    public Boolean isInputValid(String input) {
        String adminPasswordConfirm = new StringInputReaderColdfusion().withInputMasking(true).read(
                Constants.COLDFUSION_RE_ENTER_ADMIN_PASSWORD_PROMPT);
        // The comparison is exact and case-sensitive, so any difference in case or spacing counts
        // as a mismatch.
        if (!input.equals(adminPasswordConfirm)){
            ConsoleMessages.showWarning(Constants.COLDFUSION_PASSWORD_MISMATCH);
            return false;
        }
        return true;
    }
}
