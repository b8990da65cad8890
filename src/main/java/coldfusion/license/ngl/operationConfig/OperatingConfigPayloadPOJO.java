package coldfusion.license.ngl.operationConfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Represents the outer layer of the operation config payload,
 * which includes deployment mode, asnpData, and profileRequestPayloadParams.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OperatingConfigPayloadPOJO
{
    private String id;

    private String npdId;

    private String nglAppId;

    /**
     * A primitive int, so a payload without npdPrecedence binds as 0, not null.
     */
    private int npdPrecedence;

    /**
     * Unknown keys anywhere in this object are ignored because of the class-level annotation.
     */
    @JsonProperty("asnpData")
    private OperatingConfigPayloadPOJO$AsnpData asnpData;

    private String profileServerUrl;

    private OperatingConfigPayloadPOJO$ProfileRequestPayloadParams profileRequestPayloadParams;

    /**
     * Starts as an empty string rather than null. Callers get null only if null is set explicitly.
     */
    private String deploymentMode = "";

    /**
     * A primitive, so it is false when the payload leaves it out.
     */
    private boolean overrideDevice;

    private OperatingConfigPayloadPOJO$Branding branding;

    public OperatingConfigPayloadPOJO$Branding getBranding() {
        return branding;
    }

    public void setBranding(OperatingConfigPayloadPOJO$Branding branding) {
        this.branding = branding;
    }

    /**
     * Retrieves the operating config ID.
     * @return the config ID
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the operating config ID.
     * @param id the config ID
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Retrieves the NPD ID associated with the operation config.
     * @return the NPD ID
     */
    public String getNpdId() {
        return npdId;
    }

    /**
     * Sets the NPD ID for the operation config.
     * @param npdId the NPD ID
     */
    public void setNpdId(String npdId) {
        this.npdId = npdId;
    }

    /**
     * Retrieves the NGL App ID associated with the operation config.
     * @return the NGL app ID
     */
    public String getNglAppId() {
        return nglAppId;
    }

    /**
     * Sets the NGL App ID for the operation config.
     * @param nglAppId the NGL app ID
     */
    public void setNglAppId(String nglAppId) {
        this.nglAppId = nglAppId;
    }

    /**
     * Retrieves the precedence value for the NPD.
     * @return the NPD precedence
     */
    public int getNpdPrecedence() {
        return npdPrecedence;
    }

    /**
     * Sets the precedence value for the NPD.
     * @param npdPrecedence the NPD precedence
     */
    public void setNpdPrecedence(int npdPrecedence) {
        this.npdPrecedence = npdPrecedence;
    }

    /**
     * Retrieves the ASNP data.
     * @return the ASNP data
     */
    public OperatingConfigPayloadPOJO$AsnpData getAsnpData() {
        return asnpData;
    }

    /**
     * Sets the ASNP data.
     * @param asnpData the ASNP data
     */
    public void setAsnpData(OperatingConfigPayloadPOJO$AsnpData asnpData) {
        this.asnpData = asnpData;
    }

    /**
     * Retrieves the profile server URL.
     * @return the profile server URL
     */
    public String getProfileServerUrl() {
        return profileServerUrl;
    }

    /**
     * Sets the profile server URL.
     * @param profileServerUrl the profile server URL
     */
    public void setProfileServerUrl(String profileServerUrl) {
        this.profileServerUrl = profileServerUrl;
    }

    /**
     * Retrieves the profile request payload parameters.
     * @return the profile request payload parameters
     */
    public OperatingConfigPayloadPOJO$ProfileRequestPayloadParams getProfileRequestPayloadParams() {
        return profileRequestPayloadParams;
    }

    /**
     * Sets the profile request payload parameters.
     * @param profileRequestPayloadParams the profile request payload parameters
     */
    public void setProfileRequestPayloadParams(OperatingConfigPayloadPOJO$ProfileRequestPayloadParams profileRequestPayloadParams) {
        this.profileRequestPayloadParams = profileRequestPayloadParams;
    }

    /**
     * Retrieves the deployment mode for the operation config.
     * @return the deployment mode
     */
    public String getDeploymentMode() {
        return deploymentMode;
    }

    /**
     * Sets the deployment mode for the operation config.
     * @param deploymentMode the deployment mode
     */
    public void setDeploymentMode(String deploymentMode) {
        this.deploymentMode = deploymentMode;
    }

    /**
     * Checks if the device is overridden.
     * @return true if the device is overridden, false otherwise
     */
    public boolean isOverrideDevice() {
        return overrideDevice;
    }

    /**
     * Checks if the operation config is in FRL offline mode.
     * @return true if FRL offline, false otherwise
     */
    public boolean isFRLOffline() {
        // Derived only from overrideDevice, not from deploymentMode. A payload that names FRL
        // offline in deploymentMode but omits overrideDevice reports false here.
        return isOverrideDevice();
    }

    /**
     * Sets the override device status and updates deployment mode if necessary.
     * @param overrideDevice the override device status
     */
    public void setOverrideDevice(boolean overrideDevice) {
        // Setting true forces deploymentMode to FRL_OFFLINE, while setting false leaves
        // deploymentMode as it was. When both fields are set, for example during JSON binding,
        // whichever setter runs last decides deploymentMode.
        this.overrideDevice = overrideDevice;
        if (overrideDevice) {
            this.deploymentMode = OperatingMode.FRL_OFFLINE.getValue();
        }
    }
}
