package serial;

import coding.ValueEncoder;

/**
 * Writes a value of type T to an encoder.
 */
public interface EncodingStrategy<T> {
    /**
     * Writes value through encoder; ValueSerializer pairs this with the matching read.
     */
    void encode(ValueEncoder encoder, T value);
}
