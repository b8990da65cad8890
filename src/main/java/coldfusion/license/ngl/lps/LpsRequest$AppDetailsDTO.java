/*
 * A plain mutable holder for eight text fields. Nothing is checked or defaulted, so each field
 * stays null until its setter runs, and empty text passes through unchanged. Under Jackson's
 * default bean mapping each getter name gives the JSON key, so renaming a getter changes the key
 * the server receives.
 */
package coldfusion.license.ngl.lps;

/**
 * The application part of a registration request.
 */
public class LpsRequest$AppDetailsDTO {

    private String nglAppId;
    /**
     * NULNGLAppConfig keeps two version texts of this kind: NGL_APP_VERSION is 2025.0.0 and the
     * shorter APP_VERSION_FOR_LOCALE is 2025.
     */
    private String nglAppVersion;
    /**
     * Free text. NULNGLAppConfig.getLocale gives this shape from the JVM default locale, such as
     * en_US.
     */
    private String locale;
    private String sessionId;
    private String nglLibRuntimeMode;
    private String nglLibVersion;
    private String appNameForLocale;
    private String appVersionForLocale;

    public String getNglAppId() {
        return nglAppId;
    }

    public void setNglAppId(String nglAppId) {
        this.nglAppId = nglAppId;
    }

    public String getNglAppVersion() {
        return nglAppVersion;
    }

    public void setNglAppVersion(String nglAppVersion) {
        this.nglAppVersion = nglAppVersion;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNglLibRuntimeMode() {
        return nglLibRuntimeMode;
    }

    public void setNglLibRuntimeMode(String nglLibRuntimeMode) {
        this.nglLibRuntimeMode = nglLibRuntimeMode;
    }

    public String getNglLibVersion() {
        return nglLibVersion;
    }

    public void setNglLibVersion(String nglLibVersion) {
        this.nglLibVersion = nglLibVersion;
    }

    public String getAppNameForLocale() {
        return appNameForLocale;
    }

    public void setAppNameForLocale(String appNameForLocale) {
        this.appNameForLocale = appNameForLocale;
    }

    public String getAppVersionForLocale() {
        return appVersionForLocale;
    }

    public void setAppVersionForLocale(String appVersionForLocale) {
        this.appVersionForLocale = appVersionForLocale;
    }
}
