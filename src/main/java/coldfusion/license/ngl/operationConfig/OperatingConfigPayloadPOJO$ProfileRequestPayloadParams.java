package coldfusion.license.ngl.operationConfig;

import java.util.List;

/**
 * Represents the profile request payload parameters.
 */
public class OperatingConfigPayloadPOJO$ProfileRequestPayloadParams
{
    /**
     * Both lists hold plain strings and are stored as given, without a copy. They are null when
     * absent. Unknown keys follow the mapper's setting because there is no ignore annotation.
     */
    private List<String> deviceParams;

    private List<String> appParams;

    /**
     * Retrieves the device parameters.
     * @return the device parameters
     */
    public List<String> getDeviceParams() {
        return deviceParams;
    }

    /**
     * Sets the device parameters.
     * @param deviceParams the device parameters
     */
    public void setDeviceParams(List<String> deviceParams) {
        this.deviceParams = deviceParams;
    }

    /**
     * Retrieves the application parameters.
     * @return the application parameters
     */
    public List<String> getAppParams() {
        return appParams;
    }

    /**
     * Sets the application parameters.
     * @param appParams the application parameters
     */
    public void setAppParams(List<String> appParams) {
        this.appParams = appParams;
    }
}
