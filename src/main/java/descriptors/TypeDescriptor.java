package descriptors;

/**
 * Describes the type of a serialized value.
 */
public interface TypeDescriptor {
    /**
     * True when the value may be null.
     */
    boolean isNullable();
}
