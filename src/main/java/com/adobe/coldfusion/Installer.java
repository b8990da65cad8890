package com.adobe.coldfusion;

import com.adobe.coldfusion.constants.StaticVars;
import com.adobe.coldfusion.enums.InstallerMode;
import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;
import com.adobe.coldfusion.utils.XPlatUtils;

/**
 * Start of the installer:
 * install|uninstall [-f silent.properties] [-javaee]
 * -f runs in silent mode with the answers from that file; -javaee selects the Java EE setup.
 */
public class Installer {

    public static void main(String[] args) {
        ConsoleMessages.printToAnsiConsole(Constants.COLDFUSION_WELCOME_STRING);
        StaticVars.initStaticVars();
        StaticVars.installerMode = InstallerMode.CONSOLE;

        String action = null;
        for (int i = 0; i < args.length; i++) {
            if (action == null && (args[i].equals("install") || args[i].equals("uninstall"))) {
                action = args[i];
            } else if (args[i].equals("-f") && i + 1 < args.length) {
                StaticVars.installerMode = InstallerMode.SILENT;
                StaticVars.silentPropertiesFile = args[++i];
                if (!XPlatUtils.isFilePresent(StaticVars.silentPropertiesFile)) {
                    ConsoleMessages.errorAndExit(Constants.COLDFUSION_SILENT_FILE_DOES_NOT_EXIST + " : " + StaticVars.silentPropertiesFile, true);
                }
            } else if (args[i].equals("-javaee")) {
                StaticVars.setIsJavaEE(true);
            } else {
                ConsoleMessages.errorAndExit(Constants.COLDFUSION_CONTROLLER_INVALID_OPTION, true);
            }
        }
        if (action == null) {
            ConsoleMessages.errorAndExit(Constants.COLDFUSION_CONTROLLER_INVALID_OPTION, true);
        }

        InstallUninstallAction installUninstallAction = InstallUninstallFactory.getInstallUninstallAction();
        if (action.equals("install")) {
            installUninstallAction.initInstallation();
        } else {
            installUninstallAction.initUnInstallation();
        }
    }
}
