/*
 * Carries out Linux installer steps by running shell commands through XPlatUtils.exec and editing
 * ColdFusion scripts through XPlatUtils.replaceInFile. Every path is built by appending to
 * coldFusionHomeDirectory, which must end with a separator: "/opt/cf/" gives
 * "/opt/cf/cfusion/bin". The two-argument exec form returns the exit value at index 0 and the
 * command output at index 1. An exit value equal to InstallerProperties.COLDFUSION_NZEC_STRING is
 * treated as failure. Both init-service methods return false when cfusion/bin/cf-install-init.sh
 * is absent.
 */
package com.adobe.coldfusion.utils;

import com.adobe.coldfusion.constants.InstallerProperties;
import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LinuxInstallerUtils {

    /**
     * logger object
     */
    static Logger logger = LogManager.getLogger(LinuxInstallerUtils.class);
    /**
     * checks whether current user is root.
     * @return boolean true for root false for non-root
     */
    public static boolean isCurrentUserRoot() {
        // id -u prints the numeric user id, which is 0 only for root; the returned output must be
        // exactly "0".
        if (!XPlatUtils.exec("id -u").equals("0")) {
            return false;
        }
        return true;
    }
    /**
     * Check whether given user exists or not on machine.
     * @param userName the user name of the runtime user.
     * @return boolean true if user exists false if user does not exist
     */
    public static boolean doesUserExist(String userName) {
        // the user name is passed as a positional argument so the shell never parses it as code
        String[] cmd = new String[]{"/bin/sh", "-c", "if [ $(id -u $1 ) -ge 0 ] ; then echo 0; else echo 1 ; fi", "sh", userName};
        // The script prints 0 when id resolves the user to a uid. For an unknown user the test
        // fails and 1 is printed, so anything other than "0" means the user does not exist.
        if (!XPlatUtils.exec(cmd).equals("0")) {
            return false;
        }
        return true;
    }
    /**
     * Sets the runtime user in the ColdFusion start scripts.
     */
    public static boolean updateRuntimeUser(String userName, String coldFusionHomeDirectory) {
        String oldString = "RUNTIME_USER=.*";
        // The new value is quoted, so user nobody gives RUNTIME_USER="nobody"; the ".*" in
        // oldString covers whatever value the line held. Both files are edited and true is
        // returned regardless.
        String newString = "RUNTIME_USER=\"" + userName + "\"";
        // setting runtime user in cfusionBinDirectory/coldfusion
        XPlatUtils.replaceInFile(coldFusionHomeDirectory + "cfusion/bin/coldfusion", oldString, newString);
        // updating user in config dir
        XPlatUtils.replaceInFile(coldFusionHomeDirectory + "config/cfsetup/cfsetup.sh", oldString, newString);
        return true;
    }

    public static boolean addCFInitService(String coldFusionHomeDirectory) {
        String cfusionBinDirectory = String.format(coldFusionHomeDirectory + "cfusion/bin");
        Path source = Paths.get(cfusionBinDirectory + "/coldfusion");
        Path destination = Paths.get(cfusionBinDirectory + "/sysinit");
        // cf-install-init.sh installs the service; without it nothing is changed and false is
        // returned.
        File initFile = new File(cfusionBinDirectory + "/cf-install-init.sh");

        if (!initFile.exists()) {
            return false;
        }

        try {
            // old sysinit/coldfusion deletion
            File sysInitFile = new File(cfusionBinDirectory + "/sysinit");
            if(sysInitFile.exists()) {
                // Files.copy throws FileAlreadyExistsException when the target exists, so any
                // earlier sysinit is deleted first.
                sysInitFile.delete();
            }
            // copy file
            Files.copy(source, destination);
            // string replaced in file
            String oldString = "CF_DIR=.*";
            String newString = "CF_DIR=" + coldFusionHomeDirectory + "cfusion";
            // sysInitFile names the same path as destination, so this edits the fresh copy,
            // setting CF_DIR to the unquoted home path plus "cfusion". Any exception from the copy
            // or the edit returns false before the install script runs.
            XPlatUtils.replaceInFile(sysInitFile.toString(), oldString, newString);
        } catch (Exception e) {
            return false;
        }

        // The script path is wrapped in double quotes inside the sh -c string, so a home directory
        // containing spaces stays one word.
        String[] installCmd = new String[]{"/bin/sh", "-c", "\"" + initFile + "\" install"};
        ArrayList<String> resultArray = XPlatUtils.exec(installCmd, true);
        String exitVal = resultArray.get(0);
        String resultVal = resultArray.get(1);
        if (exitVal.equals(InstallerProperties.COLDFUSION_NZEC_STRING)) {
            return false;
        }

        switch(exitVal) {
            case "0":
                ConsoleMessages.printToAnsiConsole(Constants.COLDFUSION_INIT_SERVICE_ADDED);
            case "1":
            case "2":
                ConsoleMessages.printToAnsiConsole(resultVal);
                break;
        }

        // Any exit value other than the failure marker counts as success, including values the
        // switch prints nothing for.
        return true;
    }

    public static boolean removeCFInitService(String coldFusionHomeDirectory) {
        ConsoleMessages.printLogToLogFileAndConsole("Removing init service", "info");
        String cfusionBinDirectory = String.format(coldFusionHomeDirectory + "cfusion/bin");

        File initFile = new File(cfusionBinDirectory + "/cf-install-init.sh");
        // Nothing is removed when the init script is missing, and the sysinit copy is left in
        // place too.
        if (! initFile.exists()) {
            return false;
        }

        String[] cmd = new String[]{"/bin/sh", "-c", "\"" + initFile + "\" uninstall"};
        ArrayList<String> resultArray = XPlatUtils.exec(cmd, true);
        String exitVal = resultArray.get(0);
        String resultVal = resultArray.get(1);
        if (exitVal.equals(InstallerProperties.COLDFUSION_NZEC_STRING)) {
            ConsoleMessages.printLogToLogFileAndConsole("Unable to remove init service", "error");
            return false;
        }
        
        switch(exitVal) {
            case "0":
                ConsoleMessages.printToAnsiConsole(Constants.COLDFUSION_INIT_SERVICE_REMOVED);
                break;
            case "1":
            case "2":
                ConsoleMessages.printToAnsiConsole(resultVal);
                break;
        }

        // sysinit is deleted only after the uninstall script has run without the failure marker;
        // the result of delete is not checked.
        File sysInitFile = new File(cfusionBinDirectory + "/sysinit");
        if(sysInitFile.exists()) {
            sysInitFile.delete();
        }
        ConsoleMessages.printLogToLogFileAndConsole("successfully removed init service", "info");

        return true;
    }

    /**
     * Get number of columns for terminal.
     * @return integer representing login console width
     */
    public static int getTerminalColumns() {
        String []command = new String[]{"tput", "cols"};
        // tput cols prints the width as text; trim drops the trailing newline, and non-numeric
        // output makes Integer.parseInt throw NumberFormatException to the caller.
        int columns = Integer.parseInt(XPlatUtils.exec(command).trim());
        return columns;
    }

    /**
     * Get number of rows for terminal.
     * @return integer representing login console height
     */
    public static int getTerminalRows() {
        String []command = new String[]{"tput", "lines"};
        // Same parsing as getTerminalColumns, using tput lines for the height.
        int rows = Integer.parseInt(XPlatUtils.exec(command).trim());
        return rows;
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
        // updating ownership of cf folder
        String []changeOwnershipCFFolderCmd = new String[]{"chown", "-R", userName + ":bin",  coldFusionHomeDirectory};
        // chown -R gives the whole home directory to the runtime user and the bin group. Only a
        // failure here stops the method, since the chmod results below are not checked.
        if (XPlatUtils.exec(changeOwnershipCFFolderCmd).equals(InstallerProperties.COLDFUSION_NZEC_STRING)) {
            return false;
        }
        // The final argument is true only for the two directories, bin and config/cfsetup. The
        // seed, password and license properties get 600 (owner read-write), and the password reset
        // script and jar get 700.
        XPlatUtils.changeUnixPermission(cfusionBinDirectory, "755", true);
        XPlatUtils.changeUnixPermission(cfusionLibDirectory + "/seed.properties", "600", false);
        XPlatUtils.changeUnixPermission(cfusionLibDirectory + "/password.properties", "600", false);
        XPlatUtils.changeUnixPermission(cfusionLibDirectory + "/license.properties", "600", false);
        XPlatUtils.changeUnixPermission(cfusionLibDirectory + "/licenseinfo.properties", "644", false);
        XPlatUtils.changeUnixPermission(cfusionBinDirectory + "/passwordreset.sh", "700", false);
        XPlatUtils.changeUnixPermission(cfusionBinDirectory + "/cf-passwordreset.jar", "700", false);
        XPlatUtils.changeUnixPermission(coldFusionHomeDirectory + "cfusion/runtime/bin/wsconfig", "755", false);
        XPlatUtils.changeUnixPermission(coldFusionHomeDirectory + "config/cfsetup", "755", true);

        return true;

    }

    public static boolean stopCF(String coldFusionHomeDirectory) {
        ConsoleMessages.printLogToLogFileAndConsole("Stopping ColdFusion at " + coldFusionHomeDirectory, "info");
        String cfusionBinDirectory = String.format(coldFusionHomeDirectory + "cfusion/bin");
        File coldfusionExec = new File(cfusionBinDirectory + "/coldfusion");

        // Returns false without stopping anything when cfusion/bin/coldfusion is absent.
        if (!coldfusionExec.exists()) {
            return false;
        }

        try {
            String[] cmd = new String[]{"/bin/sh", "-c", "\"" + coldfusionExec + "\" stop"};
            ArrayList<String> resultArray = XPlatUtils.exec(cmd, true);
            String exitVal = resultArray.get(0);
            String resultVal = resultArray.get(1);
            if (exitVal.equals(InstallerProperties.COLDFUSION_NZEC_STRING)) {
                ConsoleMessages.printLogToLogFileAndConsole("Unable to stop ColdFusion at " + coldFusionHomeDirectory, "error");
                return false;
            }

            // Exit value 1 ends the whole installer through errorAndExit, with the script output
            // as the message; 0 prints that output. Other values print nothing and still report
            // success below.
            switch(exitVal) {
                case "1":
                    ConsoleMessages.errorAndExit(resultVal);
                    break;
                case "0":
                    ConsoleMessages.printToAnsiConsole(resultVal);
                    break;
            }
        } catch (Exception e) {
            // An exception from exec or from reading the result list gives false, and the stopped
            // message is not logged.
            return false;
        }

        ConsoleMessages.printLogToLogFileAndConsole("Stopped ColdFusion at " + coldFusionHomeDirectory, "info");

        return true;
    }


}
