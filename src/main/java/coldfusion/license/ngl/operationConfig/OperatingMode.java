package coldfusion.license.ngl.operationConfig;

/**
 * How the licence is held. The value is the text an operating config payload keeps in
 * deploymentMode.
 */
public enum OperatingMode
{
    NAMED_USER("NAMED_USER"),
    FRL_CONNECTED("FRL_CONNECTED"),
    FRL_ISOLATED("FRL_ISOLATED"),
    FRL_OFFLINE("FRL_OFFLINE"),
    UNKNOWN("UNKNOWN");

    private final String value;

    OperatingMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The mode whose value is exactly this text; UNKNOWN for any other text or null.
     */
    public static OperatingMode fromString(String text) {
        for (OperatingMode mode : values()) {
            if (mode.value.equals(text)) {
                return mode;
            }
        }
        return UNKNOWN;
    }
}
