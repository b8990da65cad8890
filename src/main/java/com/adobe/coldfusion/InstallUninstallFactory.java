/*
 * Picks the install or uninstall implementation for the current environment. The JavaEE flag is
 * checked first, then the operating system. On Windows the user must be an administrator and on
 * Linux the user must be root, or the installer exits before an instance is made. Any other
 * operating system gets null, so callers need to handle a null result.
 */
package com.adobe.coldfusion;

import com.adobe.coldfusion.constants.StaticVars;
import com.adobe.coldfusion.enums.OperatingSystem;
import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.platforms.javaee.JavaEEInstallUninstallActionImpl;
import com.adobe.coldfusion.platforms.linux.LinuxInstallUninstallActionImpl;
import com.adobe.coldfusion.platforms.osx.OSXInstallUninstallActionImpl;
import com.adobe.coldfusion.platforms.windows.WindowsInstallUninstallActionImpl;
import com.adobe.coldfusion.userio.ConsoleMessages;
import com.adobe.coldfusion.utils.LinuxInstallerUtils;
import com.adobe.coldfusion.utils.WindowsInstallerUtils;

public class InstallUninstallFactory {

    public static InstallUninstallAction getInstallUninstallAction() {
        // The JavaEE flag takes precedence, so no operating system or privilege check runs in that
        // case.
        if (StaticVars.isJavaEE) {
            return new JavaEEInstallUninstallActionImpl();
        } else if (StaticVars.currentOperatingSystem.equals(OperatingSystem.WINDOWS)) {
            if(!WindowsInstallerUtils.isCurrentUserAdmin()){
                ConsoleMessages.errorAndExit(Constants.COLDFUSION_ADMIN_ACCESS_REQUIRED);
            }
            return new WindowsInstallUninstallActionImpl();
        } else if (StaticVars.currentOperatingSystem.equals(OperatingSystem.MACOSX)) {
            return new OSXInstallUninstallActionImpl();
        } else if (StaticVars.currentOperatingSystem.equals(OperatingSystem.LINUX)) {
            if (!LinuxInstallerUtils.isCurrentUserRoot()) {
                ConsoleMessages.errorAndExit(Constants.COLDFUSION_ROOT_ACCESS_REQUIRED);
            }
            return new LinuxInstallUninstallActionImpl();
        } else {
            return null;
        }
    }
}
