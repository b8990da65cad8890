/*
 * Console prompts that gather installer answers. Each one builds a string or integer reader with a
 * heading, help text, default, validator and retry count, and returns the answer as a string. Some
 * prompts depend on earlier answers or write extra keys into the caller's map: getInstallType may
 * add product edition, license mode and license file path, and getServerProfile adds the allowed
 * IP addresses. Passwords are read masked and returned in Java-escaped form. The install directory
 * is prompted for only when the working directory's parent does not end in "cfusion", and it is
 * returned with a trailing separator either way.
 */
package com.adobe.coldfusion.platforms.xplat;

import com.adobe.coldfusion.Validators.AdminIpValidator;
import com.adobe.coldfusion.Validators.AvailablePortValidator;
import com.adobe.coldfusion.Validators.ColdfusionDirectoryValidator;
import com.adobe.coldfusion.Validators.ConfirmPasswordValidator;
import com.adobe.coldfusion.Validators.ConfirmationPromptValidator;
import com.adobe.coldfusion.Validators.DeploymentTypeValidator;
import com.adobe.coldfusion.Validators.EulaSecondPromptValidator;
import com.adobe.coldfusion.Validators.FRLLicenseFilePathValidator;
import com.adobe.coldfusion.Validators.InstallTypeValidator;
import com.adobe.coldfusion.Validators.LicenseModeValidator;
import com.adobe.coldfusion.Validators.PasswordComplexityValidator;
import com.adobe.coldfusion.Validators.ProductEditionValidator;
import com.adobe.coldfusion.Validators.RdsPasswordValidator;
import com.adobe.coldfusion.Validators.RuntimeUserValidator;
import com.adobe.coldfusion.Validators.ServerProfileValidator;
import com.adobe.coldfusion.constants.InstallerProperties;
import com.adobe.coldfusion.constants.UserInputKeys;
import com.adobe.coldfusion.enums.DeploymentType;
import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;
import com.adobe.coldfusion.userio.InputReaderColdfusion;
import com.adobe.coldfusion.userio.IntegerInputReaderColdfusion;
import com.adobe.coldfusion.userio.StringInputReaderColdfusion;
import com.adobe.coldfusion.utils.XPlatUtils;

