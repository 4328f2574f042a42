package coding;

import descriptors.TypeDescriptor;

import serial.EncodingStrategy;

/**
 * Writes single values.
 */
public interface ValueEncoder {
    /**
     * Each write adds one value. The matching ValueDecoder reads must come in the same order.
     */
    void encodeByte(byte value);

    void encodeShort(short value);

    void encodeInt(int value);

    void encodeLong(long value);

    void encodeFloat(float value);

    void encodeDouble(double value);

    void encodeChar(char value);

    void encodeBoolean(boolean value);

    void encodeString(String value);

    /**
     * Writes a null in place of a value; ValueDecoder.decodeNull reads it back.
     */
    void encodeNull();

    /**
     * The serializer gets this encoder, so it may call any write declared here.
     */
    void encodeSerializableValue(EncodingStrategy serializer, Object value);

    /**
     * Returns the encoder that writes the inline value described by descriptor.
     */
    ValueEncoder encodeInline(TypeDescriptor descriptor);

    /**
     * Returns the encoder that writes the elements of the structure described by descriptor.
     */
    StructureEncoder beginStructure(TypeDescriptor descriptor);

    StructureEncoder beginNestedStructure(TypeDescriptor descriptor);
}
