/*
 * Drives installation and uninstallation as a fixed sequence around platform-specific steps that
 * subclasses supply. For install, it collects inputs by console prompts or from a silent
 * properties file. In silent mode it validates them, cross-checks the license path against the
 * mode and fills defaults. It then checks the license-agreement flag, updates a seed, saves the
 * inputs to the install variables file, and calls the install and post-install steps in that
 * order. For uninstall, it reloads that saved file, overlays any silent values, and calls the
 * uninstall and post-uninstall steps. The mode, operating system and silent file path are all read
 * from shared static state in StaticVars.
 */
package com.adobe.coldfusion;

import com.adobe.coldfusion.Validators.DeploymentTypeValidator;
import com.adobe.coldfusion.Validators.FRLLicenseFilePathValidator;
import com.adobe.coldfusion.Validators.InstallTypeValidator;
import com.adobe.coldfusion.Validators.LicenseModeValidator;
import com.adobe.coldfusion.Validators.ProductEditionValidator;
import com.adobe.coldfusion.Validators.ReRunValidator;
import com.adobe.coldfusion.constants.InstallerProperties;
import com.adobe.coldfusion.constants.StaticVars;
import com.adobe.coldfusion.constants.UserInputKeys;
import com.adobe.coldfusion.enums.DeploymentType;
import com.adobe.coldfusion.enums.InstallerMode;
import com.adobe.coldfusion.enums.LicenseMode;
import com.adobe.coldfusion.enums.OperatingSystem;
import com.adobe.coldfusion.enums.ProductEdition;
import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.platforms.xplat.CommonInputs;
import com.adobe.coldfusion.userio.ConsoleMessages;
import com.adobe.coldfusion.userio.StringInputReaderColdfusion;
import com.adobe.coldfusion.utils.LinuxInstallerUtils;
import com.adobe.coldfusion.utils.PasswordSeedAction;
import com.adobe.coldfusion.utils.XPlatUtils;

import java.util.HashMap;

public abstract class InstallUninstallAction {

    public abstract void printInstallSummary();

    public abstract void printUninstallSummary();

    public abstract HashMap<String, String> getUserInputForInstallation();

    public abstract HashMap<String, String> getUserInputForUnInstallation();

    public abstract void performInstallationAction(HashMap<String, String> userInputs);

    public abstract void performPostInstallationAction(HashMap<String, String> userInputs);

    public abstract void performUnInstallationAction(HashMap<String, String> userInputs);

    public abstract void performPostUnInstallationAction(HashMap<String, String> userInputs);

