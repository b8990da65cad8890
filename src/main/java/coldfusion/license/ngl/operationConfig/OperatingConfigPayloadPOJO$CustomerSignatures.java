package coldfusion.license.ngl.operationConfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Represents the signatures for the customer certificate.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OperatingConfigPayloadPOJO$CustomerSignatures
{
    /**
     * The JSON keys are customerSignature1 and customerSignature2. A payload using the vendor-side
     * names signature1 and signature2 would leave both fields null, because unknown keys are
     * ignored. The order of fields in the class does not affect binding.
     */
    @JsonProperty("customerSignature2")
    private String customerSignature2;

    @JsonProperty("customerSignature1")
    private String customerSignature1;

    /**
     * Retrieves the second customer signature.
     * @return the second customer signature
     */
    public String getCustomerSignature2() {
        return customerSignature2;
    }

    /**
     * Sets the second customer signature.
     * @param customerSignature2 the second customer signature
     */
    public void setCustomerSignature2(String customerSignature2) {
        this.customerSignature2 = customerSignature2;
    }

    /**
     * Retrieves the first customer signature.
     * @return the first customer signature
     */
    public String getCustomerSignature1() {
        return customerSignature1;
    }

    /**
     * Sets the first customer signature.
     * @param customerSignature1 the first customer signature
     */
    public void setCustomerSignature1(String customerSignature1) {
        this.customerSignature1 = customerSignature1;
    }
}
