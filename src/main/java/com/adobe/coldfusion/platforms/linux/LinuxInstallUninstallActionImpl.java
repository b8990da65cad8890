/*
 * Runs the interactive install and the uninstall of the server on Linux, passing every value
 * through one string map keyed by UserInputKeys. getUserInputForInstallation prompts for each
 * value. performInstallationAction applies the values to the files under the install location,
 * sets the chosen runtime user as owner and registers an init service.
 * performPostInstallationAction prints the bin directory and the admin port that was set.
 * performUnInstallationAction stops the server and removes the init service and the configured
 * instance services, and any exception it meets propagates to its caller.
 */
package com.adobe.coldfusion.platforms.linux;

import com.adobe.coldfusion.InstallUninstallAction;
import com.adobe.coldfusion.constants.InstallerProperties;
import com.adobe.coldfusion.constants.UserInputKeys;
import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.platforms.xplat.CommonInputs;
import com.adobe.coldfusion.userio.ConsoleMessages;
import com.adobe.coldfusion.utils.LinuxInstallerUtils;
import com.adobe.coldfusion.utils.XPlatUtils;

import java.io.File;
import java.util.HashMap;

/**
 * This class implements the  abstract methods of InstallUninstallAction class for Linux setup.
 * It implements perform post installation and post uninstallation on setup of ColdFusion.
 */
public class LinuxInstallUninstallActionImpl extends InstallUninstallAction {

    @Override
    public void printInstallSummary() {
    }

    @Override
    public void printUninstallSummary() {
    }

    /**
     * The puts run in dependency order: the EULA prompt gets the install location, the admin
     * password prompt gets the chosen server profile, and the install type, profile and RDS
     * password prompts get the whole map built so far. The admin port prompt starts from the
     * default port. The runtime user entered here is used later both as the configured user and
     * for the ownership change.
     */
    @Override
    public HashMap<String, String> getUserInputForInstallation() {
        HashMap<String, String> userInputs = new HashMap<String, String>();
        userInputs.put(UserInputKeys.COLDFUSION_INSTALL_LOCATION, CommonInputs.getColdfusionInstallDirectory(InstallerProperties.DEFAULT_CF_DIRECTORY_LINUX));
        userInputs.put(UserInputKeys.EULA_ACCEPTED, CommonInputs.showEula(userInputs.get(UserInputKeys.COLDFUSION_INSTALL_LOCATION)));
        userInputs.put(UserInputKeys.INSTALL_TYPE, CommonInputs.getInstallType(userInputs));
        userInputs.put(UserInputKeys.SERVER_PROFILE, CommonInputs.getServerProfile(userInputs));
        userInputs.put(UserInputKeys.COLDFUSION_ADMIN_PASSWORD, CommonInputs.getAdminPassword(userInputs.get(UserInputKeys.SERVER_PROFILE)));
        userInputs.put(UserInputKeys.COLDFUSION_ADMIN_PORT, CommonInputs.getAvailableAdminPort(InstallerProperties.COLDFUSION_DEFAULT_ADMIN_PORT));
        userInputs.put(UserInputKeys.COLDFUSION_RDS_PASSWORD, CommonInputs.getRdsPassword(userInputs));
        userInputs.put(UserInputKeys.COLDFUSION_RUNTIME_USER, CommonInputs.getRuntimeUser());
        userInputs.put(UserInputKeys.DEPLOYMENT_TYPE, CommonInputs.getDeploymentType());
        return userInputs;
    }

    @Override
    public HashMap<String, String> getUserInputForUnInstallation() {
        return new HashMap<String, String>();
    }

    @Override
    public void performInstallationAction(HashMap<String, String> userInputs) {
        // An exception from any step skips the rest, including the ownership change and the init
        // service, and ends the run with an error instead of the summary.
        try {
            String coldfusionHome = userInputs.get(UserInputKeys.COLDFUSION_INSTALL_LOCATION);
            // The trailing separator lets the paths below be built by concatenation, so "/opt/cf"
            // gives "/opt/cf/cfusion/lib/license.properties". A missing install location throws
            // NullPointerException here, which the catch below handles.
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
            // The runtime user is written into the configuration before ownership and permissions
            // are changed for that same user, and the init service is added only after both steps.
            LinuxInstallerUtils.updateRuntimeUser(userInputs.get(UserInputKeys.COLDFUSION_RUNTIME_USER), coldfusionHome);
            LinuxInstallerUtils.changeOwnershipAndPermissions(userInputs.get(UserInputKeys.COLDFUSION_RUNTIME_USER), coldfusionHome);
            LinuxInstallerUtils.addCFInitService(coldfusionHome);
        } catch (Exception e) {
            ConsoleMessages.errorAndExit(Constants.COLDFUSION_CONFIGURATION_STEP_FAILED + " : " + e.getMessage(), true);
        }
        printInstallSummary();
    }

    @Override
    public void performPostInstallationAction(HashMap<String, String> userInputs) {
        // The format arguments are the bin directory and then the admin port. The location is
        // joined to "cfusion/bin" as a File, so "/opt/cf" and "/opt/cf/" both give "/opt/cf/cfusion/bin".
        String successMessage = String.format(Constants.COLDFUSION_SUCCESS_MESSAGE_STRING_LINUX, new File(userInputs.get(UserInputKeys.COLDFUSION_INSTALL_LOCATION), "cfusion/bin"), userInputs.get(UserInputKeys.COLDFUSION_ADMIN_PORT));
        ConsoleMessages.printSuccessMessage(successMessage, true);
    }

    @Override
    public void performUnInstallationAction(HashMap<String, String> userInputs) {
        // This method has no try block, so a missing install location or a failure in any step
        // propagates from here and skips the steps after it.
        String coldfusionHome = userInputs.get(UserInputKeys.COLDFUSION_INSTALL_LOCATION);
        if (!coldfusionHome.endsWith(File.separator)) {
            coldfusionHome = coldfusionHome + File.separator;
        }
        LinuxInstallerUtils.stopCF(coldfusionHome);
        LinuxInstallerUtils.removeCFInitService(coldfusionHome);
        XPlatUtils.uninstallInstanceServicesAndConfiguredServers(coldfusionHome, null);
        // Unlike the Linux install success message, this uninstall message includes the migration
        // link.
        ConsoleMessages.printSuccessMessage(Constants.COLDFUSION_UNINSTALL_SUCCESS_MESSAGE_STRING + Constants.COLDFUSION_MIGRATION_DOCUMENT_LINK);
    }

    @Override
    public void performPostUnInstallationAction(HashMap<String, String> userInputs) {

    }
}
