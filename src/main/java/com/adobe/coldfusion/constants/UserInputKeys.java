/*
 * Names the keys under which the installer stores the user's answers, and builds a list of every
 * key and a list of the sensitive ones. Both list methods use string literals instead of these
 * fields, so the lists match the fields only while the field values stay as written.
 */
package com.adobe.coldfusion.constants;

import java.util.ArrayList;
import java.util.List;

public class UserInputKeys {

    public static String COLDFUSION_INSTALL_LOCATION = "COLDFUSION_INSTALL_LOCATION";
    public static String COLDFUSION_WIN_SERVICE_NAME = "COLDFUSION_WIN_SERVICE_NAME";
    public static String COLDFUSION_ADMIN_PORT = "COLDFUSION_ADMIN_PORT";
    public static String COLDFUSION_ADMIN_PASSWORD = "COLDFUSION_ADMIN_PASSWORD";
    public static String COLDFUSION_RDS_PASSWORD = "COLDFUSION_RDS_PASSWORD";
    public static String COLDFUSION_RUNTIME_USER = "COLDFUSION_RUNTIME_USER";
    public static String EULA_ACCEPTED = "EULA_ACCEPTED";
    public static String DEPLOYMENT_TYPE = "DEPLOYMENT_TYPE";
    public static String INSTALL_TYPE = "INSTALL_TYPE";
    /**
     * The field name differs from its value: PRODUCT_EDITION holds "LICENSE_EDITION", and
     * getAllKeys lists that string.
     */
    public static String PRODUCT_EDITION = "LICENSE_EDITION";
    public static String LICENSE_ACTIVATION_MODE = "LICENSE_ACTIVATION_MODE";
    public static String LICENSE_FILE_PATH = "LICENSE_FILE_PATH";
    public static String SERVER_PROFILE = "SERVER_PROFILE";
    public static String IP_ADDRESSES = "IP_ADDRESSES";

    /**
     * Get the keys which are sensitive in nature
     * @return List of sensitive user keys
     */
    public static List<String> getSensitiveUserInputs() {
        // Builds a new mutable list on every call, so a caller can change it without affecting
        // later calls. It holds only the admin and RDS password keys, and both also appear in
        // getAllKeys.
        List<String> sensitiveUserInputKeys = new ArrayList<>();
        sensitiveUserInputKeys.add("COLDFUSION_ADMIN_PASSWORD");
        sensitiveUserInputKeys.add("COLDFUSION_RDS_PASSWORD");
        return sensitiveUserInputKeys;
    }

    /**
     * Get all the keys.
     * @return List of all keys
     */
    public static List<String> getAllKeys() {
        // Lists all fourteen keys in the same order as the fields above, in a new ArrayList on
        // each call.
        List<String> allKeys = new ArrayList<>();
        allKeys.add("COLDFUSION_INSTALL_LOCATION");
        allKeys.add("COLDFUSION_WIN_SERVICE_NAME");
        allKeys.add("COLDFUSION_ADMIN_PORT");
        allKeys.add("COLDFUSION_ADMIN_PASSWORD");
        allKeys.add("COLDFUSION_RDS_PASSWORD");
        allKeys.add("COLDFUSION_RUNTIME_USER");
        allKeys.add("EULA_ACCEPTED");
        allKeys.add("DEPLOYMENT_TYPE");
        allKeys.add("INSTALL_TYPE");
        allKeys.add("LICENSE_EDITION");
        allKeys.add("LICENSE_ACTIVATION_MODE");
        allKeys.add("LICENSE_FILE_PATH");
        allKeys.add("SERVER_PROFILE");
        allKeys.add("IP_ADDRESSES");
        return allKeys;
    }
}
