/*
 * Gives each product edition a fixed int code, 1 or 2.
 */
package com.adobe.coldfusion.enums;

public enum ProductEdition {
    ENTERPRISE(1),
    STANDARD(2);

    private final int value;

    ProductEdition(int newValue) {
        value = newValue;
    }

    public int getValue() { return value; }
}
