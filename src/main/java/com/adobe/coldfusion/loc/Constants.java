/*
 * Holds message texts as public static final String fields, each read through Messages.getString
 * with a key of the form ColdfusionInstaller.N. The calls run top to bottom while the class is
 * initialized, so each field is fixed from then on and later changes to what Messages returns are
 * not seen. Because the values come from method calls, they are not compile-time constants and are
 * not inlined into classes that read them, so callers need no recompile when the bundle text
 * changes. The $NON-NLS-1$ markers tell Eclipse's externalization check that the key literal
 * itself is not to be translated.
 */
package com.adobe.coldfusion.loc;

/**
 * If a getString call throws an unchecked exception during initialization, the first access fails
 * with ExceptionInInitializerError and every later access to any field here fails with
 * NoClassDefFoundError, so one failing lookup blocks all of these messages.
 */
public class Constants {

    /**
     * The number after ColdfusionInstaller. rises with the field order: this field reads key 0,
     * and COLDFUSION_WELCOME_STRING two lines down reads key 2.
     */
    public static final String CF_INSTALL_CONFIRMATION_PROMPT                   = Messages.getString("ColdfusionInstaller.0"); //$NON-NLS-1$
    public static final String CF_UNINSTALL_CONFIRMATION_PROMPT                 = Messages.getString("ColdfusionInstaller.1"); //$NON-NLS-1$
    public static final String COLDFUSION_WELCOME_STRING                        = Messages.getString("ColdfusionInstaller.2"); //$NON-NLS-1$
    public static final String COLDFUSION_DEFAULT_SERVICE_DESCRIPTION_WINDOWS   = Messages.getString("ColdfusionInstaller.3"); //$NON-NLS-1$
    public static final String COLDFUSION_WINDOWS_DEFAULT_SERVICE_PROMPT_STRING = Messages.getString("ColdfusionInstaller.4"); //$NON-NLS-1$
    public static final String COLDFUSION_INSTALL_SUCCESS_MESSAGE_STRING        = Messages.getString("ColdfusionInstaller.5"); //$NON-NLS-1$
    public static final String COLDFUSION_INSTALL_DIRECTORY_PROMPT              = Messages.getString("ColdfusionInstaller.6"); //$NON-NLS-1$
    public static final String COLDFUSION_INSTALL_ABORT_MESSAGE                 = Messages.getString("ColdfusionInstaller.7"); //$NON-NLS-1$
    /**
     * Prompts for admin port, admin password, RDS password and runtime user take keys 8 to 11 in a
     * row, while their re-entry prompts sit at keys 25 and 28, so texts on one topic are not
     * always at adjacent keys.
     */
    public static final String COLDFUSION_ADMIN_PORT_PROMPT                     = Messages.getString("ColdfusionInstaller.8"); //$NON-NLS-1$
    public static final String COLDFUSION_ADMIN_PASSWORD_PROMPT                 = Messages.getString("ColdfusionInstaller.9"); //$NON-NLS-1$
    public static final String COLDFUSION_RDS_PASSWORD_PROMPT                   = Messages.getString("ColdfusionInstaller.10"); //$NON-NLS-1$
    public static final String COLDFUSION_RUNTIME_USER_PROMPT                   = Messages.getString("ColdfusionInstaller.11"); //$NON-NLS-1$
    
