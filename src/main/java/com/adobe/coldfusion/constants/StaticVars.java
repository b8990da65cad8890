/*
 * Holds installer state shared across the whole process: the detected operating system, the Java
 * EE flag, the installer mode, the silent properties file path and the terminal size. Until
 * initStaticVars runs, the terminal size keeps its defaults of 50 columns and 30 rows and the
 * operating system is null. Because the terminal lookups choose a helper based on the operating
 * system, detection has to happen before them.
 */
package com.adobe.coldfusion.constants;

import com.adobe.coldfusion.enums.InstallerMode;
import com.adobe.coldfusion.enums.OperatingSystem;
import com.adobe.coldfusion.utils.LinuxInstallerUtils;
import com.adobe.coldfusion.utils.WindowsInstallerUtils;

public class StaticVars {
    public static OperatingSystem currentOperatingSystem;
    public static Boolean isJavaEE = false;
    public static InstallerMode installerMode;
    public static String silentPropertiesFile = null;
    public static  Integer terminalColumns = 50;
    public static  Integer terminalRows = 30;

    /**
     * Initialize all the static variables
     */
    public static void initStaticVars() {
        // Turns off JLine event expansion before any input is read, so JLine does not treat "!"
        // sequences in typed text as history events.
        System.setProperty("jline.expandevents", "false");
        // This must come first, because both terminal lookups below branch on
        // currentOperatingSystem.
        initOperatingSystem();
        terminalColumns = initTerminalColumns();
        terminalRows = initTerminalRows();
    }

    /**
     * ProductEditionValidator reads this flag to refuse the STANDARD edition, so set it before
     * edition input is validated.
     */
    public static void setIsJavaEE(Boolean isJavaEE){
        StaticVars.isJavaEE = isJavaEE;
    }

    /**
     * Initialize the OperatingSystem variable
     */
    private static void initOperatingSystem() {
        // os.name is upper-cased for each test. An OS that matches none of the three prefixes
        // leaves currentOperatingSystem null, and the terminal lookups then treat it as
        // non-Windows.
        if (System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")) {
            currentOperatingSystem = OperatingSystem.WINDOWS;
        } else if (System.getProperty("os.name").toUpperCase().startsWith("MAC")) {
            currentOperatingSystem = OperatingSystem.MACOSX;
        } else if (System.getProperty("os.name").toUpperCase().startsWith("LINUX")) {
            currentOperatingSystem = OperatingSystem.LINUX;
        }
    }

    /**
     * Get the number of terminal columns
     * @return Number of columns available for the window
     */
    private static int initTerminalColumns(){
        int columns = 50;
        // Any exception from the helper leaves the default of 50 columns. macOS also goes through
        // the Linux helper here.
        try{
            if(currentOperatingSystem == OperatingSystem.WINDOWS){
                columns = WindowsInstallerUtils.getTerminalColumns();
            }
            else{
                columns = LinuxInstallerUtils.getTerminalColumns();
            }
        }catch (Exception exp){
            //do-nothing
        }
        return columns;
    }

    /**
     * Get the number of terminal rows
     * @return Number of rows available for the window
     */
    private static int initTerminalRows(){
        int rows = 30;
        // As with columns, any failure keeps the default of 30 rows. Every OS other than Windows
        // uses the Linux helper.
        try{
            if(currentOperatingSystem == OperatingSystem.WINDOWS){
                rows = WindowsInstallerUtils.getTerminalRows();
            }
            else{
                rows = LinuxInstallerUtils.getTerminalRows();
            }
        }catch (Exception exp){
            //do-nothing
        }
        return rows;
    }

}
