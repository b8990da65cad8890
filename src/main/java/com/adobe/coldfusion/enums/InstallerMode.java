package com.adobe.coldfusion.enums;

/**
 * CONSOLE asks every question on the terminal. SILENT reads the answers from the properties file
 * given with -f.
 */
public enum InstallerMode {
    CONSOLE,
    SILENT;
}