    /**
     * Keys continue without a gap from 12 through 53 in this block, with one field per key and no
     * key used twice, so a field's position here matches its key number.
     */
    public static final String COLDFUSION_ERR_EXCEEDS_MAX_ATTEMPT               = Messages.getString("ColdfusionInstaller.12"); //$NON-NLS-1$
    public static final String COLDFUSION_SEED_GENERATION_LOG                   = Messages.getString("ColdfusionInstaller.13"); //$NON-NLS-1$
    public static final String COLDFUSION_WIN_WARN_CANNOT_CREATE_SERVICE        = Messages.getString("ColdfusionInstaller.14"); //$NON-NLS-1$
    public static final String COLDFUSION_WIN_CREATE_SERVICE_SUCCESS            = Messages.getString("ColdfusionInstaller.15"); //$NON-NLS-1$
    public static final String COLDFUSION_WIN_SERVICE_DOES_NOT_EXIST            = Messages.getString("ColdfusionInstaller.16"); //$NON-NLS-1$
    public static final String COLDFUSION_WIN_CANNOT_DELETE_SERVICE             = Messages.getString("ColdfusionInstaller.17"); //$NON-NLS-1$
    public static final String COLDFUSION_WIN_SERVICE_UNINSTALL_SUCCESS         = Messages.getString("ColdfusionInstaller.18"); //$NON-NLS-1$
    public static final String COLDFUSION_WIN_SERVICE_ATTEMPTING_START          = Messages.getString("ColdfusionInstaller.19"); //$NON-NLS-1$
    public static final String COLDFUSION_WIN_SERVICE_UNABLE_TO_START           = Messages.getString("ColdfusionInstaller.20"); //$NON-NLS-1$
    public static final String COLDFUSION_CANNOT_PROCESS_SILENT_FILE            = Messages.getString("ColdfusionInstaller.21"); //$NON-NLS-1$
    public static final String COLDFUSION_CANNOT_WRITE_UNINSTALL_FILE           = Messages.getString("ColdfusionInstaller.22"); //$NON-NLS-1$
    public static final String COLDFUSION_UPDATE_SERVER_XML_ADMIN_PORT          = Messages.getString("ColdfusionInstaller.23"); //$NON-NLS-1$
    public static final String COLDFUSION_CANNOT_UPDATE_SERVER_XML_ADMIN_PORT   = Messages.getString("ColdfusionInstaller.24"); //$NON-NLS-1$
    public static final String COLDFUSION_RE_ENTER_ADMIN_PASSWORD_PROMPT        = Messages.getString("ColdfusionInstaller.25"); //$NON-NLS-1$
    public static final String COLDFUSION_PORT_BUSY_MESSAGE                     = Messages.getString("ColdfusionInstaller.26"); //$NON-NLS-1$
    public static final String COLDFUSION_LOCATION_INVALID                      = Messages.getString("ColdfusionInstaller.27"); //$NON-NLS-1$
    public static final String COLDFUSION_RE_ENTER_RDS_PASSWORD_PROMPT         = Messages.getString("ColdfusionInstaller.28"); //$NON-NLS-1$
    public static final String COLDFUSION_RUNTIME_USER_DOES_NOT_EXIST           = Messages.getString("ColdfusionInstaller.29"); //$NON-NLS-1$
    public static final String COLDFUSION_INVALID_SERVICE_NAME                  = Messages.getString("ColdfusionInstaller.30"); //$NON-NLS-1$
    public static final String COLDFUSION_SERVICE_ALREADY_EXISTS                = Messages.getString("ColdfusionInstaller.31"); //$NON-NLS-1$
    public static final String COLDFUSION_ADMIN_ACCESS_REQUIRED                 = Messages.getString("ColdfusionInstaller.32"); //$NON-NLS-1$
    public static final String COLDFUSION_ROOT_ACCESS_REQUIRED                  = Messages.getString("ColdfusionInstaller.33"); //$NON-NLS-1$
    public static final String COLDFUSION_CONTROLLER_INVALID_OPTION             = Messages.getString("ColdfusionInstaller.34"); //$NON-NLS-1$
    public static final String COLDFUSION_PASSWORD_MISMATCH                     = Messages.getString("ColdfusionInstaller.35"); //$NON-NLS-1$
    /**
     * In this run a help text and its heading come as adjacent keys with the help text first, for
     * example admin port help at 40 and its heading at 41.
     */
    public static final String COLDFUSION_PASSWORD_HELP_TEXT                    = Messages.getString("ColdfusionInstaller.36"); //$NON-NLS-1$
    public static final String COLDFUSION_ADMIN_PASSWORD_HEADING                = Messages.getString("ColdfusionInstaller.37"); //$NON-NLS-1$
    public static final String COLDFUSION_RDS_PASSWORD_HELP_TEXT                = Messages.getString("ColdfusionInstaller.38"); //$NON-NLS-1$
    public static final String COLDFUSION_RDS_PASSWORD_HEADING                  = Messages.getString("ColdfusionInstaller.39"); //$NON-NLS-1$
    public static final String COLDFUSION_ADMIN_PORT_HELP_TEXT                  = Messages.getString("ColdfusionInstaller.40"); //$NON-NLS-1$
    public static final String COLDFUSION_ADMIN_PORT_HEADING                    = Messages.getString("ColdfusionInstaller.41"); //$NON-NLS-1$
    public static final String COLDFUSION_WIN_SERVICE_HELP_TEXT                 = Messages.getString("ColdfusionInstaller.42"); //$NON-NLS-1$
    public static final String COLDFUSION_WIN_SERVICE_HEADING                   = Messages.getString("ColdfusionInstaller.43"); //$NON-NLS-1$
    public static final String COLDFUSION_RUNTIME_USER_HELP_TEXT                = Messages.getString("ColdfusionInstaller.44"); //$NON-NLS-1$
    public static final String COLDFUSION_RUNTIME_USER_HEADING                  = Messages.getString("ColdfusionInstaller.45"); //$NON-NLS-1$
    public static final String COLDFUSION_SILENT_FILE_DOES_NOT_EXIST            = Messages.getString("ColdfusionInstaller.46"); //$NON-NLS-1$
    public static final String COLDFUSION_SUCCESS_MESSAGE_STRING_LINUX          = Messages.getString("ColdfusionInstaller.47"); //$NON-NLS-1$
    public static final String COLDFUSION_INIT_SERVICE_ADDED                    = Messages.getString("ColdfusionInstaller.48"); //$NON-NLS-1$
    public static final String COLDFUSION_INIT_SERVICE_REMOVED                  = Messages.getString("ColdfusionInstaller.49"); //$NON-NLS-1$
    public static final String COLDFUSION_INSTALL_DIR_HELP_TEXT                 = Messages.getString("ColdfusionInstaller.50"); //$NON-NLS-1$
    public static final String COLDFUSION_UNINSTALL_SUCCESS_MESSAGE_STRING      = Messages.getString("ColdfusionInstaller.51"); //$NON-NLS-1$
    public static final String COLDFUSION_CANNOT_UPDATE_INSTANCES_XML_SERVICE_NAME=Messages.getString("ColdfusionInstaller.52"); //$NON-NLS-1$
    public static final String COLDFUSION_CONFIRMATION__PROMPT_NO               = Messages.getString("ColdfusionInstaller.53"); //$NON-NLS-1$
    