import java.io.File;
import java.util.HashMap;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CommonInputs {
    static Logger logger = LogManager.getLogger(CommonInputs.class);

    public static String getColdfusionInstallDirectory(String defaultDir) {
        String cfInstallDir = "";
        String currentParentDir = new File(System.getProperty("user.dir")).getParent();
        // For example, running from "C:\CF\cfusion\bin" gives the parent "C:\CF\cfusion", which
        // matches, so the install directory becomes "C:\CF".
        if (currentParentDir.endsWith("cfusion")) {
            // The installer runs from inside the cfusion directory, so the install directory
            // is known and is not prompted for
            cfInstallDir = new File(currentParentDir).getParent();
            System.out.println(Constants.COLDFUSION_INSTALL_DIRECTORY_PROMPT + " : " + cfInstallDir);
        } else {
            cfInstallDir = new StringInputReaderColdfusion().withSectionHeading(Constants.COLDFUSION_INSTALL_DIRECTORY_PROMPT)
                    .withHelpMessage(Constants.COLDFUSION_INSTALL_DIR_HELP_TEXT).withDefaultValue(defaultDir)
                    .withValidator(new ColdfusionDirectoryValidator()).read(Constants.COLDFUSION_INSTALL_DIRECTORY_PROMPT);
        }

        // Callers join sub-paths straight onto this value, so "C:\CF" is returned as "C:\CF\".
        if (!cfInstallDir.endsWith(File.separator))
            cfInstallDir += File.separator;
        return cfInstallDir;
    }

    public static void getConfirmationPrompt(String confirmationMessage) {
        // The answer is not returned. What the prompt achieves rests on
        // ConfirmationPromptValidator, given 2 retries, with the abort text as its error message.
        new StringInputReaderColdfusion().withDefaultValue("Y/N")
                .withValidator(new ConfirmationPromptValidator()).withRetries(2)
                .withCustomErrorMessage(Constants.COLDFUSION_INSTALL_ABORT_MESSAGE).read(confirmationMessage);
    }

    public static String getAvailableAdminPort(Integer defaultPort) {
        // The default becomes the first port that scanForPort finds in a window of 100 above the
        // given one. For a given port P, it searches P to P+100, and the result is used as the
        // prompt default and put into the help text.
        defaultPort = XPlatUtils.scanForPort(defaultPort, defaultPort + 100);
        String adminPort = new IntegerInputReaderColdfusion().withSectionHeading(Constants.COLDFUSION_ADMIN_PORT_HEADING)
                .withHelpMessage(Constants.COLDFUSION_ADMIN_PORT_HELP_TEXT.replace("INTERNAL_PORT_NUMBER", defaultPort.toString()))
                .withDefaultValue(defaultPort).withValidator(new AvailablePortValidator())
                .read(Constants.COLDFUSION_ADMIN_PORT_PROMPT).toString();
        return adminPort;
    }

    public static String getAdminPassword(String serverProfile) {
        InputReaderColdfusion<String> partialInputReader = new StringInputReaderColdfusion()
                .withSectionHeading(Constants.COLDFUSION_ADMIN_PASSWORD_HEADING)
                .withHelpMessage(Constants.COLDFUSION_PASSWORD_HELP_TEXT).withInputMasking(true);
        // Profile "3" leaves out the complexity validator, while the confirm-password validator is
        // attached for every profile.
        if (!serverProfile.equals("3"))
            partialInputReader.withValidator(new PasswordComplexityValidator());
        String adminPassword = partialInputReader.withValidator(new ConfirmPasswordValidator())
                .read(Constants.COLDFUSION_ADMIN_PASSWORD_PROMPT);
        // The stored value is the escaped form: backslashes and quotes are escaped, so a\b becomes
        // a\\b and "x" becomes \"x\".
        adminPassword = StringEscapeUtils.escapeJava(adminPassword);
        return adminPassword;
    }

    public static String getRdsPassword(HashMap<String,String> userInputs) {
        // The server profile must already be in the map. Any profile other than "3" gets an empty
        // string and no prompt.
        if(!userInputs.get(UserInputKeys.SERVER_PROFILE).equalsIgnoreCase("3"))
            return "";

        String rdsPassword = new StringInputReaderColdfusion().withSectionHeading(Constants.COLDFUSION_RDS_PASSWORD_HEADING)
                .withHelpMessage(Constants.COLDFUSION_RDS_PASSWORD_HELP_TEXT).withInputMasking(true)
                .withValidator(new RdsPasswordValidator()).read(Constants.COLDFUSION_RDS_PASSWORD_PROMPT);
        rdsPassword = StringEscapeUtils.escapeJava(rdsPassword);
        return rdsPassword;
    }

    public static String getRuntimeUser() {
        String runtimeUser = new StringInputReaderColdfusion().withSectionHeading(Constants.COLDFUSION_RUNTIME_USER_HEADING)
                .withHelpMessage(Constants.COLDFUSION_RUNTIME_USER_HELP_TEXT).withDefaultValue(InstallerProperties.COLDFUSION_RUNTIME_USER)
                .withValidator(new RuntimeUserValidator()).withRetries(2)
                .read(Constants.COLDFUSION_RUNTIME_USER_PROMPT);
        return runtimeUser;
    }

    public static String showEula(String cfHome) {
        // The "CFHome/" placeholder is replaced by the install directory, which already ends in a
        // separator, so paths in the text stay well formed.
        String helpText = Constants.EULA_HELP_TEXT.replace("CFHome/",cfHome);
        String eulaAccept = new StringInputReaderColdfusion().withSectionHeading(Constants.EULA_HEADING)
                .withHelpMessage(helpText).withDefaultValue("Y/N").withRetries(1)
                .read(Constants.EULA_PROMPT);
        // Only "y" or "yes", in any letter case, counts as acceptance. Any other answer leads to a
        // warning and one second prompt.
        if (eulaAccept.equalsIgnoreCase("y") || eulaAccept.equalsIgnoreCase("yes")) {
            // EULA Accepted dont retry EULA prompts again
            return "true";
        } else {
            // EULA Rejected show EULA prompts again
            ConsoleMessages.showWarning(Constants.EULA_PROMPT_WARNING_MESSAGE);
            // The second prompt has its own validator and the abort text. Its result again maps
            // y/yes to the string "true" and everything else to "false".
            eulaAccept = new StringInputReaderColdfusion().withDefaultValue("Y/N")
                    .withValidator(new EulaSecondPromptValidator()).withRetries(1)
                    .withCustomErrorMessage(Constants.COLDFUSION_INSTALL_ABORT_MESSAGE)
                    .read(Constants.EULA_PROMPT_PROMPT_MESSAGE_2);
            if(eulaAccept.equalsIgnoreCase("y") || eulaAccept.equalsIgnoreCase("yes")) {
                return "true";
            } else {
                return "false";
            }
        }
    }

    public static String getDeploymentType() {
        String deploymentType = new StringInputReaderColdfusion().withSectionHeading(Constants.DEPLOYMENT_TYPE_HEADING)
                .withHelpMessage(Constants.DEPLOYMENT_TYPE_HELP_TEXT).withValidator(new DeploymentTypeValidator())
                .withRetries(5).withDefaultValue("1").read(Constants.DEPLOYMENT_TYPE_HEADING);
        // The numeric answer is mapped to an enum constant, and that constant's name is stored
        // rather than the number. For example, "1" stores the name of
        // DeploymentType.getByValue(1).
        return DeploymentType.getByValue(Integer.parseInt(deploymentType)).name();
    }

    public static String getInstallType(HashMap<String, String> userInput) {
        String installType = "";
        String productEdition = "";
        installType = new StringInputReaderColdfusion().withSectionHeading(Constants.INSTALL_TYPE_HEADING)
                .withHelpMessage(Constants.INSTALL_TYPE_HELP_TEXT).withValidator(new InstallTypeValidator())
                .withRetries(5).withDefaultValue("1").read(Constants.INSTALL_TYPE_PROMPT);
        // The edition is asked only for install type "1". Otherwise productEdition stays empty, so
        // the license block below is skipped too.
        if (installType.equals("1")) {
            productEdition = new StringInputReaderColdfusion().withSectionHeading(Constants.PRODUCT_EDITION_HEADING)
                    .withHelpMessage(Constants.PRODUCT_EDITION_HELP_TEXT).withValidator(new ProductEditionValidator())
                    .withRetries(5).withDefaultValue("1").read(Constants.PRODUCT_EDITION_PROMPT);
            userInput.put(UserInputKeys.PRODUCT_EDITION, productEdition);
        }
        // Editions "1" and "2" need a license activation mode. Mode "2" also asks for a license
        // file path, which has no default.
        if(productEdition.equals("1") || productEdition.equals("2")) {
            String licenseMode = new StringInputReaderColdfusion().withSectionHeading(Constants.LICENSE_MODE_HEADING)
                    .withHelpMessage(Constants.LICENSE_MODE_HELP_TEXT).withValidator(new LicenseModeValidator())
                    .withRetries(5).withDefaultValue("1").read(Constants.LICENSE_MODE_PROMPT);
            userInput.put(UserInputKeys.LICENSE_ACTIVATION_MODE, licenseMode);
            if(licenseMode.equals("2")) {
                String frlLicenseFilePath = new StringInputReaderColdfusion().withValidator(new FRLLicenseFilePathValidator())
                        .read(Constants.FRL_LICENSE_FILE_PATH_PROMPT);
                userInput.put(UserInputKeys.LICENSE_FILE_PATH, frlLicenseFilePath);
            }
        }
        return installType;
    }

    public static String getServerProfile(HashMap<String, String> userInput) {
        String serverProfile = new StringInputReaderColdfusion().withSectionHeading(Constants.SERVER_PROFILE_HEADING)
                .withHelpMessage(Constants.SERVER_PROFILE_HELP_TEXT).withValidator(new ServerProfileValidator())
                .withRetries(5).withDefaultValue("1").read(Constants.SERVER_PROFILE_PROMPT);
        // Profiles "1" to "3" are asked for the allowed IP addresses, defaulting to the IPv4 and
        // IPv6 loopback addresses. A profile outside those values stores no IP key.
        if(serverProfile.equals("1") || serverProfile.equals("2") || serverProfile.equals("3")) {
            String ipAddresses = new StringInputReaderColdfusion().withValidator(new AdminIpValidator())
                    .withDefaultValue("127.0.0.1,::1").read(Constants.IP_ADDRESSES_PROMPT);
            userInput.put(UserInputKeys.IP_ADDRESSES, ipAddresses);
        }
        return serverProfile;
    }
}
