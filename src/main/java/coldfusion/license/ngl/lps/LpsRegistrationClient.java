/*
 * Registers this installation with a remote licensing service and returns the service's raw JSON
 * reply. register builds a request from app and device details, sends it as JSON with headers that
 * reuse the request's id, and rejects replies that carry a non-200 httpCode or fail signature
 * verification. buildRequest must run before buildHeaders, because the headers read the request id
 * that buildRequest produces. Failures are logged, then thrown again as LpsConnectionException for
 * connection problems or as LpsException for anything else.
 */
package coldfusion.license.ngl.lps;

import coldfusion.license.ngl.config.APIConsumerConfig;
import coldfusion.license.ngl.config.AdobeEndpointConfig;
import coldfusion.license.ngl.config.NULNGLAppConfig;
import coldfusion.license.ngl.device.DeviceManagerFactory;
import coldfusion.license.ngl.os.OSManagerFactory;
import coldfusion.license.ngl.security.SignatureVerifier;
import coldfusion.license.ngl.util.DateFormatter;
import coldfusion.license.ngl.util.HttpTransport;
import coldfusion.license.ngl.util.LicenseLogger;
import coldfusion.license.ngl.util.SessionUtil;
import coldfusion.util.RB;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.restfb.json.JsonException;
import com.restfb.json.JsonObject;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

public class LpsRegistrationClient {

    /**
     * Serializes the LpsRequest into the JSON request body; each client instance holds its own
     * mapper.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * this method is used to register with LPS
     *
     * @param registrationCode the registration id sent in the request
     * @return JSON String of the registration response
     * @throws LpsException
     * @throws LpsConnectionException
     */
    public final String register(String registrationCode) {
        String urlString = AdobeEndpointConfig.INSTANCE.getLpsRegisterEndpoint();
        LpsRequest lpsRequest = buildRequest(registrationCode);
        String httpResponse = null;
        LicenseLogger.log("CF Registration URL: " + urlString, false);
        LicenseLogger.log("CF Registration Request ID: " + lpsRequest.getRequestId(), false);
        // The x-request-id header carries the same id that was logged above, so a logged request
        // can be matched to the outgoing call.
        Map<String, String> headers = buildHeaders(lpsRequest);

        try {
            // The cast works because buildHeaders always creates a HashMap; if buildHeaders
            // returned another Map type, this cast would throw ClassCastException.
            httpResponse = HttpTransport.sendRequest(urlString, objectMapper.writeValueAsString(lpsRequest), (HashMap<String, String>) headers);
            JsonObject jsonp = new JsonObject(httpResponse);

            // All three conditions must hold to fail here. For example,
            // {"httpCode":403,"httpMessage":"Forbidden"} throws with "Forbidden", and an empty
            // httpMessage throws with the localized generic message instead. {"httpCode":403} with
            // no httpMessage passes on to the signature check.
            if (jsonp.has("httpCode") && jsonp.getInt("httpCode") != 200 && jsonp.has("httpMessage")) {
                String message = jsonp.getString("httpMessage").isEmpty()
                    ? RB.getString(LicenseLogger.class, "NGL.Lps.otherError")
                    : jsonp.getString("httpMessage");
                throw new LpsException(message);
            }

            //verify signature of the response
            if (!SignatureVerifier.verify(jsonp)) {
                throw new LpsException(RB.getString(LicenseLogger.class, "NGL.Lps.signature.mismatch"));
            }

            // The reply is logged as a success only after both checks pass.
            LicenseLogger.log("CF Registration Response: " + httpResponse, false);
            return httpResponse;
        } catch (ConnectException | ConnectTimeoutException e) {
            // The log message uses the reply text if one was received; otherwise it uses the
            // exception's message.
            String errorMessage = "CF Registration Failed: " + (httpResponse != null ? httpResponse : e.getMessage());
            LicenseLogger.log(errorMessage, false);
            LicenseLogger.logError("NGL.Lps.connectionError", e, true);
            throw new LpsConnectionException(RB.getString(LicenseLogger.class, "NGL.Lps.connectionError"), e);
        } catch (JsonException e) {
            // A JsonException raised while parsing the reply as JSON lands here, and the
            // unparsable text is placed into the localized log message.
            String errorMessage = RB.getString(LicenseLogger.class, "NGL.Lps.invalidJsonResponse", httpResponse);
            LicenseLogger.log(errorMessage, false);
            LicenseLogger.logError("NGL.Lps.otherError", e, true);
            throw new LpsException(RB.getString(LicenseLogger.class, "NGL.Lps.otherError"), e);
        } catch (Exception e) {
            LicenseLogger.log("CF Registration Failed: " + (httpResponse != null ? httpResponse : e.getMessage()), false);
            LicenseLogger.logError("NGL.Lps.otherError", e, true);
            throw new LpsException(RB.getString(LicenseLogger.class, "NGL.Lps.otherError"), e);
        }
    }

    private static Map<String, String> buildHeaders(LpsRequest request) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-request-id", request.getRequestId());
        headers.put("x-api-key", APIConsumerConfig.INSTANCE.getApiKey());
        return headers;
    }

    /**
     * Fills a fresh request from fixed literals (app id, runtime mode, library version, browser
     * version), configuration values, and the device and OS managers. The date is taken at build
     * time, and the OS user is sent as a hashed name.
     */
    private static LpsRequest buildRequest(String registrationCode) {
        LpsRequest lpsRequest = new LpsRequest();
        lpsRequest.setRegistrationId(registrationCode);

        LpsRequest$AppDetailsDTO appDetails = new LpsRequest$AppDetailsDTO();
        appDetails.setNglAppId("ColdFusion1");
        appDetails.setNglAppVersion(NULNGLAppConfig.NGL_APP_VERSION);
        appDetails.setLocale(NULNGLAppConfig.getLocale());
        appDetails.setSessionId(SessionUtil.getSessionId());
        appDetails.setNglLibRuntimeMode("NAMED_USER_ONLINE");
        appDetails.setNglLibVersion("1.0.0.1");
        appDetails.setAppNameForLocale("ColdFusion");
        appDetails.setAppVersionForLocale(NULNGLAppConfig.APP_VERSION_FOR_LOCALE);

        LpsRequest$DeviceDetailsDTO deviceDetails = new LpsRequest$DeviceDetailsDTO();
        deviceDetails.setDeviceId(DeviceManagerFactory.INSTANCE.getDeviceManager().getDeviceId());
        deviceDetails.setDeviceName(DeviceManagerFactory.INSTANCE.getDeviceManager().getDeviceName());
        deviceDetails.setOsUserId(OSManagerFactory.INSTANCE.getOSManager().getHashedUserName());
        deviceDetails.setOsName(OSManagerFactory.INSTANCE.getOSManager().getOsDescription());
        deviceDetails.setOsVersion(OSManagerFactory.INSTANCE.getOSManager().getOsVersion());
        deviceDetails.setEnableVdiMarkerExists(OSManagerFactory.INSTANCE.getOSManager().isVirtualMachine());
        deviceDetails.setCurrentDate(DateFormatter.getCurrentDate());
        deviceDetails.setEmbeddedBrowserVersion("1.0");

        // The filled details objects are attached to the request last; until then, buildRequest's
        // request holds only the registration id.
        lpsRequest.setAppDetails(appDetails);
        lpsRequest.setDeviceDetails(deviceDetails);

        return lpsRequest;
    }
}
