/*
 * Prompts for every installation answer on Windows and stores each in a string map, then uses that
 * map to register a Windows service, rewrite configuration, password and license files under the
 * install directory, start the service and print the administrator address. Later prompts read
 * earlier answers from the map: the license text needs the install directory, and both password
 * prompts depend on the chosen server profile. That makes the order of the puts in
 * getUserInputForInstallation matter. Only the installation step reports exceptions through one
 * error message; the post-install and uninstall steps have no handler of their own.
 */
package com.adobe.coldfusion.platforms.windows;

import com.adobe.coldfusion.InstallUninstallAction;
import com.adobe.coldfusion.constants.InstallerProperties;
import com.adobe.coldfusion.constants.UserInputKeys;
import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.platforms.xplat.CommonInputs;
import com.adobe.coldfusion.userio.ConsoleMessages;
import com.adobe.coldfusion.utils.WindowsInstallerUtils;
import com.adobe.coldfusion.utils.XPlatUtils;

import java.io.File;
import java.util.HashMap;

public class WindowsInstallUninstallActionImpl extends InstallUninstallAction {
    
	@Override
    public HashMap<String, String> getUserInputForInstallation() {
        
		// This map is also handed to the prompt helpers, which read earlier answers from it and
		// may add keys of their own, such as product edition, license mode, license file path and
		// allowed IP addresses.
		HashMap<String, String> userInputs=new HashMap<String,String>();
        
		userInputs.put(UserInputKeys.COLDFUSION_INSTALL_LOCATION,
				CommonInputs.getColdfusionInstallDirectory(InstallerProperties.DEFAULT_CF_DIRECTORY_WIN));
		
		// The license help text has the chosen directory put in it, so the directory must already
		// be stored.
		userInputs.put(UserInputKeys.EULA_ACCEPTED, CommonInputs.showEula(userInputs.get(UserInputKeys.COLDFUSION_INSTALL_LOCATION)));

		userInputs.put(UserInputKeys.INSTALL_TYPE,CommonInputs.getInstallType(userInputs));

		userInputs.put(UserInputKeys.SERVER_PROFILE,CommonInputs.getServerProfile(userInputs));

		// Profile "3" skips the password complexity check, so the profile has to be stored before
		// this prompt.
		userInputs.put(UserInputKeys.COLDFUSION_ADMIN_PASSWORD,
				CommonInputs.getAdminPassword(userInputs.get(UserInputKeys.SERVER_PROFILE)));
		
		userInputs.put(UserInputKeys.COLDFUSION_ADMIN_PORT,
				CommonInputs.getAvailableAdminPort(InstallerProperties.COLDFUSION_DEFAULT_ADMIN_PORT));
		
		// Only profile "3" is asked for an RDS password; every other profile stores an empty
		// string here.
		userInputs.put(UserInputKeys.COLDFUSION_RDS_PASSWORD,
				CommonInputs.getRdsPassword(userInputs));

		userInputs.put(UserInputKeys.COLDFUSION_WIN_SERVICE_NAME, WindowsInputs.getWinServiceName());

		userInputs.put(UserInputKeys.DEPLOYMENT_TYPE, CommonInputs.getDeploymentType());
        return userInputs;
    }

	@Override
    public HashMap<String, String> getUserInputForUnInstallation() {
		// Nothing is prompted for uninstallation, so the returned map is empty.
		return new HashMap<String,String>();
	}

	@Override
	public void performInstallationAction(HashMap<String, String> userInputs) {
		try {
			String coldfusionHome = userInputs.get(UserInputKeys.COLDFUSION_INSTALL_LOCATION);
			// The service path and the file paths below are built by concatenation, so the
			// directory must end in a separator: "C:\CF" becomes "C:\CF\", giving
			// "C:\CF\cfusion\bin\coldfusionsvc.exe".
			if(!coldfusionHome.endsWith(File.separator))
				coldfusionHome+=File.separator;
			// The service is registered first, and its name is then written into the instance
			// configuration and used for performance monitor setup.
			WindowsInstallerUtils.createWindowsService(userInputs.get(UserInputKeys.COLDFUSION_WIN_SERVICE_NAME),
					InstallerProperties.COLDFUSION_DEFAULT_SERVICE_DESCRIPTION_WINDOWS,
					coldfusionHome + "cfusion" + File.separator + "bin" + File.separator + "coldfusionsvc.exe");
			WindowsInstallerUtils.updateServiceNameInInstancesXml(coldfusionHome,
					userInputs.get(UserInputKeys.COLDFUSION_WIN_SERVICE_NAME));
			XPlatUtils.updatePasswordDotProperties(coldfusionHome, userInputs.get(UserInputKeys.COLDFUSION_ADMIN_PASSWORD), userInputs.get(UserInputKeys.COLDFUSION_RDS_PASSWORD));
			XPlatUtils.updateColdfusionAdministratorPort(coldfusionHome, userInputs.get(UserInputKeys.COLDFUSION_ADMIN_PORT));
			XPlatUtils.updateLicensePropertiesFile(coldfusionHome + "cfusion" + File.separator + "lib" + File.separator
					+ "license.properties", userInputs);
			XPlatUtils.updateLicenseInfoPropertiesFile(
					coldfusionHome + "cfusion" + File.separator + "lib" + File.separator + "licenseinfo.properties",
					userInputs);
			XPlatUtils.copyFRLFileIfProvided(coldfusionHome + "cfusion" + File.separator + "lib" + File.separator, userInputs);
			XPlatUtils.applyServerProfile(coldfusionHome + "cfusion" + File.separator + "lib" + File.separator, userInputs);
			WindowsInstallerUtils.setupWindowsPerfMon(coldfusionHome,
					userInputs.get(UserInputKeys.COLDFUSION_WIN_SERVICE_NAME));
		} catch(Exception e) {
			// An exception from any step above goes to errorAndExit with the step-failed text and
			// the exception message, so the steps after the failing one are not run.
			ConsoleMessages.errorAndExit(Constants.COLDFUSION_CONFIGURATION_STEP_FAILED + " : " + e.getMessage(), true);
		}
		printInstallSummary();
	}

	@Override
	public void performPostInstallationAction(HashMap<String, String> userInputs) {
        // The service is started by the name stored at prompt time, and the success message is
        // built from the stored administrator port.
        WindowsInstallerUtils.startWindowsService(userInputs.get(UserInputKeys.COLDFUSION_WIN_SERVICE_NAME));
        ConsoleMessages.printSuccessMessage(Constants.COLDFUSION_INSTALL_SUCCESS_MESSAGE_STRING + "http://127.0.0.1:"
                + userInputs.get(UserInputKeys.COLDFUSION_ADMIN_PORT)
                + "/CFIDE/administrator/index.cfm" + Constants.COLDFUSION_MIGRATION_DOCUMENT_LINK, true);
	}

	@Override
	public void performUnInstallationAction(HashMap<String, String> userInputs) {
        // The Windows service is deleted before the instance services and configured servers under
        // the install location are removed.
        WindowsInstallerUtils.deleteWindowsService(userInputs.get(UserInputKeys.COLDFUSION_WIN_SERVICE_NAME));
        XPlatUtils.uninstallInstanceServicesAndConfiguredServers(userInputs.get(UserInputKeys.COLDFUSION_INSTALL_LOCATION),
                userInputs.get(UserInputKeys.COLDFUSION_WIN_SERVICE_NAME));
    }

	@Override
	public void performPostUnInstallationAction(HashMap<String, String> userInputs) {
	}

	@Override
	public void printInstallSummary() {

	}

	@Override
	public void printUninstallSummary() {
		
	}
}
