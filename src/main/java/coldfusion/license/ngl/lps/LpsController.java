package coldfusion.license.ngl.lps;

import coldfusion.license.ngl.config.APIConsumerConfig;
import coldfusion.license.ngl.config.AdobeEndpointConfig;
import coldfusion.license.ngl.device.DeviceManagerFactory;
import coldfusion.license.ngl.profile.impl.ASNP;
import coldfusion.license.ngl.profile.impl.NULProfileManager;
import coldfusion.license.ngl.security.SignatureVerifier;
import coldfusion.license.ngl.util.HttpTransport;
import coldfusion.license.ngl.util.LicenseLogger;
import coldfusion.util.RB;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.restfb.json.JsonObject;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.UUID;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Asks the licence server's validate endpoint for this server's profile.
 */
public enum LpsController {
    INSTANCE;

    private final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Posts the app info, this device's id and, when given, the feature pack id. Returns null when
     * the server can't be reached, its answer is not JSON, or an answer carrying a profile fails
     * the signature check.
     */
    public final LpsPollResponse poll(String appInfo, String featurePackId) {
        String urlString = AdobeEndpointConfig.INSTANCE.getLpsValidateEndpoint();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-request-id", UUID.randomUUID().toString());
        headers.put("x-api-key", APIConsumerConfig.INSTANCE.getApiKey());
        String httpResponse = null;
        LicenseLogger.log("Validate URL: " + urlString, false);
        try {
            ObjectNode body = objectMapper.createObjectNode();
            body.put("appInfo", appInfo);
            body.put("deviceId", DeviceManagerFactory.INSTANCE.getDeviceManager().getDeviceId());
            if (featurePackId != null) {
                body.put("featurePackId", featurePackId);
            }
            httpResponse = HttpTransport.sendRequest(urlString, objectMapper.writeValueAsString(body), headers);
            JsonNode json = objectMapper.readTree(httpResponse);
            // A body without httpCode is the answer itself, as for registration.
            LpsPollResponse response = new LpsPollResponse(json.path("httpCode").asInt(200), text(json.get("asnp")),
                    text(json.get("emailId")), text(json.get("activationStatus")));
            if (response.getAsnp() != null && !SignatureVerifier.verify(new JsonObject(httpResponse))) {
                LicenseLogger.logError(RB.getString(LicenseLogger.class, "NGL.Lps.signature.mismatch"));
                return null;
            }
            return response;
        } catch (ConnectException | ConnectTimeoutException e) {
            LicenseLogger.logError("NGL.Lps.connectionError", e, true);
            return null;
        } catch (Exception e) {
            LicenseLogger.log(RB.getString(LicenseLogger.class, "NGL.Lps.invalidJsonResponse", httpResponse), false);
            LicenseLogger.logError("NGL.Lps.otherError", e, true);
            return null;
        }
    }

    /**
     * A text node's text, any other node as JSON, null when absent.
     */
    private static String text(JsonNode node) {
        if (node == null || node.isNull()) {
            return null;
        }
        return node.isTextual() ? node.asText() : node.toString();
    }

    /**
     * The validate answer: its status, the profile (ASNP) JSON, the account e-mail and the
     * activation status.
     */
    public static class LpsPollResponse {

        private final int httpCode;
        private final String asnp;
        private final String emailId;
        private final String activationStatus;

        public LpsPollResponse(int httpCode, String asnp, String emailId, String activationStatus) {
            this.httpCode = httpCode;
            this.asnp = asnp;
            this.emailId = emailId;
            this.activationStatus = activationStatus;
        }

        public int getHttpCode() {
            return httpCode;
        }

        public String getAsnp() {
            return asnp;
        }

        /**
         * The profile bound to an ASNP, or null when there is none or it does not bind.
         */
        public ASNP getAsnpObject() {
            return NULProfileManager.INSTANCE.parseProfile(asnp);
        }

        public String getEmailId() {
            return emailId;
        }

        public String getActivationStatus() {
            return activationStatus;
        }
    }
}
