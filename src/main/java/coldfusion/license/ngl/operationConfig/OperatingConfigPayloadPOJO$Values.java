package coldfusion.license.ngl.operationConfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Represents the values for the vendor certificate.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OperatingConfigPayloadPOJO$Values
{
    /**
     * Every long field in this class is a primitive. A missing key binds as 0, so 0 cannot be told
     * apart from an absent value. This class does not fix the units of the timestamps or
     * intervals.
     */
    @JsonProperty("licenseExpiryTimestamp")
    private long licenseExpiryTimestamp;

    /**
     * Stored and returned as an opaque string. Nothing here parses or checks it.
     */
    @JsonProperty("enigmaData")
    private String enigmaData;

    @JsonProperty("graceTime")
    private long graceTime;

    @JsonProperty("appProfile")
    private String appProfile;

    /**
     * Has a getter but no setter. Jackson still fills it through the annotated field, but other
     * code cannot change it after binding.
     */
    @JsonProperty("commitment")
    private String commitment;

    /**
     * A free-form string that is not checked against any set of statuses. Comparisons elsewhere
     * depend on the exact text.
     */
    @JsonProperty("profileStatus")
    private String profileStatus;

    /**
     * Nothing here enforces any order among warning start, expiry and effective end. For example,
     * a warning start later than the expiry binds without error.
     */
    @JsonProperty("effectiveEndTimestamp")
    private long effectiveEndTimestamp;

    @JsonProperty("licenseExpiryWarningStartTimestamp")
    private long licenseExpiryWarningStartTimestamp;

    /**
     * Separate from appRefreshInterval, and 0 when absent. Code that uses it as a period must
     * handle 0.
     */
    @JsonProperty("nglLibRefreshInterval")
    private long nglLibRefreshInterval;

    @JsonProperty("licenseId")
    private String licenseId;

    /**
     * Arrives as one string, not a list. Splitting or parsing it is left to the caller.
     */
    @JsonProperty("licensedFeatures")
    private String licensedFeatures;

    @JsonProperty("appRefreshInterval")
    private long appRefreshInterval;

    /**
     * A free-form string, like profileStatus, with no validation here.
     */
    @JsonProperty("appEntitlementStatus")
    private String appEntitlementStatus;

    /**
     * Retrieves the commitment value for the vendor certificate.
     * @return the commitment value
     */
    public String getCommitment() {
        return commitment;
    }

    /**
     * Retrieves the license expiry timestamp.
     * @return the license expiry timestamp
     */
    public long getLicenseExpiryTimestamp() {
        return licenseExpiryTimestamp;
    }

    /**
     * Sets the license expiry timestamp.
     * @param licenseExpiryTimestamp the license expiry timestamp
     */
    public void setLicenseExpiryTimestamp(long licenseExpiryTimestamp) {
        this.licenseExpiryTimestamp = licenseExpiryTimestamp;
    }

    /**
     * Retrieves the enigma data for the vendor certificate.
     * @return the enigma data
     */
    public String getEnigmaData() {
        return enigmaData;
    }

    /**
     * Sets the enigma data for the vendor certificate.
     * @param enigmaData the enigma data
     */
    public void setEnigmaData(String enigmaData) {
        this.enigmaData = enigmaData;
    }

    /**
     * Retrieves the grace time for the vendor certificate.
     * @return the grace time
     */
    public long getGraceTime() {
        return graceTime;
    }

    /**
     * Retrieves the app profile for the vendor certificate.
     * @return the app profile
     */
    public String getAppProfile() {
        return appProfile;
    }

    /**
     * Sets the app profile for the vendor certificate.
     * @param appProfile the app profile
     */
    public void setAppProfile(String appProfile) {
        this.appProfile = appProfile;
    }

    /**
     * Sets the grace time for the vendor certificate.
     * @param graceTime the grace time
     */
    public void setGraceTime(long graceTime) {
        this.graceTime = graceTime;
    }

    /**
     * Retrieves the profile status for the vendor certificate.
     * @return the profile status
     */
    public String getProfileStatus() {
        return profileStatus;
    }

    /**
     * Sets the profile status for the vendor certificate.
     * @param profileStatus the profile status
     */
    public void setProfileStatus(String profileStatus) {
        this.profileStatus = profileStatus;
    }

    /**
     * Retrieves the effective end timestamp for the vendor certificate.
     * @return the effective end timestamp
     */
    public long getEffectiveEndTimestamp() {
        return effectiveEndTimestamp;
    }

    /**
     * Sets the effective end timestamp for the vendor certificate.
     * @param effectiveEndTimestamp the effective end timestamp
     */
    public void setEffectiveEndTimestamp(long effectiveEndTimestamp) {
        this.effectiveEndTimestamp = effectiveEndTimestamp;
    }

    /**
     * Retrieves the license expiry warning start timestamp for the vendor certificate.
     * @return the license expiry warning start timestamp
     */
    public long getLicenseExpiryWarningStartTimestamp() {
        return licenseExpiryWarningStartTimestamp;
    }

    /**
     * Sets the license expiry warning start timestamp for the vendor certificate.
     * @param licenseExpiryWarningStartTimestamp the license expiry warning start timestamp
     */
    public void setLicenseExpiryWarningStartTimestamp(long licenseExpiryWarningStartTimestamp) {
        this.licenseExpiryWarningStartTimestamp = licenseExpiryWarningStartTimestamp;
    }

    /**
     * Retrieves the license library refresh interval for the vendor certificate.
     * @return the license library refresh interval
     */
    public long getNglLibRefreshInterval() {
        return nglLibRefreshInterval;
    }

    /**
     * Sets the license library refresh interval for the vendor certificate.
     * @param nglLibRefreshInterval the license library refresh interval
     */
    public void setNglLibRefreshInterval(long nglLibRefreshInterval) {
        this.nglLibRefreshInterval = nglLibRefreshInterval;
    }

    /**
     * Retrieves the license ID for the vendor certificate.
     * @return the license ID
     */
    public String getLicenseId() {
        return licenseId;
    }

    /**
     * Sets the license ID for the vendor certificate.
     * @param licenseId the license ID
     */
    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    /**
     * Retrieves the licensed features for the vendor certificate.
     * @return the licensed features
     */
    public String getLicensedFeatures() {
        return licensedFeatures;
    }

    /**
     * Sets the licensed features for the vendor certificate.
     * @param licensedFeatures the licensed features
     */
    public void setLicensedFeatures(String licensedFeatures) {
        this.licensedFeatures = licensedFeatures;
    }

    /**
     * Retrieves the app refresh interval for the vendor certificate.
     * @return the app refresh interval
     */
    public long getAppRefreshInterval() {
        return appRefreshInterval;
    }

    /**
     * Sets the app refresh interval for the vendor certificate.
     * @param appRefreshInterval the app refresh interval
     */
    public void setAppRefreshInterval(long appRefreshInterval) {
        this.appRefreshInterval = appRefreshInterval;
    }

    /**
     * Retrieves the app entitlement status for the vendor certificate.
     * @return the app entitlement status
     */
    public String getAppEntitlementStatus() {
        return appEntitlementStatus;
    }

    /**
     * Sets the app entitlement status for the vendor certificate.
     * @param appEntitlementStatus the app entitlement status
     */
    public void setAppEntitlementStatus(String appEntitlementStatus) {
        this.appEntitlementStatus = appEntitlementStatus;
    }
}
