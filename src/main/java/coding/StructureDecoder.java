/*
 * Declares the read side of a structured format, one call per element, for every primitive,
 * strings and values read through a strategy or serializer. Each read takes the structure's
 * descriptor and the element's index. An inline element read hands back a ValueDecoder for that
 * single value. A reader of a collection opened by ValueDecoder.beginCollection closes it with
 * endCollection.
 */
package coding;

import descriptors.TypeDescriptor;

import impl.IndexedDescriptor;
import impl.PrimaryDescriptor;

import serial.DecodingStrategy;
import serial.ValueSerializer;

/**
 * Reads the elements of a structure.
 */
public interface StructureDecoder {
    byte decodeByteElement(IndexedDescriptor descriptor, int index);

    short decodeShortElement(IndexedDescriptor descriptor, int index);

    int decodeIntElement(TypeDescriptor descriptor, int index);

    long decodeLongElement(TypeDescriptor descriptor, int index);

    float decodeFloatElement(IndexedDescriptor descriptor, int index);

    double decodeDoubleElement(TypeDescriptor descriptor, int index);

    char decodeCharElement(IndexedDescriptor descriptor, int index);

    boolean decodeBooleanElement(TypeDescriptor descriptor, int index);

    String decodeStringElement(TypeDescriptor descriptor, int index);

    /**
     * The deserializer reads the element. previousValue is passed along with it, and the callers
     * shown pass null.
     */
    Object decodeSerializableElement(TypeDescriptor descriptor, int index, DecodingStrategy deserializer, Object previousValue);

    Object decodeNullableSerializableElement(PrimaryDescriptor descriptor, int index, ValueSerializer deserializer, Object previousValue);

    ValueDecoder decodeInlineElement(IndexedDescriptor descriptor, int index);

    void endCollection();
}
