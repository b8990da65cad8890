package coldfusion.license.ngl.operationConfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Represents the customer certificate signed values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OperatingConfigPayloadPOJO$CustomerCertSignedValues
{
    /**
     * The signatures use the keys customerSignature1 and customerSignature2, not the vendor-side
     * signature1 and signature2.
     */
    @JsonProperty("signatures")
    private OperatingConfigPayloadPOJO$CustomerSignatures signatures;

    /**
     * Kept as a raw string, not parsed here. Any caller needing its fields must parse it, and a
     * missing key leaves it null.
     */
    @JsonProperty("values")
    private String values;

    /**
     * Retrieves the customer certificate signatures.
     * @return the customer certificate signatures
     */
    public OperatingConfigPayloadPOJO$CustomerSignatures getSignatures() {
        return signatures;
    }

    /**
     * Sets the customer certificate signatures.
     * @param signatures the customer certificate signatures
     */
    public void setSignatures(OperatingConfigPayloadPOJO$CustomerSignatures signatures) {
        this.signatures = signatures;
    }

    /**
     * Retrieves the values as a JSON string.
     * @return the values string
     */
    public String getValues() {
        return values;
    }

    /**
     * Sets the values as a JSON string.
     * @param values the values string
     */
    public void setValues(String values) {
        this.values = values;
    }
}
