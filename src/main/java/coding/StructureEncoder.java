/*
 * Declares the write side of a structured format, one call per element. Each call carries the
 * element's index so a reader can tell elements apart. A StructureEncoder is obtained from
 * ValueEncoder.beginStructure or beginNestedStructure and is finished with endStructure. flush is
 * part of the contract for output that is held back.
 */
package coding;

import descriptors.TypeDescriptor;

import impl.IndexedDescriptor;
import impl.PrimaryDescriptor;

import serial.EncodingStrategy;
import serial.ValueSerializer;

/**
 * Writes the elements of a structure, each with its index.
 */
public interface StructureEncoder {
    void encodeByteElement(IndexedDescriptor descriptor, int index, byte value);

    void encodeShortElement(IndexedDescriptor descriptor, int index, short value);

    /**
     * Unlike its neighbours this takes the index first and the descriptor last, so arguments must
     * be passed as (index, value, descriptor).
     */
    void encodeIntElement(int index, int value, TypeDescriptor descriptor);

    void encodeLongElement(TypeDescriptor descriptor, int index, long value);

    void encodeFloatElement(IndexedDescriptor descriptor, int index, float value);

    void encodeDoubleElement(TypeDescriptor descriptor, int index, double value);

    void encodeCharElement(IndexedDescriptor descriptor, int index, char value);

    void encodeBooleanElement(TypeDescriptor descriptor, int index, boolean value);

    void encodeStringElement(TypeDescriptor descriptor, int index, String value);

    void encodeSerializableElement(TypeDescriptor descriptor, int index, EncodingStrategy serializer, Object value);

    /**
     * The descriptor tells whether the element may be null, separately from the serializer's own
     * descriptor.
     */
    void encodeNullableSerializableElement(PrimaryDescriptor descriptor, int index, ValueSerializer serializer, Object value);

    ValueEncoder encodeInlineElement(IndexedDescriptor descriptor, int index);

    void endStructure(TypeDescriptor descriptor);

    void flush();
}
