package util;

/**
 * Checks the requirements on arguments.
 */
public final class Requirements {
    /**
     * Throws an IllegalArgumentException when value is false.
     */
    public static void checkArgument(boolean value) {
        // Only false throws, with one fixed message that names no argument.
        if (!value)
            throw new IllegalArgumentException("Failed requirement.");
    }
}
