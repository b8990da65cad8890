/*
 * Formats installer progress output. Each message is logged first. It is then shown on the console
 * through Jansi in a colour that matches its kind, unless silent mode is on and the caller did not
 * override it. Warning, error and success banners frame the text with dashes no wider than
 * StaticVars.terminalColumns, so that value must be set before they run. Error output ends the
 * process with status 3.
 */
package com.adobe.coldfusion.userio;

import com.adobe.coldfusion.InstallUninstallAction;
import com.adobe.coldfusion.constants.StaticVars;
import com.adobe.coldfusion.enums.InstallerMode;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.fusesource.jansi.Ansi;

/**
 * Class for displaying different types of messages on console showing progress
 * of the installation.
 */
public class ConsoleMessages {

    /**
     * Logger.
     */
    static Logger logger = LogManager.getLogger(InstallUninstallAction.class);

    /**
     * Displays warning message on console
     * @param warningMessage warning text to be displayed
     */
    public static void showWarning(String warningMessage, Boolean toIgnoreSilent) {
        logger.warn(warningMessage);

        // Silent mode only hides the console banner, since logging has already happened;
        // toIgnoreSilent true forces display. A null flag throws NullPointerException on unboxing,
        // but only in silent mode, because && stops at the first false.
        if (StaticVars.installerMode == InstallerMode.SILENT && toIgnoreSilent == false) {
            return;
        }

        // The rule matches the message length, capped at the terminal width: a 120-character
        // warning on an 80-column terminal gets 80 dashes.
        printLineWithMaxScreenLength(warningMessage.length(), Ansi.Color.YELLOW);
        System.out.println(Ansi.ansi().newline().fg(Ansi.Color.YELLOW).a(warningMessage).reset());
        printLineWithMaxScreenLength(warningMessage.length(), Ansi.Color.YELLOW);
        System.out.println(Ansi.ansi().newline().reset());
    }

    public static void showWarning(String warningMessage) {
        showWarning(warningMessage, false);
    }

    /**
     * Displays error message on console and exits
     * @param errorMessage error text to be displayed
     */
    public static void errorAndExit(String errorMessage, Boolean toIgnoreSilent) {
        logger.error(errorMessage);

        // In silent mode the process exits with status 3 before printing; otherwise the banner is
        // shown and the same exit follows, so this method never returns.
        if (StaticVars.installerMode == InstallerMode.SILENT && toIgnoreSilent == false) {
            System.exit(3);
        }

        printLineWithMaxScreenLength(errorMessage.length(), Ansi.Color.RED);
        System.out.println(Ansi.ansi().newline().fg(Ansi.Color.RED).a(errorMessage).reset());
        printLineWithMaxScreenLength(errorMessage.length(), Ansi.Color.RED);
        System.out.println(Ansi.ansi().newline().reset());
        System.exit(3);
    }

    public static void errorAndExit(String errorMessage) {
        errorAndExit(errorMessage, false);
    }

    /**
     * Displays success message on console
     * @param successMessage success text to be displayed
     */
    public static void printSuccessMessage(String successMessage, Boolean toIgnoreSilent) {
        logger.info(successMessage);

        if (StaticVars.installerMode == InstallerMode.SILENT && toIgnoreSilent == false) {
            return;
        }

        printLineWithMaxScreenLength(successMessage.length(), Ansi.Color.GREEN);
        System.out.println(Ansi.ansi().newline().fg(Ansi.Color.GREEN).a(successMessage).reset());
        printLineWithMaxScreenLength(successMessage.length(), Ansi.Color.GREEN);
        System.out.println(Ansi.ansi().newline().reset());
    }

    public static void printSuccessMessage(String successMessage) {
        printSuccessMessage(successMessage, false);
    }

    private static void printLineWithMaxScreenLength(int length, Ansi.Color color) {
        length = (length > StaticVars.terminalColumns.intValue()) ? StaticVars.terminalColumns.intValue() : length;
        // Uses print, not println: the caller's next println begins with newline(), which puts the
        // rule and the message on separate lines.
        System.out.print(Ansi.ansi().fg(color).a(StringUtils.repeat("-", length)).reset());
    }

    private static void printHr() {
        System.out.print(Ansi.ansi().newline().a(StringUtils.repeat("=", StaticVars.terminalColumns.intValue())).newline().reset());
    }

    public static void startSectionWithHeading(String heading) {
        printHr();
        System.out.println(heading);
        // The underline follows the heading's own length and is not capped at the terminal width.
        System.out.println(Ansi.ansi().a(StringUtils.repeat("-", heading.length())).newline().reset());
    }

    public static void printHelpMessage(String helpMessage) {
        System.out.println("");
        System.out.println(helpMessage + "\n");
    }

    public static void printToAnsiConsole(String message) {
        // If Jansi throws any Error or Exception, the same text is printed without Ansi wrapping.
        try {
            System.out.println(Ansi.ansi().a(message).reset());
        } catch (Error | Exception e) {
            System.out.println(message);
        }
    }

    public static void eraseScreen() {
        // Falls back in stages: first Jansi's erase-and-home sequence, then the raw ANSI clear and
        // home escape codes, and finally just an empty line.
        try {
            System.out.println(Ansi.ansi().eraseScreen().cursor(1, 1).reset());  // (line, column)
        } catch (Error | Exception e) {
            try {
                printToAnsiConsole("\033[H\033[2J");
            } catch (Error | Exception e2) {
                System.out.println("");
            }
        }
    }

    /**
     * prints logs to log file and console
     */
    public static void printLogToLogFileAndConsole(String message, String messageType, Boolean toIgnoreSilent) {
        boolean toPrintonConsole = true;
        // Upper-casing lets callers pass "info" or "INFO"; a null messageType throws
        // NullPointerException here.
        messageType = messageType.toUpperCase();

        switch (messageType) {
            case "INFO": {
                logger.info(message);
                break;
            }
            case "WARN": {
                logger.warn(message);
                break;
            }
            case "ERROR": {
                logger.error(message);
                break;
            }
            // DEBUG and TRACE go only to the log. A type outside the five cases is not logged but,
            // with the flag still true, is printed to the console.
            case "DEBUG": {
                logger.debug(message);
                toPrintonConsole = false;
                break;
            }
            case "TRACE": {
                logger.trace(message);
                toPrintonConsole = false;
                break;
            }
        }

        // Logging is already done before the silent check, so silent mode only hides console
        // output.
        if (StaticVars.installerMode == InstallerMode.SILENT && toIgnoreSilent == false) {
            return;
        }

        if (toPrintonConsole) {
            printToAnsiConsole(message);
        }
    }

    public static void printLogToLogFileAndConsole(String message, String messageType) {
        printLogToLogFileAndConsole(message, messageType, false);
    }
}
