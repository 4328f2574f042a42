package serial;

import coding.ValueDecoder;

/**
 * Reads a value of type T from a decoder.
 */
public interface DecodingStrategy<T> {
    /**
     * The matching EncodingStrategy writes what this reads; ValueSerializer joins the two.
     */
    T decode(ValueDecoder decoder);
}
