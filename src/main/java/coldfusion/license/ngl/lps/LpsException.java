package coldfusion.license.ngl.lps;

/**
 * A licence server request failed or its answer was refused.
 */
public class LpsException extends RuntimeException {

    public LpsException(String message) {
        super(message);
    }

    public LpsException(String message, Throwable cause) {
        super(message, cause);
    }
}
