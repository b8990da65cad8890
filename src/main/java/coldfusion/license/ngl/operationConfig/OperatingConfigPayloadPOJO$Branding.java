package coldfusion.license.ngl.operationConfig;

/**
 * Represents branding details for a product.
 */
public class OperatingConfigPayloadPOJO$Branding {

    /**
     * There is no ignore-unknown annotation, so extra keys under branding follow the mapper's
     * setting.
     */
    private String name;

    /**
     * Retrieves the product branding name.
     *
     * @return Product branding name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the product branding name.
     *
     * @param name Product branding name
     */
    public void setName(String name) {
        this.name = name;
    }
}
