/*
 * Requires a non-empty RDS password, then asks for it again at a masked prompt. It accepts the
 * password only when both entries are identical.
 */
package com.adobe.coldfusion.Validators;

import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;
import com.adobe.coldfusion.userio.StringInputReaderColdfusion;

public class RdsPasswordValidator implements InputValidator<String> {
    @Override
    public Boolean isInputValid(String input) {
        // Because this check comes first, an empty value is rejected without a warning and without
        // asking for confirmation.
        if (input.isEmpty()){
            return false;
        }
        String rdsPasswordConfirm = new StringInputReaderColdfusion().withInputMasking(true).read(
                Constants.COLDFUSION_RE_ENTER_RDS_PASSWORD_PROMPT);
        // The match is exact and case-sensitive. A mismatch shows the same warning the admin
        // password confirmation uses.
        if(!input.equals(rdsPasswordConfirm)){
            ConsoleMessages.showWarning(Constants.COLDFUSION_PASSWORD_MISMATCH);
            return false;
        }
        return true;
    }
}
