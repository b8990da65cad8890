package coldfusion.license.ngl.lps;

import java.util.UUID;

/**
 * The registration request body, written by Jackson under the getter names. Each request gets its
 * own request id when it is made.
 */
public class LpsRequest {

    private final String requestId = UUID.randomUUID().toString();
    private String registrationId;
    private LpsRequest$AppDetailsDTO appDetails;
    private LpsRequest$DeviceDetailsDTO deviceDetails;

    public String getRequestId() {
        return requestId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public LpsRequest$AppDetailsDTO getAppDetails() {
        return appDetails;
    }

    public void setAppDetails(LpsRequest$AppDetailsDTO appDetails) {
        this.appDetails = appDetails;
    }

    public LpsRequest$DeviceDetailsDTO getDeviceDetails() {
        return deviceDetails;
    }

    public void setDeviceDetails(LpsRequest$DeviceDetailsDTO deviceDetails) {
        this.deviceDetails = deviceDetails;
    }
}
