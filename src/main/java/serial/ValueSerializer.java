package serial;

import descriptors.TypeDescriptor;

/**
 * Both writes and reads values of type T, as its descriptor describes them.
 */
public interface ValueSerializer<T> extends EncodingStrategy<T>, DecodingStrategy<T> {
    /**
     * Describes the values written, including whether they may be null.
     */
    TypeDescriptor getDescriptor();
}
