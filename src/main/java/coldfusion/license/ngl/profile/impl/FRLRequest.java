/*
 * Plain data holder grouping a template id, an NPD id with its precedence, and two nested groups.
 * AppDetails carries the current profile id and the app and library identity and versions.
 * DeviceDetails carries the date, device identity, OS details and environment flags. Values are
 * only stored as callers set them; nothing is validated or derived, and only two DeviceDetails
 * fields carry Jackson annotations.
 */
package coldfusion.license.ngl.profile.impl;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FRLRequest {
	
    private AppDetails appDetails;
    private String asnpTemplateId;
    private DeviceDetails deviceDetails;
    private String npdId;
    /**
     * Primitive, so an unset precedence reads as 0 rather than null.
     */
    private int npdPrecedence;
    
    public AppDetails getAppDetails() {
        return appDetails;
    }

    public void setAppDetails(AppDetails appDetails) {
        this.appDetails = appDetails;
    }

    public String getAsnpTemplateId() {
        return asnpTemplateId;
    }

    public void setAsnpTemplateId(String asnpTemplateId) {
        this.asnpTemplateId = asnpTemplateId;
    }

    public DeviceDetails getDeviceDetails() {
        return deviceDetails;
    }

    public void setDeviceDetails(DeviceDetails deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    public String getNpdId() {
        return npdId;
    }

    public void setNpdId(String npdId) {
        this.npdId = npdId;
    }

    public int getNpdPrecedence() {
        return npdPrecedence;
    }

    public void setNpdPrecedence(int npdPrecedence) {
        this.npdPrecedence = npdPrecedence;
    }

    /**
     * Identity and version strings for the app; it has no annotations, so Jackson derives property
     * names from the getters and setters.
     */
    public static class AppDetails {

        private String currentAsnpId;
        private String nglAppId;
        private String nglAppVersion;
        private String nglLibVersion;

        public String getCurrentAsnpId() {
            return currentAsnpId;
        }

        public void setCurrentAsnpId(String currentAsnpId) {
            this.currentAsnpId = currentAsnpId;
        }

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

        public String getNglLibVersion() {
            return nglLibVersion;
        }

        public void setNglLibVersion(String nglLibVersion) {
            this.nglLibVersion = nglLibVersion;
        }

    }

    /**
     * Device and OS details. The two JsonProperty fields keep an "is" prefix in JSON, because
     * Jackson would otherwise derive the names virtualEnvironment and osUserAccountInDomain from
     * the isX getters.
     */
    public static class DeviceDetails {

        /**
         * Held as a String, so its format is whatever the caller supplies.
         */
        private String currentDate;
        private String deviceId;
        private String deviceName;
        /**
         * Unannotated, so Jackson uses enableVdiMarkerExists, the name derived from its getter and
         * setter.
         */
        private boolean enableVdiMarkerExists;
        /**
         * Serialized as isOsUserAccountInDomain; setIsOsUserAccountInDomain maps to that same name
         * when reading JSON.
         */
        @JsonProperty("isOsUserAccountInDomain")
        private boolean osUserAccountInDomain;
        /**
         * Serialized as isVirtualEnvironment, matching the setter setIsVirtualEnvironment on
         * input.
         */
        @JsonProperty("isVirtualEnvironment")
        private boolean virtualEnvironment;
        private String osName;
        private String osUserId;
        private String osVersion;

        public String getCurrentDate() {
            return currentDate;
        }

        public void setCurrentDate(String currentDate) {
            this.currentDate = currentDate;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public boolean isEnableVdiMarkerExists() {
            return enableVdiMarkerExists;
        }

        public void setEnableVdiMarkerExists(boolean enableVdiMarkerExists) {
            this.enableVdiMarkerExists = enableVdiMarkerExists;
        }

        public boolean isOsUserAccountInDomain() {
            return osUserAccountInDomain;
        }

        public void setIsOsUserAccountInDomain(boolean osUserAccountInDomain) {
            this.osUserAccountInDomain = osUserAccountInDomain;
        }

        public boolean isVirtualEnvironment() {
            return virtualEnvironment;
        }

        public void setIsVirtualEnvironment(boolean virtualEnvironment) {
            this.virtualEnvironment = virtualEnvironment;
        }

        public String getOsName() {
            return osName;
        }

        public void setOsName(String osName) {
            this.osName = osName;
        }

        public String getOsUserId() {
            return osUserId;
        }

        public void setOsUserId(String osUserId) {
            this.osUserId = osUserId;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }
    }

}
