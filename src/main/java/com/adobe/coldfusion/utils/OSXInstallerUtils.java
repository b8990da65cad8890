/*
 * Performs the macOS installer's file and permission steps. The init service is set up only by
 * copying and editing files in cfusion/bin, with no service script run. Removal just deletes those
 * files. Paths are appended to coldFusionHomeDirectory, which must end with a separator.
 */
package com.adobe.coldfusion.utils;

import com.adobe.coldfusion.userio.ConsoleMessages;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OSXInstallerUtils {

    /**
     * logger object
     */
    static Logger logger = LogManager.getLogger(OSXInstallerUtils.class);

    /**
     * checks whether current user is root.
     * @return boolean true for root false for non-root
     */
    public static boolean isCurrentUserRoot() {
        // Root is detected by id -u printing exactly "0".
        if (!XPlatUtils.exec("id -u").equals("0")) {
            return false;
        }
        return true;
    }

    /**
     * Get number of columns for terminal.
     * @return integer representing login console width
     */
    public static int getTerminalColumns() {
        String []command = new String[]{"tput", "cols"};
        // Parses tput cols output; non-numeric output throws NumberFormatException.
        int columns = Integer.parseInt(XPlatUtils.exec(command).trim());
        return columns;
    }

    /**
     * updates the folder permissions
     * @param userName name of the runtime user
     * @param coldFusionHomeDirectory cf home directory
     * @return boolean true or false
     */
    public static boolean changeOwnershipAndPermissions(String userName, String coldFusionHomeDirectory) {
        
        String cfusionBinDirectory = String.format(coldFusionHomeDirectory + "cfusion/bin");
        String cfusionLibDirectory = String.format(coldFusionHomeDirectory + "cfusion/lib");

        // Only modes are changed here: no ownership command runs, and true is returned whatever
        // the chmod results. The last argument is true only for the bin directory.
        XPlatUtils.changeUnixPermission(cfusionBinDirectory, "755", true);
        XPlatUtils.changeUnixPermission(cfusionLibDirectory + "/seed.properties", "600", false);
        XPlatUtils.changeUnixPermission(cfusionLibDirectory + "/password.properties", "600", false);
        XPlatUtils.changeUnixPermission(cfusionLibDirectory + "/license.properties", "600", false);
        XPlatUtils.changeUnixPermission(cfusionLibDirectory + "/licenseinfo.properties", "644", false);
        XPlatUtils.changeUnixPermission(cfusionBinDirectory + "/passwordreset.sh", "700", false);
        XPlatUtils.changeUnixPermission(cfusionBinDirectory + "/cf-passwordreset.jar", "700", false);
        XPlatUtils.changeUnixPermission(coldFusionHomeDirectory + "cfusion/runtime/bin/wsconfig", "755", false);

        return true;

    }

    public static boolean updateRuntimeUser(String userName, String coldFusionHomeDirectory) {
        String oldString = "RUNTIME_USER=.*";
        // The value is quoted, e.g. RUNTIME_USER="nobody", and written to both the coldfusion
        // script and cf-standalone-startup; true is returned without checking either edit.
        String newString = "RUNTIME_USER=\"" + userName + "\"";
        // setting runtime user in cfusionBinDirectory/coldfusion
        XPlatUtils.replaceInFile(coldFusionHomeDirectory + "cfusion/bin/coldfusion", oldString, newString);
        // setting runtime user in cfusionBinDirectory/cf-standalone-startup
        XPlatUtils.replaceInFile(coldFusionHomeDirectory + "cfusion/bin/cf-standalone-startup", oldString, newString);
        return true;
    }

    public static boolean addCFInitService(String coldFusionHomeDirectory) {
        String cfusionBinDirectory = String.format(coldFusionHomeDirectory + "cfusion/bin");
        Path source = Paths.get(cfusionBinDirectory + "/coldfusion");
        Path destination = Paths.get(cfusionBinDirectory + "/sysinit");
        File initFile = new File(cfusionBinDirectory + "/cf-install-init.sh");

        // Without cf-install-init.sh nothing is copied and false is returned.
        if (!initFile.exists()) {
            return false;
        }

        try {
            // old sysinit/coldfusion deletion
            File sysInitFile = new File(cfusionBinDirectory + "/sysinit");
            if(sysInitFile.exists()) {
                // Files.copy refuses an existing target with FileAlreadyExistsException, so the
                // old sysinit is removed before the copy.
                sysInitFile.delete();
            }
            // copy sysinit file
            Files.copy(source, destination);
            // string replaced in sysinit file
            String oldString = "CF_DIR=.*";
            // Here CF_DIR is quoted: home "/opt/cf/" gives CF_DIR="/opt/cf/cfusion". The same
            // replacement is applied to sysinit and, if present, to cf-standalone-startup.
            String newString = "CF_DIR=\"" + coldFusionHomeDirectory + "cfusion\"";
            XPlatUtils.replaceInFile(sysInitFile.toString(), oldString, newString);

            // string replaced in startup file
            String macStartupFile = cfusionBinDirectory + "/cf-standalone-startup";
            if (new File(macStartupFile).exists()) {
                XPlatUtils.replaceInFile(macStartupFile, oldString, newString);
            }
            // copy cf-init.sh init service
            File initServiceFile = new File(cfusionBinDirectory + "/cf-init-run.sh");
            // cf-init-run.sh is deleted and not recreated; cf-init.sh is deleted so the copy below
            // can create it.
            if(initServiceFile.exists()) {
                initServiceFile.delete();
            }

            initServiceFile = new File(cfusionBinDirectory + "/cf-init.sh");
            if(initServiceFile.exists()) {
                initServiceFile.delete();
            }
            // cf-init.sh becomes a copy of cf-install-init.sh. An exception at any step returns
            // false and leaves the earlier steps done.
            Files.copy(initFile.toPath(), initServiceFile.toPath());
            
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean removeCFInitService(String coldFusionHomeDirectory) {
        ConsoleMessages.printLogToLogFileAndConsole("Removing init service", "INFO");
        String cfusionBinDirectory = String.format(coldFusionHomeDirectory + "cfusion/bin");

        // removing sysinit file 
        File sysInitFile = new File(cfusionBinDirectory + "/sysinit");
        // Each file is deleted only if present and delete results are not checked, so this method
        // returns true even when a file stays behind.
        if(sysInitFile.exists()) {
            sysInitFile.delete();
        }

        // removing init service file cf-init.sh
        File initServiceFile = new File(cfusionBinDirectory + "/cf-init.sh");
        if (initServiceFile.exists()) {
            initServiceFile.delete();
        }

        // removing cf-init-run.sh file
        initServiceFile = new File(cfusionBinDirectory + "/cf-init-run.sh");
        if (initServiceFile.exists()) {
            initServiceFile.delete();
        }

        return true;
    }
}