    /**
     * EULA texts take keys 54 to 58, with the heading at 55 before the help text at 56, the
     * reverse of the help-then-heading order used at keys 36 to 45.
     */
    public static final String EULA_NOT_ACCEPTED_ERROR      = Messages.getString("ColdfusionInstaller.54"); //$NON-NLS-1$
    public static final String EULA_HEADING                 = Messages.getString("ColdfusionInstaller.55"); //$NON-NLS-1$
    public static final String EULA_HELP_TEXT               = Messages.getString("ColdfusionInstaller.56"); //$NON-NLS-1$
    public static final String EULA_PROMPT                  = Messages.getString("ColdfusionInstaller.57"); //$NON-NLS-1$
    public static final String EULA_PROMPT_WARNING_MESSAGE  = Messages.getString("ColdfusionInstaller.58"); //$NON-NLS-1$
    
    /**
     * Deployment type texts take keys 59 to 61; nothing here links them to the DeploymentType
     * codes 1 to 5.
     */
    public static final String DEPLOYMENT_TYPE_HEADING       = Messages.getString("ColdfusionInstaller.59"); //$NON-NLS-1$
    public static final String DEPLOYMENT_TYPE_HELP_TEXT     = Messages.getString("ColdfusionInstaller.60"); //$NON-NLS-1$
    public static final String DEPLOYMENT_TYPE_INVALID_VALUE = Messages.getString("ColdfusionInstaller.61"); //$NON-NLS-1$
    
    /**
     * EULA_PROMPT_PROMPT_MESSAGE_2 reads key 63, apart from the other EULA keys 54 to 58, so
     * gathering every EULA text by key range needs both places.
     */
    public static final String PASSWORD_NOT_COMPLEX          = Messages.getString("ColdfusionInstaller.62"); //$NON-NLS-1$
    public static final String EULA_PROMPT_PROMPT_MESSAGE_2  = Messages.getString("ColdfusionInstaller.63"); //$NON-NLS-1$
    
