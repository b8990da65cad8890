package coldfusion.license.ngl.operationConfig;

/**
 * Represents the customer certificate header in the ASNP data.
 */
public class OperatingConfigPayloadPOJO$CustomerCertHeader
{
    /**
     * Pairs a header string with its signature string. Nothing here checks that they match or that
     * either is non-null. Unknown keys follow the mapper's setting.
     */
    private String header;

    private String signature;

    /**
     * Retrieves the header value.
     * @return the header value
     */
    public String getHeader() {
        return header;
    }

    /**
     * Sets the header value.
     * @param header the header value
     */
    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Retrieves the signature value.
     * @return the signature value
     */
    public String getSignature() {
        return signature;
    }

    /**
     * Sets the signature value.
     * @param signature the signature value
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }
}
