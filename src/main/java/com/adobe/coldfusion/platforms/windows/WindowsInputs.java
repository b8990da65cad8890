package com.adobe.coldfusion.platforms.windows;

import com.adobe.coldfusion.constants.InstallerProperties;
import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;
import com.adobe.coldfusion.userio.StringInputReaderColdfusion;
import com.adobe.coldfusion.utils.WindowsInstallerUtils;

/**
 * Prompts asked on Windows only.
 */
public class WindowsInputs {

    /**
     * Asks for the name of the Windows service to create. An empty name, or the name of a service
     * that already exists, is warned about and asked again.
     */
    public static String getWinServiceName() {
        return new StringInputReaderColdfusion().withSectionHeading(Constants.COLDFUSION_WIN_SERVICE_HEADING)
                .withHelpMessage(Constants.COLDFUSION_WIN_SERVICE_HELP_TEXT)
                .withDefaultValue(InstallerProperties.COLDFUSION_DEFAULT_SERVICE_NAME_WINDOWS)
                .withValidator(serviceName -> {
                    if (serviceName.trim().isEmpty()) {
                        ConsoleMessages.showWarning(Constants.COLDFUSION_INVALID_SERVICE_NAME);
                        return false;
                    }
                    if (WindowsInstallerUtils.checkIfWindowsServiceExists(serviceName)) {
                        ConsoleMessages.showWarning(Constants.COLDFUSION_SERVICE_ALREADY_EXISTS + " : " + serviceName);
                        return false;
                    }
                    return true;
                })
                .read(Constants.COLDFUSION_WINDOWS_DEFAULT_SERVICE_PROMPT_STRING);
    }
}
