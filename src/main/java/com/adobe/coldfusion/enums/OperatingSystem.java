/*
 * Names three operating systems as plain constants carrying no codes.
 */
package com.adobe.coldfusion.enums;

public enum OperatingSystem {
    WINDOWS,
    MACOSX,
    LINUX;
}