    public void initInstallation() {

        HashMap<String, String> userInputs = new HashMap<>();

        if (StaticVars.installerMode.equals(InstallerMode.CONSOLE)) {

            /* If the install variables properties file exists, ask whether to rerun the installer */
            Boolean secondRun = XPlatUtils.isFilePresent(InstallerProperties.COLDFUSION_INSTALLVARIABLES_PROPERTIES);
            if (secondRun) {
                String runAgain = new StringInputReaderColdfusion().withValidator(new ReRunValidator())
                        .withDefaultValue("Y/N").read(Constants.COLDFUSION_RERUN_CONFIRMATION_PROMPT);

                // Only "n" or "no" (any case) stops the run, before anything is gathered or
                // written. Any other answer, including the default, continues.
                if (runAgain.equalsIgnoreCase("n") || runAgain.equalsIgnoreCase("no")) {
                    return;
                }
            }

            userInputs = getUserInputForInstallation();

            CommonInputs.getConfirmationPrompt(InstallerProperties.CF_INSTALL_CONFIRMATION_PROMPT);

        } else if (StaticVars.installerMode.equals(InstallerMode.SILENT)) {
            userInputs = XPlatUtils.readPropertiesFileIntoHashMap(StaticVars.silentPropertiesFile);

            ConsoleMessages.printLogToLogFileAndConsole(Constants.USER_PARAMS_HEADING, "INFO", true);
            // Echoes every input to the log and console but skips keys containing "PASSWORD".
            // Assigning "" to v only changes the printed text, not the map.
            userInputs.forEach((k, v) -> {
                if(v == null){
                    v = "";
                }
                if (!k.contains("PASSWORD")) {
                    ConsoleMessages.printLogToLogFileAndConsole(k + " : " + v, "INFO", true);
                }
            });
            ConsoleMessages.printLogToLogFileAndConsole("\n", "INFO", true);

            // Defaults are merged before any check, so the validators below see the filled-in map,
            // which replaces the one read from the file.
            userInputs = XPlatUtils.applyDefaultValuesToMissingUserInputs(userInputs);

            DeploymentTypeValidator deploymentTypeValidator = new DeploymentTypeValidator();
            // DEPLOYMENT_TYPE arrives as a number. When valid, it is replaced by the matching
            // DeploymentType constant name. An invalid value is not rejected until the second exit
            // check, which tests isValid.
            Boolean isValid = deploymentTypeValidator.isInputValid(userInputs.get(UserInputKeys.DEPLOYMENT_TYPE));
            if (isValid) {
                DeploymentType deploymentType = DeploymentType.getByValue(Integer.parseInt(userInputs.get(UserInputKeys.DEPLOYMENT_TYPE)));
                userInputs.put(UserInputKeys.DEPLOYMENT_TYPE, deploymentType.name());
            }

            // Each of the four optional properties is validated only when it is present. An empty
            // one keeps its isValid flag false and gets a default below, while a present but
            // invalid one clears allValid.
            Boolean allValid = true;
            Boolean isValidProductEdition = false;
            Boolean isValidFRLFilePath = false;
            Boolean isValidLicenseMode = false;
            Boolean isValidInstallType = false;

            String licenseFilePath = userInputs.get(UserInputKeys.LICENSE_FILE_PATH);
            Boolean isEmptyFRLPath = XPlatUtils.isEmptySilentProperty(userInputs.get(UserInputKeys.LICENSE_FILE_PATH));
            if (!isEmptyFRLPath){
                isValidFRLFilePath = new FRLLicenseFilePathValidator().isInputValid(licenseFilePath);
                if (!isValidFRLFilePath) {
                    allValid = false;
                }
            }

            String licenseMode = userInputs.get(UserInputKeys.LICENSE_ACTIVATION_MODE);
            Boolean isEmptyLicenseMode = XPlatUtils.isEmptySilentProperty(userInputs.get(UserInputKeys.LICENSE_ACTIVATION_MODE));
            if (!isEmptyLicenseMode){
                isValidLicenseMode = new LicenseModeValidator().isInputValid(licenseMode);
                if (!isValidLicenseMode) {
                    allValid = false;
                }
            }

            String productEdition = userInputs.get(UserInputKeys.PRODUCT_EDITION);
            Boolean isEmptyEdition = XPlatUtils.isEmptySilentProperty(userInputs.get(UserInputKeys.PRODUCT_EDITION));
            if (!isEmptyEdition){
                isValidProductEdition = new ProductEditionValidator().isInputValid(productEdition);
                if (!isValidProductEdition) {
                    allValid = false;
                }
            }

            String installType = userInputs.get(UserInputKeys.INSTALL_TYPE);
            Boolean isEmptyInstallType = XPlatUtils.isEmptySilentProperty(userInputs.get(UserInputKeys.INSTALL_TYPE));
            if (!isEmptyInstallType){
                isValidInstallType = new InstallTypeValidator().isInputValid(installType);
                if (!isValidInstallType) {
                    allValid = false;
                }
            }

            // log error and exit if any property is NOT valid
            if (!allValid){
                ConsoleMessages.errorAndExit(Constants.COLDFUSION_ERR_EXCEEDS_MAX_ATTEMPT, true);
                // The return makes sure nothing after this point runs, even if errorAndExit comes
                // back.
                return;
            }

            // Cross-checks the license file path against the mode. A valid path with mode NUL is
            // rejected, and a valid path with no mode gets mode FRL. An empty path with mode FRL
            // is rejected, and an empty path with no mode gets mode NUL.
            if (isValidFRLFilePath){
                if (isValidLicenseMode && licenseMode.equals(String.valueOf(LicenseMode.NUL.getValue()))) {
                    ConsoleMessages.showWarning(Constants.NUL_LICENSE_MODE_WITH_FRL_FILE_PATH, true);
                    allValid = false;
                }
                else if (isEmptyLicenseMode) {
                    userInputs.put("LICENSE_ACTIVATION_MODE", String.valueOf(LicenseMode.FRL.getValue()));
                }
            }
            else if (isEmptyFRLPath){
                if (isValidLicenseMode && licenseMode.equals(String.valueOf(LicenseMode.FRL.getValue()))) {
                    ConsoleMessages.showWarning(Constants.FRL_LICENSE_FILE_PATH_EMPTY, true);
                    allValid = false;
                }
                else if (isEmptyLicenseMode) {
                    userInputs.put("LICENSE_ACTIVATION_MODE", String.valueOf(LicenseMode.NUL.getValue()));
                }
            }

            if (allValid) {
                // A missing edition defaults to ENTERPRISE.
                if (isEmptyEdition) {
                    userInputs.put(UserInputKeys.PRODUCT_EDITION, String.valueOf(ProductEdition.ENTERPRISE.getValue()));
                }

                // A missing install type follows the license mode: "1" for FRL, otherwise "2". For
                // example, an empty path and empty mode give NUL and then "2", while a valid path
                // and empty mode give FRL and then "1".
                if (isEmptyInstallType){
                    if(userInputs.get(UserInputKeys.LICENSE_ACTIVATION_MODE).equals(String.valueOf(LicenseMode.FRL.getValue()))) {
                        userInputs.put(UserInputKeys.INSTALL_TYPE, "1");
                    }
                    else{
                        userInputs.put(UserInputKeys.INSTALL_TYPE,"2");
                    }
                }
                else if (isValidInstallType && isValidFRLFilePath && (installType.equals("2") || installType.equals("3"))){
                    ConsoleMessages.errorAndExit(Constants.FRL_FILE_PATH_WITH_TRIAL_OR_DEV_INSTALL_TYPE, true);
                    allValid = false;
                }
            }

            // log error and exit if any property is NOT valid
            if (!allValid || !isValid) {
                ConsoleMessages.errorAndExit(Constants.COLDFUSION_ERR_EXCEEDS_MAX_ATTEMPT, true);
                return;
            }

            // Logs the final values after defaults and conversions, again skipping password keys.
            ConsoleMessages.printLogToLogFileAndConsole(Constants.APPLIED_PARAMS_HEADING, "INFO", true);
            userInputs.forEach((k,v) -> {
                if(v == null){
                    v = "";
                }
                if (!k.contains("PASSWORD")) {
                    ConsoleMessages.printLogToLogFileAndConsole(k + " : " + v, "INFO", true);
                }
            });
            ConsoleMessages.printLogToLogFileAndConsole("\n", "INFO", true);
        }

        // Applies in every mode: the agreement value must equal "true", ignoring case, or the
        // install stops before anything is written.
        if (!userInputs.get(UserInputKeys.EULA_ACCEPTED).equalsIgnoreCase("true")) {
            ConsoleMessages.errorAndExit(Constants.EULA_NOT_ACCEPTED_ERROR, true);
            return;
        }


        PasswordSeedAction seedGenerationAction = new PasswordSeedAction();
        seedGenerationAction.updateColdfusionSeed(userInputs.get(UserInputKeys.COLDFUSION_INSTALL_LOCATION));

        // Saving the inputs here is what later triggers the rerun prompt, and it supplies
        // initUnInstallation with its base values.
        XPlatUtils.writeHashMapToPropertiesFile(userInputs, InstallerProperties.COLDFUSION_INSTALLVARIABLES_PROPERTIES);

        // Post-installation always runs after the main installation action, with the same input
        // map.
        performInstallationAction(userInputs);

        performPostInstallationAction(userInputs);
    }

