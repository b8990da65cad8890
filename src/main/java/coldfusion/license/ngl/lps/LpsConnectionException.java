package coldfusion.license.ngl.lps;

/**
 * The licence server could not be reached.
 */
public class LpsConnectionException extends LpsException {

    public LpsConnectionException(String message) {
        super(message);
    }

    public LpsConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
