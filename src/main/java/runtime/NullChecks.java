package runtime;

/**
 * Checks the parameters that must not be null.
 */
public final class NullChecks {
    /**
     * Throws a NullPointerException naming the parameter when value is null.
     */
    public static void checkParameter(Object value, String name) {
        // Only null throws. The message ends with the name, e.g. ": value" for name "value".
        if (value == null)
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
}
