package serial;

/**
 * Thrown when a value can't be encoded or decoded in the form asked for.
 */
public class SerialFormatException extends RuntimeException {
    /**
     * Unchecked, so encoders and decoders need not declare it.
     */
    public SerialFormatException(String message) {
        super(message);
    }
}
