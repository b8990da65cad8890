package coldfusion.license.ngl.profile.impl;

import coldfusion.license.ngl.operationConfig.OperationConfig;
import coldfusion.license.ngl.os.OSManagerFactory;
import coldfusion.license.ngl.security.CryptoUtil;
import coldfusion.license.ngl.util.LicenseLogger;
import coldfusion.license.ngl.util.PathUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The vendor-signed part of an operating config file: the vendor-signed values in the payload's
 * asnpData, as compact JSON text, and the signatures given beside them.
 * LicenseVerifier checks those signatures against the installed certificates.
 */
public class LicenseProfile {

    private final String name;
    private final String signedContent;
    private final List<String> signatures;

    private LicenseProfile(String name, String signedContent, List<String> signatures) {
        this.name = name;
        this.signedContent = signedContent;
        this.signatures = signatures;
    }

    /**
     * Reads the named file from the OperatingConfigs folder under the program data path. Returns
     * null when the file or its payload can't be read; logFailure logs the reason.
     */
    public static LicenseProfile load(String operatingConfigName, boolean logFailure) {
        try {
            String path = Paths.get(OSManagerFactory.INSTANCE.getOSManager().getProgramDataPath(),
                    OperationConfig.OPERATING_CONFIGS_DIRECTORY_NAME, operatingConfigName).toString();
            ObjectMapper objectMapper = new ObjectMapper();
            String payload = objectMapper.readTree(PathUtils.readFile(path)).get(OperationConfig.PAYLOAD).asText();
            JsonNode signedValues = objectMapper.readTree(CryptoUtil.decode(payload))
                    .path("asnpData").path("adobeCertSignedValues");
            List<String> signatures = new ArrayList<>();
            for (String key : new String[] { "signature1", "signature2" }) {
                JsonNode signature = signedValues.path("signatures").get(key);
                if (signature != null && signature.isTextual()) {
                    signatures.add(signature.asText());
                }
            }
            return new LicenseProfile(operatingConfigName, signedValues.path("values").toString(), signatures);
        } catch (Exception e) {
            if (logFailure) {
                LicenseLogger.error("Could not read operating config " + operatingConfigName, e, false);
            }
            return null;
        }
    }

    public String getName() {
        return name;
    }

    /**
     * The text the signatures were made over. Empty when the payload has no signed values.
     */
    public String getSignedContent() {
        return signedContent;
    }

    public List<String> getSignatures() {
        return signatures;
    }
}