    /**
     * Install type texts run over keys 64 to 67 as heading, help text, prompt and invalid value,
     * the same four-part order used later for product edition and license mode.
     */
    public static final String INSTALL_TYPE_HEADING          = Messages.getString("ColdfusionInstaller.64"); //$NON-NLS-1$
    public static final String INSTALL_TYPE_HELP_TEXT        = Messages.getString("ColdfusionInstaller.65"); //$NON-NLS-1$
    public static final String INSTALL_TYPE_PROMPT           = Messages.getString("ColdfusionInstaller.66"); //$NON-NLS-1$
    public static final String INSTALL_TYPE_INVALID_VALUE    = Messages.getString("ColdfusionInstaller.67"); //$NON-NLS-1$

    /**
     * Numbering jumps here from 67 to 70; keys 68 and 69 are not read by any field of this class.
     */
    public static final String INVALID_KEY_WARNING           = Messages.getString("ColdfusionInstaller.70"); //$NON-NLS-1$
    public static final String INVALID_KEY_COMBO_WARNING     = Messages.getString("ColdfusionInstaller.71"); //$NON-NLS-1$
    
    /**
     * Server profile texts use keys 72 to 75 in the order heading, help text, invalid input,
     * prompt, so the prompt comes last, unlike the install type group above.
     */
    public static final String SERVER_PROFILE_HEADING        = Messages.getString("ColdfusionInstaller.72"); //$NON-NLS-1$
    public static final String SERVER_PROFILE_HELP_TEXT      = Messages.getString("ColdfusionInstaller.73"); //$NON-NLS-1$
    public static final String SERVER_PROFILE_INVALID_INPUT  = Messages.getString("ColdfusionInstaller.74"); //$NON-NLS-1$
    public static final String SERVER_PROFILE_PROMPT         = Messages.getString("ColdfusionInstaller.75"); //$NON-NLS-1$
    
    /**
     * Key 76 is read for the IP address prompt while its invalid-input text is at key 83, seven
     * keys on; key 77 on the next line belongs to neither.
     */
    public static final String IP_ADDRESSES_PROMPT           = Messages.getString("ColdfusionInstaller.76"); //$NON-NLS-1$
    public static final String COLDFUSION_INSTALL_SUCCESS_MESSAGE_STRING_JAVA_EE = Messages.getString("ColdfusionInstaller.77"); //$NON-NLS-1$

    /**
     * Key 78 gets its own field rather than reusing the confirmation keys 0, 1 or 53, so each
     * confirmation text can be changed in the bundle on its own.
     */
    public static final String COLDFUSION_RERUN_CONFIRMATION_PROMPT  = Messages.getString("ColdfusionInstaller.78"); //$NON-NLS-1$

    public static final String LICENSE_KEY_NOT_ALLOWED = Messages.getString("ColdfusionInstaller.79"); //$NON-NLS-1$

    public static final String COLDFUSION_CANNOT_COPY_PERFMON  = Messages.getString("ColdfusionInstaller.80"); //$NON-NLS-1$
    public static final String COLDFUSION_CANNOT_UPDATE_REGISTRY  = Messages.getString("ColdfusionInstaller.81"); //$NON-NLS-1$
    public static final String COLDFUSION_EXECUTING_LODCTR  = Messages.getString("ColdfusionInstaller.82"); //$NON-NLS-1$

    public static final String IP_ADDRESS_INVALID_INPUT  = Messages.getString("ColdfusionInstaller.83"); //$NON-NLS-1$

