package coldfusion.license.ngl.operationConfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Represents the signatures for the vendor certificate.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OperatingConfigPayloadPOJO$Signatures
{
    /**
     * Bound from the keys signature1 and signature2. A missing key leaves its field null, and
     * unknown keys are ignored.
     */
    @JsonProperty("signature1")
    private String signature1;

    @JsonProperty("signature2")
    private String signature2;

    /**
     * Retrieves the first signature.
     * @return the first signature
     */
    public String getSignature1() {
        return signature1;
    }

    /**
     * Sets the first signature.
     * @param signature1 the first signature
     */
    public void setSignature1(String signature1) {
        this.signature1 = signature1;
    }

    /**
     * Retrieves the second signature.
     * @return the second signature
     */
    public String getSignature2() {
        return signature2;
    }

    /**
     * Sets the second signature.
     * @param signature2 the second signature
     */
    public void setSignature2(String signature2) {
        this.signature2 = signature2;
    }
}
