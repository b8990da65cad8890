/*
 * A plain mutable holder for the device fields, set one by one. The text fields stay null until
 * set and take any text unchecked, including a currentDate in any format. Under Jackson's default
 * bean mapping each getter names a JSON key, so a rename changes the request body.
 */
package coldfusion.license.ngl.lps;

/**
 * The device part of a registration request.
 */
public class LpsRequest$DeviceDetailsDTO {

    /**
     * DeviceManager.getDeviceId gives text of this kind: 64 lower-case hex digits, a SHA-256 hash
     * of the sorted hardware addresses, or of the host name when there are none.
     */
    private String deviceId;
    private String deviceName;
    private String osUserId;
    private String osName;
    private String osVersion;
    /**
     * The one primitive field: it starts false and is never null, and its is-prefixed getter still
     * maps to the key enableVdiMarkerExists.
     */
    private boolean enableVdiMarkerExists;
    private String currentDate;
    private String embeddedBrowserVersion;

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

    public String getOsUserId() {
        return osUserId;
    }

    public void setOsUserId(String osUserId) {
        this.osUserId = osUserId;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public boolean isEnableVdiMarkerExists() {
        return enableVdiMarkerExists;
    }

    public void setEnableVdiMarkerExists(boolean enableVdiMarkerExists) {
        this.enableVdiMarkerExists = enableVdiMarkerExists;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getEmbeddedBrowserVersion() {
        return embeddedBrowserVersion;
    }

    public void setEmbeddedBrowserVersion(String embeddedBrowserVersion) {
        this.embeddedBrowserVersion = embeddedBrowserVersion;
    }
}