    /**
     * Product edition texts span keys 84 to 87; the ProductEdition codes 1 and 2 are not keys and
     * do not select among these texts.
     */
    public static final String PRODUCT_EDITION_HEADING = Messages.getString("ColdfusionInstaller.84"); //$NON-NLS-1$
    public static final String PRODUCT_EDITION_HELP_TEXT = Messages.getString("ColdfusionInstaller.85"); //$NON-NLS-1$
    public static final String PRODUCT_EDITION_PROMPT = Messages.getString("ColdfusionInstaller.86"); //$NON-NLS-1$
    public static final String PRODUCT_EDITION_INVALID_VALUE = Messages.getString("ColdfusionInstaller.87"); //$NON-NLS-1$
    /**
     * License mode texts follow at 88 to 91 in the same heading, help, prompt and invalid value
     * order as product edition.
     */
    public static final String LICENSE_MODE_HEADING = Messages.getString("ColdfusionInstaller.88"); //$NON-NLS-1$
    public static final String LICENSE_MODE_HELP_TEXT = Messages.getString("ColdfusionInstaller.89"); //$NON-NLS-1$
    public static final String LICENSE_MODE_PROMPT = Messages.getString("ColdfusionInstaller.90"); //$NON-NLS-1$
    public static final String LICENSE_MODE_INVALID_VALUE = Messages.getString("ColdfusionInstaller.91"); //$NON-NLS-1$
    /**
     * Texts named FRL_LICENSE_FILE take keys 92 to 94, 96, 97 and later 102, so a change to them
     * has to cover each of those keys.
     */
    public static final String FRL_LICENSE_FILE_PATH_PROMPT = Messages.getString("ColdfusionInstaller.92"); //$NON-NLS-1$
    public static final String FRL_LICENSE_FILE_PATH_INVALID_JSON = Messages.getString("ColdfusionInstaller.93"); //$NON-NLS-1$
    public static final String FRL_LICENSE_FILE_NOT_COPIED = Messages.getString("ColdfusionInstaller.94"); //$NON-NLS-1$
    /**
     * Key 95 sits inside the FRL run but belongs to a field about JEE mode and the standard
     * edition, so key position alone does not tell a text's subject.
     */
    public static final String JEE_MODE_DOES_NOT_SUPPORT_STD_PRODUCT_EDITION = Messages.getString("ColdfusionInstaller.95"); //$NON-NLS-1$
    public static final String FRL_LICENSE_FILE_PATH_EMPTY = Messages.getString("ColdfusionInstaller.96"); //$NON-NLS-1$
    public static final String FRL_LICENSE_FILE_PATH_DNE = Messages.getString("ColdfusionInstaller.97"); //$NON-NLS-1$
    /**
     * Keys 98 and 99 both pair an FRL file path with another setting, license mode NUL here and
     * install type on the next line.
     */
    public static final String NUL_LICENSE_MODE_WITH_FRL_FILE_PATH = Messages.getString("ColdfusionInstaller.98"); //$NON-NLS-1$
    public static final String FRL_FILE_PATH_WITH_TRIAL_OR_DEV_INSTALL_TYPE = Messages.getString("ColdfusionInstaller.99"); //$NON-NLS-1$

    /**
     * The highest key used in this class is 105. A new message needs a new key both here and in
     * the bundle.
     */
    public static final String USER_PARAMS_HEADING = Messages.getString("ColdfusionInstaller.100"); //$NON-NLS-1$
    /**
     * Headings at keys 100 and 101 sit next to each other, the first for user parameters and this
     * one for applied parameters.
     */
    public static final String APPLIED_PARAMS_HEADING = Messages.getString("ColdfusionInstaller.101"); //$NON-NLS-1$
    /**
     * Key 102 returns to the FRL license file texts last seen at 97.
     */
    public static final String FRL_LICENSE_FILE_PATH_EMPTY_JSON = Messages.getString("ColdfusionInstaller.102"); //$NON-NLS-1$
    public static final String COLDFUSION_UNKNOWN_PROPERTY_IN_SILENT_FILE = Messages.getString("ColdfusionInstaller.103"); //$NON-NLS-1$
    public static final String COLDFUSION_MIGRATION_DOCUMENT_LINK = Messages.getString("ColdfusionInstaller.104"); //$NON-NLS-1$
    /**
     * Key 105 is read last, and because initialization runs top to bottom it is the final
     * getString call made when the class is initialized.
     */
    public static final String COLDFUSION_CONFIGURATION_STEP_FAILED = Messages.getString("ColdfusionInstaller.105"); //$NON-NLS-1$
}