    public void initUnInstallation() {

        // This root check covers macOS only; for Windows and Linux the factory checks privileges
        // before this object is created.
        if (StaticVars.currentOperatingSystem.equals(OperatingSystem.MACOSX)) {

            /* Make sure you are running this as root user */
            if (!LinuxInstallerUtils.isCurrentUserRoot()) {
                ConsoleMessages.errorAndExit(Constants.COLDFUSION_ROOT_ACCESS_REQUIRED);
            }
        }

        // Starts from the values saved at install time, so uninstall can reuse settings such as
        // the install location.
        HashMap<String, String> userInputs = XPlatUtils
                .readPropertiesFileIntoHashMap(InstallerProperties.COLDFUSION_INSTALLVARIABLES_PROPERTIES);

        if (StaticVars.installerMode.equals(InstallerMode.CONSOLE)) {
            CommonInputs.getConfirmationPrompt(InstallerProperties.CF_UNINSTALL_CONFIRMATION_PROMPT);
        } else if (StaticVars.installerMode.equals(InstallerMode.SILENT)) {
            HashMap<String, String> silentInputs = XPlatUtils.readPropertiesFileIntoHashMap(StaticVars.silentPropertiesFile);
            // putAll lets any silent value override a saved value with the same key.
            userInputs.putAll(silentInputs);
        }

        performUnInstallationAction(userInputs);

        performPostUnInstallationAction(userInputs);
    }

}
