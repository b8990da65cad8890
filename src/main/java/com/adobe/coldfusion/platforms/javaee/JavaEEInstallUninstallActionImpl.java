/*
 * Collects installer prompts for a Java EE deployment into one string map and then applies them to
 * the files under the chosen install location. getUserInputForInstallation builds the map.
 * performInstallationAction reads it to write the passwords, create the CFIDE symlink for the WAR
 * layout, update both license files and apply the server profile. performPostInstallationAction
 * then prints a fixed success message. Unlike the Linux and macOS classes, it handles no admin
 * port, runtime user or init service, and its uninstall steps do nothing.
 */
package com.adobe.coldfusion.platforms.javaee;

import com.adobe.coldfusion.InstallUninstallAction;
import com.adobe.coldfusion.constants.InstallerProperties;
import com.adobe.coldfusion.constants.UserInputKeys;
import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.platforms.xplat.CommonInputs;
import com.adobe.coldfusion.userio.ConsoleMessages;
import com.adobe.coldfusion.utils.XPlatUtils;

import java.io.File;
import java.util.HashMap;

/**
 * This class implements the  abstract methods of InstallUninstallAction class for Java EE setup.
 * It implements perform post installation and post uninstallation on setup of ColdFusion.
 */
public class JavaEEInstallUninstallActionImpl extends InstallUninstallAction {
    /**
     * Each prompt's result is stored before the next prompt runs, because later prompts receive
     * the install location, the server profile or the whole map built so far; reordering these
     * puts would hand them missing values. The directory prompt is given the Windows default
     * directory constant.
     */
    @Override
    public HashMap<String, String> getUserInputForInstallation() {
        HashMap<String, String> userInputs = new HashMap<String, String>();
        userInputs.put(UserInputKeys.COLDFUSION_INSTALL_LOCATION, CommonInputs.getColdfusionInstallDirectory(InstallerProperties.DEFAULT_CF_DIRECTORY_WIN));
        userInputs.put(UserInputKeys.EULA_ACCEPTED, CommonInputs.showEula(userInputs.get(UserInputKeys.COLDFUSION_INSTALL_LOCATION)));
        userInputs.put(UserInputKeys.INSTALL_TYPE, CommonInputs.getInstallType(userInputs));
        userInputs.put(UserInputKeys.SERVER_PROFILE, CommonInputs.getServerProfile(userInputs));
        userInputs.put(UserInputKeys.COLDFUSION_ADMIN_PASSWORD, CommonInputs.getAdminPassword(userInputs.get(UserInputKeys.SERVER_PROFILE)));
        userInputs.put(UserInputKeys.COLDFUSION_RDS_PASSWORD, CommonInputs.getRdsPassword(userInputs));
        userInputs.put(UserInputKeys.DEPLOYMENT_TYPE, CommonInputs.getDeploymentType());

        return userInputs;
    }

    @Override
    public HashMap<String, String> getUserInputForUnInstallation() {
        return new HashMap<String, String>();
    }

    @Override
    public void performInstallationAction(HashMap<String, String> userInputs) {
        // An exception from any step skips the steps after it and ends the run with an error
        // instead of the install summary.
        try {
            String coldfusionHome = userInputs.get(UserInputKeys.COLDFUSION_INSTALL_LOCATION);
            // Appending a separator lets the plain concatenations below form valid paths. With /
            // as the separator, "/opt/cf" becomes "/opt/cf/" and the license file becomes
            // "/opt/cf/cfusion/lib/license.properties". If the map has no install location,
            // endsWith throws NullPointerException, which the catch below reports.
            if (!coldfusionHome.endsWith(File.separator)) {
                coldfusionHome = coldfusionHome + File.separator;
            }

            XPlatUtils.updatePasswordDotProperties(coldfusionHome, userInputs.get(UserInputKeys.COLDFUSION_ADMIN_PASSWORD), userInputs.get(UserInputKeys.COLDFUSION_RDS_PASSWORD));

            XPlatUtils.createCfideSymlinkForWAR(coldfusionHome);

            XPlatUtils.updateLicensePropertiesFile(coldfusionHome + "cfusion" + File.separator + "lib" + File.separator + "license.properties", userInputs);
            
            XPlatUtils.updateLicenseInfoPropertiesFile(coldfusionHome + "cfusion" + File.separator + "lib" + File.separator + "licenseinfo.properties", userInputs);
            // The FRL copy and the server profile step are given the lib directory itself, ending
            // in a separator, rather than a file inside it.
            XPlatUtils.copyFRLFileIfProvided(coldfusionHome + "cfusion" + File.separator + "lib" + File.separator, userInputs);
            XPlatUtils.applyServerProfile(coldfusionHome + "cfusion" + File.separator + "lib" + File.separator, userInputs);
        } catch (Exception e) {
            ConsoleMessages.errorAndExit(Constants.COLDFUSION_CONFIGURATION_STEP_FAILED + " : " + e.getMessage(), true);
        }

        printInstallSummary();
    }

    /**
     * The message is a fixed string with the migration link appended, and the input map is not
     * read.
     */
    @Override
    public void performPostInstallationAction(HashMap<String, String> userInputs) {
        ConsoleMessages.printSuccessMessage(Constants.COLDFUSION_INSTALL_SUCCESS_MESSAGE_STRING_JAVA_EE + Constants.COLDFUSION_MIGRATION_DOCUMENT_LINK, true);
    }

    @Override
    public void printInstallSummary() {
    }

    @Override
    public void performUnInstallationAction(HashMap<String, String> userInputs) {

    }

    @Override
    public void performPostUnInstallationAction(HashMap<String, String> userInputs) {

    }

    @Override
    public void printUninstallSummary() {

    }
}
