package coding;

import descriptors.TypeDescriptor;

import serial.DecodingStrategy;

/**
 * Reads single values.
 */
public interface ValueDecoder {
    /**
     * None of these reads takes a descriptor, so the caller must ask for the type that was written
     * at this point.
     */
    byte decodeByte();

    short decodeShort();

    int decodeInt();

    long decodeLong();

    float decodeFloat();

    double decodeDouble();

    char decodeChar();

    boolean decodeBoolean();

    String decodeString();

    /**
     * Reads the null in place of a value; call it when decodeIfNullable returns false.
     */
    void decodeNull();

    /**
     * False when a null value is to be read instead of decoding one.
     */
    boolean decodeIfNullable();

    Object decodeSerializableValue(DecodingStrategy deserializer);

    /**
     * Returns the decoder that reads the inline value described by descriptor.
     */
    ValueDecoder beginInlineStructure(TypeDescriptor descriptor);

    /**
     * Returns the decoder that reads the elements of the collection described by descriptor.
     */
    StructureDecoder beginCollection(TypeDescriptor descriptor);
}
