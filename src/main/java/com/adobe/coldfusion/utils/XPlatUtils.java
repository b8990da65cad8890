/*
 * Static helpers for an installer. They run external commands, read and write the silent and
 * uninstall properties files, probe local ports, and write password and license properties. They
 * also edit server XML configuration, create cfide symlinks with ln, and stop and remove
 * configured instances. The exec overloads are the common path for shell work: exec(String[]) and
 * exec(String[], boolean) go through execInternal, while exec(String) keeps its own copy of the
 * same process handling. Each caller compares results against
 * InstallerProperties.COLDFUSION_NZEC_STRING to detect failure. The XML editors share
 * writeDomToFile, and several methods read StaticVars for the operating system and the isJavaEE
 * flag.
 */
package com.adobe.coldfusion.utils;

import com.adobe.coldfusion.Validators.FRLLicenseFilePathValidator;
import com.adobe.coldfusion.constants.InstallerProperties;
import com.adobe.coldfusion.constants.StaticVars;
import com.adobe.coldfusion.constants.UserInputKeys;
import com.adobe.coldfusion.enums.OperatingSystem;
import com.adobe.coldfusion.enums.ServerProfileType;
import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XPlatUtils {
    static Logger logger = LogManager.getLogger(XPlatUtils.class);

    /**
     * Runs a single command line through Runtime.exec(String), which splits it on whitespace with
     * no shell. Returns "" when the process cannot be started or waiting throws, the NZEC string
     * for any nonzero exit, and the captured standard output for exit 0. Callers checking only for
     * the NZEC string therefore treat "" as success.
     */
    public static String exec(final String command) {
        int exitValue = -1;
        String result = "";
        try {
            final Process p = Runtime.getRuntime().exec(command);
            // Standard output is drained on its own thread, which is joined before waitFor, so the
            // result holds all output. Standard error is drained and dropped, so a full pipe never
            // blocks the process.
            final StreamGobbler streamGobbler = new StreamGobbler(p.getInputStream());
            final Thread outputGobbler = new Thread(streamGobbler);
            outputGobbler.start();
            new Thread(new StreamGobbler(p.getErrorStream())).start();
            outputGobbler.join();
            p.waitFor();
            exitValue = p.exitValue();
            result = streamGobbler.getResult();
        } catch (final Exception ioe) {
            return "";
        }

        if (exitValue != 0)
            return InstallerProperties.COLDFUSION_NZEC_STRING;
        else
            return result;
    }

    /**
     * Loads a properties file and keeps only keys that appear in UserInputKeys.getAllKeys().
     * Unknown keys produce a console warning and are dropped. A null path, or a path that is not a
     * regular file, yields an empty map, while a load error calls errorAndExit. A line such as
     * "INSTALLDIR=" is kept with an empty string value.
     */
    public static HashMap<String, String> readPropertiesFileIntoHashMap(final String filePathFull) {
        final HashMap<String, String> userInputs = new HashMap<String, String>();

        if (filePathFull == null || (new File(filePathFull)).isFile() != true)
            return userInputs;

        try (InputStream input = new FileInputStream(filePathFull)) {
            final Properties prop = new Properties();
            prop.load(input);
            prop.forEach((key, value) -> {
                // indexOf on the key list is an exact, case-sensitive match, so "installdir" would
                // be reported as unknown if only "INSTALLDIR" is listed.
                if (UserInputKeys.getAllKeys().indexOf(key.toString()) == -1) {
                    final String warningMessage = String.format(Constants.COLDFUSION_UNKNOWN_PROPERTY_IN_SILENT_FILE,
                            key.toString());
                    ConsoleMessages.showWarning(warningMessage);
                } else {
                    userInputs.put(key.toString(), value.toString());
                }
            });
        } catch (final Exception ex) {
            ConsoleMessages.errorAndExit(Constants.COLDFUSION_CANNOT_PROCESS_SILENT_FILE);
        }

        return userInputs;
    }

    /**
     * Mutates and returns the same map, setting DEPLOYMENT_TYPE to the default's numeric value
     * when the key is missing or empty. Every other key is left unchanged.
     */
    public static HashMap<String, String> applyDefaultValuesToMissingUserInputs(final HashMap<String, String> userInputs) {
        if (userInputs.get("DEPLOYMENT_TYPE") == null
                || userInputs.get("DEPLOYMENT_TYPE").isEmpty()) {
            userInputs.put("DEPLOYMENT_TYPE",
                    String.valueOf(InstallerProperties.COLDFUSION_DEFAULT_DEPLOYMENT_TYPE.getValue()));
        }

        return userInputs;
    }

    /**
     * Works on a copy, so the caller's map keeps its sensitive values. Sensitive keys stay in the
     * written file with empty values. An IOException shows a warning and returns false, and any
     * other exception calls errorAndExit. Properties.store writes entries in hash order under a
     * timestamp comment line.
     */
    public static Boolean writeHashMapToPropertiesFile(final HashMap<String, String> userInputs,
            final String propertiesFile) {

        HashMap<String, String> filteredUserInputs = new HashMap<String, String>(userInputs);

        List<String> sensitiveKeys = UserInputKeys.getSensitiveUserInputs();

        // Calling put on a key that already exists is not a structural change, so replacing values
        // while iterating keySet raises no ConcurrentModificationException.
        for (String key : filteredUserInputs.keySet()) {
            if (sensitiveKeys.indexOf(key) != -1) {
                // We remove the information here from the HashMap so it is never written to the
                // properties file.
                filteredUserInputs.put(key, "");
            }
        }

        try (OutputStream output = new FileOutputStream(propertiesFile)) {
            final Properties prop = new Properties();
            filteredUserInputs.forEach((key, value) -> {
                prop.setProperty(key, value);
            });
            prop.store(output, null);
        } catch (final IOException ex) {
            ConsoleMessages.showWarning(Constants.COLDFUSION_CANNOT_WRITE_UNINSTALL_FILE);
            return false;
        } catch (final Exception ex) {
            ConsoleMessages.errorAndExit(Constants.COLDFUSION_CANNOT_PROCESS_SILENT_FILE);
        }

        return true;
    }

    public static void clearScreen() {
        ConsoleMessages.eraseScreen();
    }

    /**
     * Returns the first free port within the range, or -1 if none is free.
     * 
     * @param minPort
     * @param maxPort
     * @return
     */
    public static int scanForPort(final int minPort, final int maxPort) {
        // Probes ports in ascending order and stops at the first that refuses a connection. For
        // example, with min 8500 and max 8502, 8500 in use and 8501 free, it returns 8501. If min
        // is greater than max, the loop never runs and the result is -1.
        for (int i = minPort; i <= maxPort; i++) {
            if (!isPortActive(i)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isPortActive(final int port) {
        boolean isActive;
        Socket s = null;
        try {
            s = new Socket("127.0.0.1", port);
            try {
                s.close();
            } catch (final Exception ignored) {
            }

            isActive = true;
        } catch (final Exception ex) {
            isActive = false;
        }
        return isActive;
    }

    /**
     * Updates the password.properties file in <installDir>/cfusion/lib folder with
     * AdminPassword and rdsPassword
     * 
     * @param coldFusionHomeDirectory
     * @param adminPassword
     * @param rdsPassword
     * @return
     */
    public static Boolean updatePasswordDotProperties(final String coldFusionHomeDirectory, final String adminPassword,
            final String rdsPassword) {
        // Deleting first means createNewFile makes a fresh file whose permissions are set below.
        // The delete result is ignored, so a missing file is fine.
        final File passwordPropertiesFile = new File(coldFusionHomeDirectory + "/cfusion/lib/password.properties");
        passwordPropertiesFile.delete();

        FileWriter writer = null;
        try {
            // The new file is made readable and writable by its owner alone before the passwords
            // are written into it.
            passwordPropertiesFile.createNewFile();
            passwordPropertiesFile.setExecutable(false, false);
            // Order matters. The everyone-flag clear runs first and the owner-only grant second;
            // reversed, the clear would also remove the owner's access. The return values are
            // ignored, so file systems without these permissions still proceed.
            passwordPropertiesFile.setReadable(false, false);
            passwordPropertiesFile.setReadable(true, true);
            passwordPropertiesFile.setWritable(false, false);
            passwordPropertiesFile.setWritable(true, true);
            // FileWriter uses the platform default charset. The passwords go in as given,
            // alongside encrypted=false.
            writer = new FileWriter(passwordPropertiesFile);
            writer.write("password=" + adminPassword + '\n');
            writer.write("rdspassword=" + rdsPassword + '\n');
            writer.write("encrypted=false\n");
        } catch (final Exception e) {
            // Any failure, including createNewFile, returns false. The finally block still closes
            // the writer, and a close failure also yields false even after all three writes
            // succeeded.
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (final IOException e) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sets the port attribute of every Connector whose protocol is HTTP/1.1 in
     * <home>cfusion/runtime/conf/server.xml. A non-numeric port throws NumberFormatException from
     * parseInt before the try, so it reaches the caller. A busy port is only logged, and the
     * update still proceeds. It returns true when no connector needed changing, in which case the
     * file is not rewritten.
     */
    public static boolean updateColdfusionAdministratorPort(final String coldFusionHomeDirectory, final String port) {
        final Integer portInt = Integer.parseInt(port);

        if (isPortActive(portInt))
            ConsoleMessages.printLogToLogFileAndConsole("The port " + port + " is not free.", "ERROR");

        File serverXml = null;
        Document serverXmlDocument = null;
        ConsoleMessages.printLogToLogFileAndConsole(Constants.COLDFUSION_UPDATE_SERVER_XML_ADMIN_PORT + " : " + port,
                "INFO");
        try {
            // As in createCfideSymlink, the home directory must end with a separator.
            // updatePasswordDotProperties, by contrast, adds its own "/".
            serverXml = new File(
                    coldFusionHomeDirectory + "cfusion" + File.separator + "runtime" + File.separator + "conf"
                            + File.separator + "server.xml");
            // A missing or malformed server.xml throws here, which is caught below, logged and
            // reported as false.
            serverXmlDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(serverXml);
            serverXmlDocument.getDocumentElement().normalize();
            final NodeList httpConnectorNodeList = serverXmlDocument.getElementsByTagName("Connector");

            Node connectorNode;
            NamedNodeMap connectorNodeAttributes;
            Node protocolAttr, portAttr;
            for (int currNodeIndex = 0; currNodeIndex < httpConnectorNodeList.getLength(); currNodeIndex++) {
                connectorNode = httpConnectorNodeList.item(currNodeIndex);
                connectorNodeAttributes = connectorNode.getAttributes();
                protocolAttr = connectorNodeAttributes.getNamedItem("protocol");
                if ((protocolAttr != null) && (protocolAttr.getTextContent().equalsIgnoreCase("HTTP/1.1"))) {
                    portAttr = connectorNodeAttributes.getNamedItem("port");
                    // The port is compared as text, so a connector already holding the same string
                    // is skipped. The file is rewritten after each changed connector; with two
                    // HTTP/1.1 connectors it is written twice, and the second write contains both
                    // changes.
                    if (portAttr != null && !portAttr.getTextContent().equalsIgnoreCase(port)) {
                        portAttr.setTextContent(port);
                        if (!XPlatUtils.writeDomToFile(serverXmlDocument, serverXml, true))
                            return false;
                    }
                }
            }
            return true;
        } catch (final Exception e) {
            ConsoleMessages.printLogToLogFileAndConsole(
                    Constants.COLDFUSION_CANNOT_UPDATE_SERVER_XML_ADMIN_PORT + " : " + e.getMessage(), "ERROR");
        }
        return false;
    }

    /**
     * Method to write Dom to file
     * 
     * @param docOfFileToWrite
     * @param fileToWrite
     * @param toIndent         indent the content to write
     * @return
     */
    public static Boolean writeDomToFile(Document docOfFileToWrite, File fileToWrite, Boolean toIndent) {
        if (docOfFileToWrite == null || fileToWrite == null)
            return false;
        try {
            final TransformerFactory transformerFactory = TransformerFactory.newInstance();
            final Transformer transformer = transformerFactory.newTransformer();
            if (toIndent) {
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            }
            final DOMSource source = new DOMSource(docOfFileToWrite);
            final StreamResult file = new StreamResult(fileToWrite);
            transformer.transform(source, file);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Add appropriate flags here if recursive, etc
     *
     * @param resourceName
     * @param permission
     * 
     */
    public static boolean changeUnixPermission(final String resourceName, final String permission,
            final boolean isRecursive) {
        // Builds chmod as an argument array, so a path with spaces stays one argument. The
        // permission string is passed as given, for example "755" or "u+x".
        ArrayList<String> chmodCmd = new ArrayList<String>();
        chmodCmd.add("chmod");
        if (isRecursive)
            chmodCmd.add("-R");
        chmodCmd.add(permission);
        chmodCmd.add(resourceName);

        // The array form of exec maps both a launch failure and a nonzero exit to the NZEC string,
        // so false covers either case.
        if (exec(chmodCmd.toArray(new String[0])).equals(InstallerProperties.COLDFUSION_NZEC_STRING))
            return false;
        return true;
    }

    /**
     * Create cfide symbolic link under <PRODUCT_HOMEDIR>/cfusion/wwwroot pointing
     * to the CFIDE folder.
     *
     * @param  coldFusionHomeDirectory
     * @return
     */
    public static boolean createCfideSymlink(String coldFusionHomeDirectory) {
        // TODO: check the arguments for null or other invalid conditions here.
        String wwwrootDirectory = String
                .format(coldFusionHomeDirectory + "cfusion" + File.separator + "wwwroot");
        // ln -sf <SOURCE> <TARGET>
        // Source : <PRODUCT_HOME>/cfusion/wwwroot/CFIDE
        // Target : <PRODUCT_HOME>/cfusion/wwwroot/cfide
        String cfideLocation = wwwrootDirectory + File.separator + "CFIDE";
        String targetSymLink = wwwrootDirectory + File.separator + "cfide";
        String[] cmd = { "ln", "-sf", cfideLocation, targetSymLink };

        // Only create the symlink when the target does not exist yet
        Path targetSymLinkPath = Paths.get(targetSymLink);
        // Files.notExists follows links, so a dangling cfide link counts as absent and ln -sf
        // replaces it. When cfide already exists, ln is not run and the result is true.
        if (Files.notExists(targetSymLinkPath)
                && XPlatUtils.exec(cmd).equals(InstallerProperties.COLDFUSION_NZEC_STRING)) {
            return false;
        }
        return true;
    }

    /**
     *
     * @param command
     * @return
     */
    public static String exec(final String[] command) {
        String result = "";
        ArrayList<String> resultArray = execInternal(command);
        // A process that could not run, or any nonzero exit code, maps to the NZEC string, as in
        // exec(String). Exit code 0 returns the captured output.
        if (resultArray == null)
            result = InstallerProperties.COLDFUSION_NZEC_STRING;
        else if (!resultArray.get(0).equals("0"))
            result = InstallerProperties.COLDFUSION_NZEC_STRING;
        else
            result = resultArray.get(1);
        return result;
    }

    /**
     * 0: exit value 1: result String
     * 
     * @param command
     * @return exit value, result String
     */
    public static ArrayList<String> exec(final String[] command, boolean addResult) {
        ArrayList<String> resultArray = execInternal(command);
        if (resultArray == null)
            return new ArrayList<String>() {
                {
                    add(InstallerProperties.COLDFUSION_NZEC_STRING);
                }
            };
        if (!addResult)
            return new ArrayList<String>() {
                {
                    add(resultArray.get(0));
                }
            };
        return resultArray;
    }

    /**
     * Runs the argument array directly with no shell, so globbing, pipes and redirection are not
     * available. Standard error is drained and discarded. Joining the output thread before waitFor
     * ensures the result holds all output. Any exception, including interruption, returns null;
     * otherwise the list is [String.valueOf(exitValue), stdout].
     */
    public static ArrayList<String> execInternal(final String[] command) {
        int exitValue = -1;
        String result = "";
        try {
            final Process p = Runtime.getRuntime().exec(command);
            final StreamGobbler streamGobbler = new StreamGobbler(p.getInputStream());
            final Thread outputGobbler = new Thread(streamGobbler);
            outputGobbler.start();
            new Thread(new StreamGobbler(p.getErrorStream())).start();
            outputGobbler.join();
            p.waitFor();
            exitValue = p.exitValue();
            result = streamGobbler.getResult();
        } catch (final Exception ioe) {
            return null;
        }
        ArrayList<String> resultArray = new ArrayList<String>();
        resultArray.add(String.valueOf(exitValue));
        resultArray.add(result);
        return resultArray;
    }

    /**
     * Rewrites the file in place as UTF-8, replacing every match of searchWord. Only IOException
     * is caught and mapped to false.
     */
    public static Boolean replaceInFile(String filePath, String searchWord, String replaceWord) {
        Path file = Paths.get(filePath);
        String textFromFile;
        byte bytesFromFile[];
        try {

            bytesFromFile = Files.readAllBytes(file);
            textFromFile = new String(bytesFromFile, StandardCharsets.UTF_8);

            // searchWord is a regular expression and replaceWord may use $ group references. For
            // example, "a.b" also matches "axb". An invalid pattern throws PatternSyntaxException,
            // which is not caught here.
            textFromFile = textFromFile.replaceAll(searchWord, replaceWord);
            Files.write(file, textFromFile.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING);
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Method to check a password on basic of password complexity is complex or not.
     * 
     * @param : password
     * @return this method return a boolean value
     */
    public static boolean isPasswordComplex(String password) {
        if (password == null)
            return false;

        else if (password.length() < 8)
            return false;

        else {
            boolean hasDigit = false;
            boolean hasUppercase = false;
            boolean hasLowercase = false;
            boolean hasSpecialchar = false;
            // Only these characters count as special. '+', '?', quotes and spaces do not.
            String specialCharacters = "~!$%^&*()_=,./;[]{}|-@#";
            for (char c : password.toCharArray()) {
                if (!hasDigit)
                    hasDigit = Character.isDigit(c);
                if (!hasUppercase)
                    hasUppercase = Character.isUpperCase(c);
                if (!hasLowercase)
                    hasLowercase = Character.isLowerCase(c);
                // convert c to a string for contains
                if (!hasSpecialchar)
                    hasSpecialchar = specialCharacters.contains(c + "");

                if (hasDigit && hasUppercase && hasLowercase && hasSpecialchar)
                    return true;
            }
        }
        return false;
    }

    /**
     * updates the license file with the given user input
     * 
     * @param : filePath, HashMap<String, String> userInput
     * @return this method returns a Boolean value
     */

    public static Boolean updateLicensePropertiesFile(final String filePath, HashMap<String, String> userInput) {
        try {
            DataInputStream ds = new DataInputStream(new FileInputStream(filePath));
            Properties _props = new Properties();
            _props.load(ds);

            // Loading only confirms the file exists and parses. Every key it held is dropped here,
            // so the file ends up with just the keys set below.
            _props.clear();
            String installType = userInput.get(UserInputKeys.INSTALL_TYPE);
            // INSTALL_TYPE "1", "2" and "3" map to licensed, trial and developer. Any other value
            // leaves installtype unset.
            switch (installType) {
                case "1":
                    _props.setProperty("installtype", "licensed");
                    break;
                case "2":
                    _props.setProperty("installtype", "trial");
                    break;
                case "3":
                    _props.setProperty("installtype", "developer");
                    break;
            }

            String productEdition = userInput.get(UserInputKeys.PRODUCT_EDITION);
            // A missing or unknown PRODUCT_EDITION or LICENSE_ACTIVATION_MODE leaves its key unset,
            // as for a trial or developer install asked on the console, which has neither.
            if ("2".equals(productEdition))
                _props.setProperty("edition", "standard");
            else if ("1".equals(productEdition))
                _props.setProperty("edition", "enterprise");

            String licenseMode = userInput.get(UserInputKeys.LICENSE_ACTIVATION_MODE);
            if ("1".equals(licenseMode))
                _props.setProperty("activationmode", "nul");
            else if ("2".equals(licenseMode))
                _props.setProperty("activationmode", "frl");

            // vendor and appserver get fixed strings chosen by StaticVars.isJavaEE, and servertype
            // records the matching mode.
            if (StaticVars.isJavaEE) {
                _props.setProperty("vendor", "5911533e2f1f54405d11");
                _props.setProperty("appserver", "5911533e2f1f54405d11");
                _props.setProperty("servertype", "j2ee");
            } else {
                _props.setProperty("vendor", "4704512224135d4b5a15");
                _props.setProperty("appserver", "4704512224135d4b5a15");
                _props.setProperty("servertype", "standalone");
            }
            _props.setProperty("company", "");
            _props.setProperty("user", "");
            _props.setProperty("listen", "true");

            FileOutputStream licOut = new FileOutputStream(filePath);
            _props.store(licOut, "CF License File");
            licOut.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Copy the FRL License file
     * 
     */
    public static Boolean copyFRLFileIfProvided(final String cfLibPath, HashMap<String, String> userInput) {
        try {
            final FRLLicenseFilePathValidator frlFilePathValidator = new FRLLicenseFilePathValidator();
            if (userInput.get(UserInputKeys.INSTALL_TYPE).equals("1")
                    && userInput.containsKey(UserInputKeys.LICENSE_FILE_PATH)
                    && frlFilePathValidator.isInputValid(userInput.get(UserInputKeys.LICENSE_FILE_PATH))) {

                Path source = Paths.get(userInput.get(UserInputKeys.LICENSE_FILE_PATH));
                Path destination = Paths.get(cfLibPath + "ngl-preconditioning-data.json");
                Files.copy(source, destination, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            ConsoleMessages
                    .printLogToLogFileAndConsole(Constants.FRL_LICENSE_FILE_NOT_COPIED + " : " + e.getMessage(),
                            "ERROR");
            return false;
        }
        return true;
    }

    /**
     * Method to apply the server profile selected by the user.
     * this method updates adminconfig.xml, neo-security.xml, neo-secureprofile.xml
     * 
     * @param : cfLibPath, HashMap<String, String> userInput
     * @return this method returns a Boolean value
     */
    public static Boolean applyServerProfile(final String cfLibPath, HashMap<String, String> userInput) {
        Boolean processed = true;
        // Insertion order: for profile 1, runsecureprofile>true becomes false before false becomes
        // true, so the secure profile always ends up on.
        HashMap<String, String> values = new LinkedHashMap<String, String>();

        // Defaults: admin user, RDS enabled, secure profile off, setup wizard on
        values.put("\\$ADMIN_USERNAME\\$", "admin");
        values.put("\\$ENABLE_RDS\\$", "true");
        values.put("runsecureprofile>true", "runsecureprofile>false");
        values.put("runsetupwizard>false", "runsetupwizard>true");
        // Re-putting an existing key replaces its value but keeps its first position in the
        // LinkedHashMap. New keys go to the end, so profile "1" applies $ENABLE_RDS$ second but
        // enablerds>true and runsecureprofile>false after the defaults.
        if (userInput.get(UserInputKeys.SERVER_PROFILE).equals("1")) {
            values.put("\\$ENABLE_RDS\\$", "false");
            values.put("enablerds>true", "enablerds>false");
            values.put("runsecureprofile>false", "runsecureprofile>true");
            values.put("\\$ADMIN_IP\\$", userInput.get(UserInputKeys.IP_ADDRESSES));
        } else if (userInput.get(UserInputKeys.SERVER_PROFILE).equals("2")) {
            values.put("\\$ENABLE_RDS\\$", "false");
            values.put("enablerds>true", "enablerds>false");
            values.put("\\$ADMIN_IP\\$", userInput.get(UserInputKeys.IP_ADDRESSES));
        } else if (userInput.get(UserInputKeys.SERVER_PROFILE).equals("3")) {
            values.put("\\$ADMIN_IP\\$", userInput.get(UserInputKeys.IP_ADDRESSES));
        }
        String fileToUpdate = "adminconfig.xml";
        try {
            // REPLACE_EXISTING overwrites an earlier backup, so repeated runs keep only the copy
            // taken just before the latest edit.
            Files.copy(Paths.get(cfLibPath + fileToUpdate), Paths.get(cfLibPath + fileToUpdate + ".backup"),
                    StandardCopyOption.REPLACE_EXISTING);
            final BufferedReader reader = new BufferedReader(new FileReader(cfLibPath + fileToUpdate));
            // The lines are joined with the platform's line separator. Every pattern in values
            // must match within a single line.
            String textFromFile = reader.lines().collect(Collectors.joining(System.lineSeparator()));
            reader.close();
            for (final Map.Entry<String, String> entry : values.entrySet()) {
                textFromFile = textFromFile.replaceAll(entry.getKey(), entry.getValue());
            }
            // The reader and getBytes both use the platform default charset. The joined text has
            // no trailing line separator, so a final newline in the original is dropped.
            Files.write(Paths.get(cfLibPath + fileToUpdate), textFromFile.getBytes());
        } catch (Exception e) {
            processed = false;
        }

        File xmlFile = null;
        Document document = null;

        fileToUpdate = cfLibPath + "neo-security.xml";
        try {
            Files.copy(Paths.get(fileToUpdate), Paths.get(fileToUpdate + ".backup"),
                    StandardCopyOption.REPLACE_EXISTING);
            xmlFile = new File(fileToUpdate);
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlFile);
            document.getDocumentElement().normalize();

            // Each var element whose name attribute is one of these four keys has its string
            // children set. For example, admin.userid.root becomes "admin" and, for profile "1",
            // rds.enabled becomes "false".
            Map<String, String> nodeValues = new HashMap<>();
            nodeValues.put("admin.userid.root", values.get("\\$ADMIN_USERNAME\\$"));
            nodeValues.put("rds.security.enabled", values.get("\\$ENABLE_RDS\\$"));
            nodeValues.put("rds.enabled", values.get("\\$ENABLE_RDS\\$"));
            nodeValues.put("allowedAdminIPList", values.get("\\$ADMIN_IP\\$"));

            final NodeList varNodeList = document.getElementsByTagName("var");
            Node varNode;
            Node nodeAttr;
            String nodeName = "";
            NodeList childNodes;
            Node childNode;
            for (int currNodeIndex = 0; currNodeIndex < varNodeList.getLength(); currNodeIndex++) {
                varNode = varNodeList.item(currNodeIndex);
                if ((varNode != null) && (varNode.hasAttributes())) {
                    nodeAttr = varNode.getAttributes().getNamedItem("name");
                    if (nodeAttr != null) {
                        nodeName = nodeAttr.getTextContent();
                        if (nodeValues.containsKey(nodeName)) {
                            childNodes = varNode.getChildNodes();
                            for (int i = 0; i < childNodes.getLength(); i++) {
                                childNode = childNodes.item(i);
                                // Only direct children named string, compared case-insensitively,
                                // are changed. Children of other types keep their content.
                                if ((childNode.getNodeName()).equalsIgnoreCase("string")) {
                                    childNode.setTextContent(nodeValues.get(nodeName));
                                }
                            }
                        }
                    }
                }
            }
            if (!writeDomToFile(document, xmlFile, false))
                processed = false;
        } catch (final Exception e) {
            e.printStackTrace();
            processed = false;
        }

        xmlFile = null;
        document = null;
        fileToUpdate = cfLibPath + "neo-secureprofile.xml";
        try {
            Files.copy(Paths.get(fileToUpdate), Paths.get(fileToUpdate + ".backup"),
                    StandardCopyOption.REPLACE_EXISTING);

            xmlFile = new File(fileToUpdate);
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlFile);
            document.getDocumentElement().normalize();

            // Here the match is on the name attribute of the var's grandparent element, not of the
            // var itself.
            Map<String, String> nodeValues = new HashMap<>();
            nodeValues.put("rds.enabled", values.get("\\$ENABLE_RDS\\$"));
            nodeValues.put("allowedAdminIPList", values.get("\\$ADMIN_IP\\$"));

            final NodeList varNodeList = document.getElementsByTagName("var");

            Node varNode, nodeAttr;
            Element grandParentNode, varElement;
            String grandParentNodeName, nodeName;
            NodeList childNodes;
            Node childNode;
            for (int currNodeIndex = 0; currNodeIndex < varNodeList.getLength(); currNodeIndex++) {
                varNode = varNodeList.item(currNodeIndex);
                if ((varNode != null) && (varNode.hasAttributes())) {
                    nodeAttr = varNode.getAttributes().getNamedItem("name");
                    if (nodeAttr != null) {
                        nodeName = nodeAttr.getTextContent();
                        varElement = (Element) varNode;
                        grandParentNode = null;
                        if (varElement.getParentNode() != null && varElement.getParentNode().getParentNode() != null) {
                            grandParentNode = (Element) varElement.getParentNode().getParentNode();
                        }
                        grandParentNodeName = grandParentNode != null ? grandParentNode.getAttribute("name") : "";
                        // This is true exactly when the var is named default or securedefault,
                        // ignoring case.
                        if ((!nodeName.equalsIgnoreCase("default")
                                && !nodeName.equalsIgnoreCase("securedefault")) == false) {
                            // Under allowedAdminIPList only securedefault is set, while under
                            // rds.enabled both default and securedefault are set. For example, var
                            // "default" beneath an allowedAdminIPList grandparent is skipped, but
                            // "securedefault" there receives the admin IP.
                            if ((nodeValues.containsKey(grandParentNodeName)) && (!nodeName.equalsIgnoreCase("default")
                                    || !grandParentNodeName.equalsIgnoreCase("allowedAdminIPList"))) {
                                childNodes = varNode.getChildNodes();
                                for (int i = 0; i < childNodes.getLength(); i++) {
                                    childNode = childNodes.item(i);
                                    if ((childNode.getNodeName()).equalsIgnoreCase("string")) {
                                        childNode.setTextContent(nodeValues.get(grandParentNodeName));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (!writeDomToFile(document, xmlFile, false))
                processed = false;
        } catch (Exception e) {
            e.printStackTrace();
            processed = false;
        }
        return processed;
    }

    /**
     * Check method to check mentioned file in filename is present or not
     * 
     * @param : filename
     * @return this method returns a Boolean value whether file present or not
     */
    public static Boolean isFilePresent(String fileName) {
        // True only for an existing regular file; a directory or missing path gives false.
        File propertiesFile = new File(fileName);
        if (propertiesFile.isFile()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Create cfide symbolic link next to the CFIDE folder in the parent of the
     * given directory. Does nothing on Windows.
     *
     * @param  coldFusionHomeDirectory
     * @return
     */
    public static boolean createCfideSymlinkForWAR(String coldFusionHomeDirectory) {
        // Works one level above the given directory, on non-Windows systems only. It returns true
        // without running ln when CFIDE is missing or when cfide already exists.
        if (StaticVars.currentOperatingSystem != OperatingSystem.WINDOWS) {
            final Path pathToCFIDE = Paths.get(coldFusionHomeDirectory).getParent();
            String cfideLocation = String.format(pathToCFIDE.toString() + File.separator + "CFIDE");
            String targetSymLink = String.format(pathToCFIDE.toString() + File.separator + "cfide");
            // Only create the symlink when the CFIDE folder exists
            if (Files.exists(Paths.get(cfideLocation))) {
                String[] command = { "ln", "-sf", cfideLocation, targetSymLink };

                Path targetSymLinkPath = Paths.get(targetSymLink);
                if (Files.notExists(targetSymLinkPath)
                        && XPlatUtils.exec(command).equals(InstallerProperties.COLDFUSION_NZEC_STRING)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads instances from <home>/config/instances.xml, using each key as an instance name and
     * each value as that instance's root. For every instance it stops and deletes the Windows
     * service when present, then runs the instance's stop script and the wsconfig uninstall on
     * every operating system. Command results are discarded and the method always returns TRUE.
     */
    public static Boolean uninstallInstanceServicesAndConfiguredServers(String coldFusionHomeDirectory,
            String serviceName) {

        final String servInstXML = String
                .format(coldFusionHomeDirectory + File.separator + "config" + File.separator + "instances.xml");
        final Boolean isWindows = StaticVars.currentOperatingSystem == OperatingSystem.WINDOWS;
        final String defaultInstName = "cfusion";
        String inst, instanceRoot;

        Map<String, String> fullServerMaps = InstanceList.getInst(servInstXML);
        for (Map.Entry<String, String> entry : fullServerMaps.entrySet()) {
            inst = entry.getKey();
            instanceRoot = entry.getValue();
            String currentServiceName = "";
            if (isWindows) {
                // The instance named "cfusion" uses serviceName alone. Others append a space and
                // the instance name, all in quotes: serviceName "X" with instance "inst2" gives
                // "\"X inst2\"".
                if (inst.equals(defaultInstName)) {
                    currentServiceName = "\"" + serviceName + "\"";
                } else {
                    currentServiceName = "\"" + serviceName + " " + inst + "\"";
                }
            }

            // Cleaning up instances
            String result, uninstallConnectorCmd;
            String cfInstPath = instanceRoot + File.separator + "bin" + File.separator
                    + "coldfusion";
            if (isWindows) {
                result = exec("sc query " + currentServiceName);
                // sc reports 1060 for a service that does not exist
                if (!(result.equals(InstallerProperties.COLDFUSION_NZEC_STRING)) && !(result.contains("1060"))) {
                    exec(new String[] { "sc", "stop", currentServiceName }, true);
                    exec(new String[] { "sc", "delete", currentServiceName }, true);
                }
            }

            // These two commands run for every instance whether or not a service was found. A
            // missing script only yields an NZEC result, which is ignored.
            exec(new String[] { cfInstPath, "stop" }, true);

            uninstallConnectorCmd = instanceRoot + File.separator + "runtime" + File.separator + "bin"
                    + File.separator + "wsconfig";
            exec(new String[] { uninstallConnectorCmd, "-uninstall" }, true);
        }
        return Boolean.TRUE;
    }

    /**
     * <p>
     * If the property is present it will return FALSE, else return TRUE
     * <p>
     * A property is only defined in silent.properties, for example, INSTALLDIR=
     * 
     * @param propertyName
     * @return
     */
    public static Boolean isEmptySilentProperty(final String propertyName) {
        // Despite its name, the argument is a value: returns true for null or "". A string of
        // spaces counts as non-empty.
        return propertyName == null || propertyName.isEmpty();
    }

    /**
     * updates licenseinfo.properties with user given inputs
     * 
     * @param filePath
     * @param userInput
     */
    public static void updateLicenseInfoPropertiesFile(String filePath,HashMap<String, String> userInput) {
        // Writes three entries: EULA_ACCEPTED and DEPLOYMENT_TYPE lowercased, and SERVER_PROFILE
        // as the name of the enum constant for its numeric value. A missing EULA_ACCEPTED or
        // DEPLOYMENT_TYPE throws from toLowerCase, and a non-numeric SERVER_PROFILE throws
        // NumberFormatException.
        final HashMap<String, String> licensingHashMap = new HashMap<String, String>();
        licensingHashMap.put(UserInputKeys.EULA_ACCEPTED, userInput.get(UserInputKeys.EULA_ACCEPTED).toLowerCase());
        licensingHashMap.put(UserInputKeys.DEPLOYMENT_TYPE, userInput.get(UserInputKeys.DEPLOYMENT_TYPE).toLowerCase());
        final ServerProfileType userChoice = ServerProfileType
                .getByValue(Integer.parseInt(userInput.get(UserInputKeys.SERVER_PROFILE)));
        licensingHashMap.put(UserInputKeys.SERVER_PROFILE, userChoice.name());
        final String licensePropertiesFile = userInput.get(UserInputKeys.COLDFUSION_INSTALL_LOCATION) + File.separator
                + "cfusion" + File.separator + "lib" + File.separator + "licenseinfo.properties";
        // Going through writeHashMapToPropertiesFile means sensitive keys would be blanked. Its
        // Boolean result is ignored, so a failed write goes unreported here apart from the warning
        // it shows.
        XPlatUtils.writeHashMapToPropertiesFile(licensingHashMap, licensePropertiesFile);
    }
}
