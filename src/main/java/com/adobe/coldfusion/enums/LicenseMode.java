/*
 * Gives each license mode a fixed int code, 1 or 2.
 */
package com.adobe.coldfusion.enums;

public enum LicenseMode {
    NUL(1),
    FRL(2);

    private final int value;

    LicenseMode(int newValue) {
        value = newValue;
    }

    public int getValue() { return value; }
}
