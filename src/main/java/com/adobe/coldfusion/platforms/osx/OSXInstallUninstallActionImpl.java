/*
 * Runs the install and the uninstall of the server on macOS, using the same string map flow as the
 * other platforms. The prompts fill the map. performInstallationAction then writes the passwords,
 * admin port, CFIDE symlink, license files and server profile under the install location. It also
 * passes the account running the installer as the runtime user and for ownership, and registers an
 * init service. On uninstall, stopping the server reuses the Linux helper, while adding and
 * removing the init service use the macOS helper.
 */
package com.adobe.coldfusion.platforms.osx;

import com.adobe.coldfusion.InstallUninstallAction;
import com.adobe.coldfusion.constants.InstallerProperties;
import com.adobe.coldfusion.constants.UserInputKeys;
import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.platforms.xplat.CommonInputs;
import com.adobe.coldfusion.userio.ConsoleMessages;
import com.adobe.coldfusion.utils.LinuxInstallerUtils;
import com.adobe.coldfusion.utils.OSXInstallerUtils;
import com.adobe.coldfusion.utils.XPlatUtils;

import java.io.File;
import java.util.HashMap;

/**
 * This class extends the functionality of InstallUninstallAction class for Mac setup.
 * It implements perform installation and post installation steps for setup of ColdFusion on mac.
 */
public class OSXInstallUninstallActionImpl extends InstallUninstallAction {

    @Override
    public void printInstallSummary() {
    }

    @Override
    public void printUninstallSummary() {
    }

    /**
     * The prompts follow the same order as on Linux, but start from the macOS default directory
     * and ask for no runtime user. The install type, server profile and RDS password prompts
     * receive the map built so far, so any value they read has to be put first.
     */
    @Override
    public HashMap<String, String> getUserInputForInstallation() {
        HashMap<String, String> userInputs = new HashMap<String, String>();
        userInputs.put(UserInputKeys.COLDFUSION_INSTALL_LOCATION, CommonInputs.getColdfusionInstallDirectory(InstallerProperties.DEFAULT_CF_DIRECTORY_MAC));
        userInputs.put(UserInputKeys.EULA_ACCEPTED, CommonInputs.showEula(userInputs.get(UserInputKeys.COLDFUSION_INSTALL_LOCATION)));
        userInputs.put(UserInputKeys.INSTALL_TYPE, CommonInputs.getInstallType(userInputs));
        userInputs.put(UserInputKeys.SERVER_PROFILE, CommonInputs.getServerProfile(userInputs));
        userInputs.put(UserInputKeys.COLDFUSION_ADMIN_PASSWORD, CommonInputs.getAdminPassword(userInputs.get(UserInputKeys.SERVER_PROFILE)));
        userInputs.put(UserInputKeys.COLDFUSION_ADMIN_PORT, CommonInputs.getAvailableAdminPort(InstallerProperties.COLDFUSION_DEFAULT_ADMIN_PORT));
        userInputs.put(UserInputKeys.COLDFUSION_RDS_PASSWORD, CommonInputs.getRdsPassword(userInputs));
        userInputs.put(UserInputKeys.DEPLOYMENT_TYPE, CommonInputs.getDeploymentType());
        return userInputs;
    }

    @Override
    public HashMap<String, String> getUserInputForUnInstallation() {
        return null;
    }

    @Override
    public void performInstallationAction(HashMap<String, String> userInputs) {
        // An exception from any step skips the rest and ends the run with an error instead of the
        // summary.
        try {
            String coldfusionHome = userInputs.get(UserInputKeys.COLDFUSION_INSTALL_LOCATION);
            // This keeps the concatenated paths below well formed, so "/Applications/cf" yields
            // "/Applications/cf/cfusion/lib/" for the FRL copy and the server profile.
            if (!coldfusionHome.endsWith(File.separator)) {
                coldfusionHome = coldfusionHome + File.separator;
            }
            XPlatUtils.updatePasswordDotProperties(coldfusionHome, userInputs.get(UserInputKeys.COLDFUSION_ADMIN_PASSWORD), userInputs.get(UserInputKeys.COLDFUSION_RDS_PASSWORD));
            XPlatUtils.updateColdfusionAdministratorPort(coldfusionHome, userInputs.get(UserInputKeys.COLDFUSION_ADMIN_PORT));
            XPlatUtils.createCfideSymlink(coldfusionHome);
            XPlatUtils.updateLicensePropertiesFile(coldfusionHome + "cfusion" + File.separator + "lib" + File.separator + "license.properties", userInputs);
            XPlatUtils.updateLicenseInfoPropertiesFile(coldfusionHome + "cfusion" + File.separator + "lib" + File.separator + "licenseinfo.properties", userInputs);
            XPlatUtils.copyFRLFileIfProvided(coldfusionHome + "cfusion" + File.separator + "lib" + File.separator, userInputs);
            XPlatUtils.applyServerProfile(coldfusionHome + "cfusion" + File.separator + "lib" + File.separator, userInputs);
            // The runtime user is not prompted for. It is the JVM's user.name, the account running
            // this installer, and that same name is passed to the ownership and permissions
            // change.
            String cfUser = System.getProperty("user.name");
            OSXInstallerUtils.updateRuntimeUser(cfUser, coldfusionHome);
            OSXInstallerUtils.changeOwnershipAndPermissions(cfUser, coldfusionHome);
            OSXInstallerUtils.addCFInitService(coldfusionHome);
        } catch (Exception e) {
            ConsoleMessages.errorAndExit(Constants.COLDFUSION_CONFIGURATION_STEP_FAILED + " : " + e.getMessage(), true);
        }
        printInstallSummary();
    }


    @Override
    public void performPostInstallationAction(HashMap<String, String> userInputs) {
        // The migration link is appended to the bin path before formatting, so it fills the first
        // placeholder together with the path. For example, "/opt/cf" gives "/opt/cf/cfusion/bin"
        // followed directly by the link, and the admin port fills the second placeholder.
        String successMessage = String.format(Constants.COLDFUSION_SUCCESS_MESSAGE_STRING_LINUX, new File(userInputs.get(UserInputKeys.COLDFUSION_INSTALL_LOCATION), "cfusion/bin") + Constants.COLDFUSION_MIGRATION_DOCUMENT_LINK, userInputs.get(UserInputKeys.COLDFUSION_ADMIN_PORT));
        ConsoleMessages.printSuccessMessage(successMessage, true);
    }

    @Override
    public void performUnInstallationAction(HashMap<String, String> userInputs) {
        // This method has no try block, so a missing install location or a failing step propagates
        // and skips the steps after it.
        String coldfusionHome = userInputs.get(UserInputKeys.COLDFUSION_INSTALL_LOCATION);
        if (!coldfusionHome.endsWith(File.separator)) {
            coldfusionHome = coldfusionHome + File.separator;
        }
        LinuxInstallerUtils.stopCF(coldfusionHome);
        OSXInstallerUtils.removeCFInitService(coldfusionHome);
        XPlatUtils.uninstallInstanceServicesAndConfiguredServers(coldfusionHome, null);
        // Unlike the Linux uninstall message, this success message omits the migration link.
        ConsoleMessages.printSuccessMessage(Constants.COLDFUSION_UNINSTALL_SUCCESS_MESSAGE_STRING);
    }

    @Override
    public void performPostUnInstallationAction(HashMap<String, String> userInputs) {

    }

}
