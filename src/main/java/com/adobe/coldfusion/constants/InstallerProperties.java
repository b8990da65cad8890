/*
 * Holds installer defaults: install directories for each platform, the Windows service name and
 * description, the admin port, the deployment type, the runtime user and the confirmation prompts.
 * Several values are copied from Constants when the class first loads. All fields are public and
 * static but not final, so any code can replace them while the installer runs.
 */
package com.adobe.coldfusion.constants;

import com.adobe.coldfusion.enums.DeploymentType;
import com.adobe.coldfusion.loc.Constants;

public class InstallerProperties {

    public static String DEFAULT_CF_DIRECTORY_WIN = "C:\\ColdFusion2025";
    public static String DEFAULT_CF_DIRECTORY_MAC = "/Applications/ColdFusion2025";
    public static String DEFAULT_CF_DIRECTORY_LINUX = "/opt/coldfusion2025";
    public static String COLDFUSION_DEFAULT_SERVICE_NAME_WINDOWS = "ColdFusion 2025 Application Server";
    public static String COLDFUSION_DEFAULT_SERVICE_DESCRIPTION_WINDOWS = Constants.COLDFUSION_DEFAULT_SERVICE_DESCRIPTION_WINDOWS;
    /**
     * The value is simply the field's own name.
     */
    public static String COLDFUSION_NZEC_STRING = "COLDFUSION_NZEC_STRING";
    public static String COLDFUSION_WELCOME_STRING = Constants.COLDFUSION_WELCOME_STRING;
    public static String COLDFUSION_INSTALLVARIABLES_PROPERTIES = "installvariables.properties";
    /**
     * The default admin port is 8500.
     */
    public static Integer COLDFUSION_DEFAULT_ADMIN_PORT = 8500;

    public static DeploymentType COLDFUSION_DEFAULT_DEPLOYMENT_TYPE = DeploymentType.PRODUCTION;
    /**
     * The default runtime user is the account "nobody".
     */
    public static String COLDFUSION_RUNTIME_USER = "nobody";

    public static String CF_INSTALL_CONFIRMATION_PROMPT = Constants.CF_INSTALL_CONFIRMATION_PROMPT;
    public static String CF_UNINSTALL_CONFIRMATION_PROMPT = Constants.CF_UNINSTALL_CONFIRMATION_PROMPT;
}
