package com.adobe.coldfusion.loc;

import java.util.ResourceBundle;

/**
 * Reads the installer's texts from the bundle messages.properties in this package. A missing key
 * throws MissingResourceException.
 */
public class Messages {
    private static final String BUNDLE_NAME = "com.adobe.coldfusion.loc.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    public static String getString(String key) {
        return RESOURCE_BUNDLE.getString(key);
    }
}
