package coldfusion.license.ngl.operationConfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Represents the vendor certificate signed values in the ASNP data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OperatingConfigPayloadPOJO$AdobeCertSignedValues
{
    /**
     * Bound from the fixed keys "signatures" and "values". Either stays null when its key is
     * missing, and any other key is ignored.
     */
    @JsonProperty("signatures")
    private OperatingConfigPayloadPOJO$Signatures signatures;

    /**
     * Here values is a structured object. The customer-side counterpart keeps its values as a
     * plain string.
     */
    @JsonProperty("values")
    private OperatingConfigPayloadPOJO$Values values;

    /**
     * Retrieves the signatures for the vendor certificate.
     * @return the signatures object
     */
    public OperatingConfigPayloadPOJO$Signatures getSignatures() {
        return signatures;
    }

    /**
     * Sets the signatures for the vendor certificate.
     * @param signatures the signatures object
     */
    public void setSignatures(OperatingConfigPayloadPOJO$Signatures signatures) {
        this.signatures = signatures;
    }

    /**
     * Retrieves the values for the vendor certificate.
     * @return the values object
     */
    public OperatingConfigPayloadPOJO$Values getValues() {
        return values;
    }

    /**
     * Sets the values for the vendor certificate.
     * @param values the values object
     */
    public void setValues(OperatingConfigPayloadPOJO$Values values) {
        this.values = values;
    }
}
