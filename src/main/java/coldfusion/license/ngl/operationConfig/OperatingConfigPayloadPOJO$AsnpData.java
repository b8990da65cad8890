package coldfusion.license.ngl.operationConfig;

import java.util.List;

/**
 * Represents the ASNP data in the payload.
 */
public class OperatingConfigPayloadPOJO$AsnpData
{
    /**
     * This class has no ignore-unknown annotation, unlike its siblings. An unrecognised key inside
     * asnpData therefore follows the mapper's unknown-property setting rather than being skipped.
     */
    private String templateId;

    /**
     * Null when the payload has no customerCertHeaders. The list is stored and returned exactly as
     * given, without a copy, so changes by a caller are visible here.
     */
    private List<OperatingConfigPayloadPOJO$CustomerCertHeader> customerCertHeaders;

    /**
     * The vendor-signed and customer-signed sections are independent, and either one may be null.
     */
    private OperatingConfigPayloadPOJO$AdobeCertSignedValues adobeCertSignedValues;

    private OperatingConfigPayloadPOJO$CustomerCertSignedValues customerCertSignedValues;

    /**
     * Retrieves the template ID.
     * @return the template ID
     */
    public String getTemplateId() {
        return templateId;
    }

    /**
     * Sets the template ID.
     * @param templateId the template ID
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Retrieves the vendor certificate signed values.
     * @return the vendor certificate signed values
     */
    public OperatingConfigPayloadPOJO$AdobeCertSignedValues getAdobeCertSignedValues() {
        return adobeCertSignedValues;
    }

    /**
     * Sets the vendor certificate signed values.
     * @param adobeCertSignedValues the vendor certificate signed values
     */
    public void setAdobeCertSignedValues(OperatingConfigPayloadPOJO$AdobeCertSignedValues adobeCertSignedValues) {
        this.adobeCertSignedValues = adobeCertSignedValues;
    }

    /**
     * Retrieves the customer certificate signed values.
     * @return the customer certificate signed values
     */
    public OperatingConfigPayloadPOJO$CustomerCertSignedValues getCustomerCertSignedValues() {
        return customerCertSignedValues;
    }

    /**
     * Sets the customer certificate signed values.
     * @param customerCertSignedValues the customer certificate signed values
     */
    public void setCustomerCertSignedValues(OperatingConfigPayloadPOJO$CustomerCertSignedValues customerCertSignedValues) {
        this.customerCertSignedValues = customerCertSignedValues;
    }

    /**
     * Retrieves the customer certificate headers.
     * @return the customer certificate headers
     */
    public List<OperatingConfigPayloadPOJO$CustomerCertHeader> getCustomerCertHeaders() {
        return customerCertHeaders;
    }

    /**
     * Sets the customer certificate headers.
     * @param customerCertHeaders the customer certificate headers
     */
    public void setCustomerCertHeaders(List<OperatingConfigPayloadPOJO$CustomerCertHeader> customerCertHeaders) {
        this.customerCertHeaders = customerCertHeaders;
    }
}
