/*
 * Gives one object both the reading and the writing side of a value codec, and leaves the storage
 * of primitives to subclasses. Each element-level method null-checks the descriptor and then
 * forwards to the plain value method. On the writing side it first calls encodeElementIndex, so
 * each element is written as its index followed by its value. Inline and collection reads hand
 * back this same object, so nested values use the same stream in call order. Reading a double,
 * float, char, boolean or string throws unless a subclass overrides it, and buffer input is
 * checked before wrapBuffer sees it.
 */
package serialization;

import android.view.View;

import coding.StructureDecoder;
import coding.StructureEncoder;
import coding.ValueDecoder;
import coding.ValueEncoder;

import descriptors.TypeDescriptor;

import extractor.MetadataBuffer;
import extractor.MetadataReader;

import impl.IndexedDescriptor;
import impl.PrimaryDescriptor;

import java.nio.ByteBuffer;
import java.util.List;

import meta.MetadataGroup;

import reflect.ClassType;

import runtime.ClassLookup;
import runtime.NullChecks;

import serial.DecodingStrategy;
import serial.EncodingStrategy;
import serial.SerialFormatException;
import serial.ValueSerializer;

import util.Requirements;

/**
 * Subclasses supply the primitive encoders, the byte, short, int and long decoders,
 * encodeElementIndex, encodeInline, buffer wrapping and the serializer lookups. The element
 * methods here are built on those.
 */
public abstract class AbstractEncoder implements MetadataReader, ValueDecoder, StructureDecoder, ValueEncoder, StructureEncoder {

    /**
     * Called with the buffer's data once it is known to be array-backed from position 0.
     */
    public abstract MetadataGroup wrapBuffer(MetadataBuffer bufferInfo, ByteBuffer buffer);

    public abstract View findViewById(int id);

    @Override
    public MetadataGroup encodeFromBuffer(MetadataBuffer bufferInfo) {
        // The three checks make the backing array start exactly at the buffer's data. That lets
        // wrapBuffer read buffer.array() from index 0 up to the limit without adjusting for an
        // offset or position.
        ByteBuffer buffer = bufferInfo.data;
        Requirements.checkArgument(buffer.position() == 0);
        Requirements.checkArgument(buffer.hasArray());
        Requirements.checkArgument(buffer.arrayOffset() == 0);
        return wrapBuffer(bufferInfo, buffer);
    }


    /**
     * The index is not read: elements come back in the order the stream holds them, so callers
     * must ask for them in the order they were written.
     */
    @Override
    public byte decodeByteElement(IndexedDescriptor descriptor, int index) {
        NullChecks.checkParameter(descriptor, "descriptor");
        return decodeByte();
    }

    public abstract boolean isReady();

    @Override
    public short decodeShortElement(IndexedDescriptor descriptor, int index) {
        NullChecks.checkParameter(descriptor, "descriptor");
        return decodeShort();
    }

    @Override
    public abstract void encodeByte(byte value);

    @Override
    public abstract byte decodeByte();

    @Override
    public abstract void encodeShort(short value);

    @Override
    public abstract short decodeShort();

    @Override
    public abstract void encodeInt(int value);

    @Override
    public abstract void encodeLong(long value);

    @Override
    public abstract void encodeFloat(float value);

    @Override
    public abstract void encodeDouble(double value);

    @Override
    public abstract void encodeChar(char value);

    @Override
    public abstract void encodeBoolean( boolean value);

    @Override
    public void flush() {}

    @Override
    public void decodeNull() {}

    /**
     * rejectUntypedValue always throws, so the throw null after it is never reached; it only gives
     * the method a way to end without a return value.
     */
    @Override
    public double decodeDouble() {
        rejectUntypedValue();
        throw null;
    }

    /**
     * Looks up the descriptor of element index and opens an inline read on it. That returns this
     * decoder, so the inline value is read from the same stream.
     */
    @Override
    public ValueDecoder decodeInlineElement(IndexedDescriptor descriptor, int index) {
        NullChecks.checkParameter(descriptor, "descriptor");
        return beginInlineStructure(descriptor.getElementDescriptor(index));
    }

    @Override
    public ValueDecoder beginInlineStructure(TypeDescriptor descriptor) {
        NullChecks.checkParameter(descriptor, "descriptor");
        return this;
    }

    /**
     * Returning this means a collection shares the caller's read position, and endCollection does
     * nothing, so no state is kept per nesting level.
     */
    @Override
    public StructureDecoder beginCollection(TypeDescriptor descriptor) {
        NullChecks.checkParameter(descriptor, "descriptor");
        return this;
    }

    @Override
    public boolean decodeBoolean() {
        rejectUntypedValue();
        throw null;
    }

    @Override
    public long decodeLongElement(TypeDescriptor descriptor, int index) {
        NullChecks.checkParameter(descriptor, "descriptor");
        return decodeLong();
    }

    /**
     * Writes the index before the value; with MapSerializersModule, byte 7 at element 2 appends 2
     * and then 7.
     */
    @Override
    public void encodeByteElement(IndexedDescriptor descriptor, int index, byte value) {
        NullChecks.checkParameter(descriptor, "descriptor");
        encodeElementIndex(descriptor, index);
        encodeByte(value);
    }


    @Override
    public boolean decodeBooleanElement(TypeDescriptor descriptor, int index) {
        NullChecks.checkParameter(descriptor, "descriptor");
        return decodeBoolean();
    }

    @Override
    public void encodeShortElement(IndexedDescriptor descriptor, int index, short value) {
        NullChecks.checkParameter(descriptor, "descriptor");
        encodeElementIndex(descriptor, index);
        encodeShort(value);
    }

    @Override
    public abstract long decodeLong();

    public abstract void encodeElementIndex(TypeDescriptor descriptor, int index);

    @Override
    public char decodeCharElement(IndexedDescriptor descriptor, int index) {
        NullChecks.checkParameter(descriptor, "descriptor");
        return decodeChar();
    }

    @Override
    public float decodeFloatElement(IndexedDescriptor descriptor, int index) {
        NullChecks.checkParameter(descriptor, "descriptor");
        return decodeFloat();
    }

    /**
     * Only the null check happens here; what nested writing does is left to beginNestedStructure.
     */
    @Override
    public StructureEncoder beginStructure(TypeDescriptor descriptor) {
        NullChecks.checkParameter(descriptor, "descriptor");
        return beginNestedStructure(descriptor);
    }

    @Override
    public void encodeDoubleElement(TypeDescriptor descriptor, int index, double value) {
        NullChecks.checkParameter(descriptor, "descriptor");
        encodeElementIndex(descriptor, index);
        encodeDouble(value);
    }

    /**
     * Always true, and this decides the branch taken in decodeNullableSerializableElement.
     */
    @Override
    public boolean decodeIfNullable() {
        return true;
    }

    @Override
    public void encodeCharElement(IndexedDescriptor descriptor, int index, char value) {
        NullChecks.checkParameter(descriptor, "descriptor");
        encodeElementIndex(descriptor, index);
        encodeChar(value);
    }

    /**
     * The strategy receives this decoder and pulls its primitives back through the decode methods,
     * so it consumes from the same stream.
     */
    @Override
    public Object decodeSerializableValue(DecodingStrategy deserializer) {
        NullChecks.checkParameter(deserializer, "deserializer");
        return deserializer.decode(this);
    }

    @Override
    public abstract void encodeString(String value);

    @Override
    public int decodeIntElement(TypeDescriptor descriptor, int index) {
        NullChecks.checkParameter(descriptor, "descriptor");
        return decodeInt();
    }

    /**
     * Unlike the other element encoders, the index and value come before the descriptor in the
     * parameter list.
     */
    @Override
    public void encodeIntElement(int index, int value, TypeDescriptor descriptor) {
        NullChecks.checkParameter(descriptor, "descriptor");
        encodeElementIndex(descriptor, index);
        encodeInt(value);
    }

    @Override
    public void encodeLongElement(TypeDescriptor descriptor, int index, long value) {
        NullChecks.checkParameter(descriptor, "descriptor");
        encodeElementIndex(descriptor, index);
        encodeLong(value);
    }

    @Override
    public abstract void encodeSerializableValue(EncodingStrategy serializer, Object value);

    @Override
    public float decodeFloat() {
        rejectUntypedValue();
        throw null;
    }

    @Override
    public void encodeBooleanElement(TypeDescriptor descriptor, int index, boolean value) {
        NullChecks.checkParameter(descriptor, "descriptor");
        encodeElementIndex(descriptor, index);
        encodeBoolean(value);
    }

    @Override
    public Object decodeNullableSerializableElement(PrimaryDescriptor descriptor, int index, ValueSerializer deserializer, Object previousValue) {
        NullChecks.checkParameter(descriptor, "descriptor");
        NullChecks.checkParameter(deserializer, "deserializer");
        // Because decodeIfNullable returns true, this test is false here, so
        // decodeSerializableValue is used. decodeNull and the null return happen only in a
        // subclass whose decodeIfNullable returns false, and then only for a deserializer whose
        // descriptor is not nullable. Index and previousValue are not read.
        if (!deserializer.getDescriptor().isNullable() && !decodeIfNullable()) {
            decodeNull();
            return null;
        } else {
            return decodeSerializableValue(deserializer);
        }
    }

    @Override
    public char decodeChar() {
        rejectUntypedValue();
        throw null;
    }

    public abstract DecodingStrategy findPolymorphicDecoder(String serialName, ClassType baseClass);

    public abstract <T> ValueSerializer<T> getContextual(ClassType<T> kClass, List<? extends ValueSerializer<?>> typeArgumentsSerializers);

    public abstract <T> EncodingStrategy<T> findPolymorphicEncoder(ClassType<? super T> baseClass, T value);

    @Override
    public String decodeStringElement(TypeDescriptor descriptor, int index) {
        NullChecks.checkParameter(descriptor, "descriptor");
        return decodeString();
    }

    /**
     * decodeStringElement depends on this, so string elements can only be read from a subclass
     * that overrides it.
     */
    @Override
    public String decodeString() {
        rejectUntypedValue();
        throw null;
    }

    @Override
    public double decodeDoubleElement(TypeDescriptor descriptor, int index) {
        NullChecks.checkParameter(descriptor, "descriptor");
        return decodeDouble();
    }

    @Override
    public Object decodeSerializableElement(TypeDescriptor descriptor, int index, DecodingStrategy deserializer, Object previousValue) {
        NullChecks.checkParameter(descriptor, "descriptor");
        NullChecks.checkParameter(deserializer, "deserializer");
        // Descriptor, index and the previous value are not consulted; only the deserializer
        // decides what is read.
        return decodeSerializableValue(deserializer);
    }

    @Override
    public void encodeSerializableElement(TypeDescriptor descriptor, int index,
                                          EncodingStrategy serializer, Object value) {
        NullChecks.checkParameter(descriptor, "descriptor");
        NullChecks.checkParameter(serializer, "serializer");
        encodeElementIndex(descriptor, index);
        encodeSerializableValue(serializer, value);
    }

    @Override
    public void encodeNullableSerializableElement(PrimaryDescriptor descriptor, int index, ValueSerializer serializer, Object value) {
        NullChecks.checkParameter(descriptor, "descriptor");
        NullChecks.checkParameter(serializer, "serializer");
        encodeElementIndex(descriptor, index);
        // The index is written in every case. After that, only a null value with a non-nullable
        // descriptor goes to encodeNull: a null value with isNullable() false writes the index and
        // then calls encodeNull, while the same null with a nullable descriptor is passed to the
        // serializer.
        if (serializer.getDescriptor().isNullable() || value != null) {
            encodeSerializableValue(serializer, value);
        }
        else {
            encodeNull();
        }
    }

    @Override
    public void endStructure(TypeDescriptor descriptor) {
        // Ending a structure writes and reads nothing; only the null check runs.
        NullChecks.checkParameter(descriptor, "descriptor");
    }

    @Override
    public abstract int decodeInt();

    @Override
    public void encodeFloatElement(IndexedDescriptor descriptor, int index, float value) {
        NullChecks.checkParameter(descriptor, "descriptor");
        encodeElementIndex(descriptor, index);
        encodeFloat(value);
    }

    @Override
    public void encodeStringElement(TypeDescriptor descriptor, int index, String value) {
        NullChecks.checkParameter(descriptor, "descriptor");
        // This is the one element encoder that also null-checks its value, and it does so before
        // the index is written.
        NullChecks.checkParameter(value, "value");
        encodeElementIndex(descriptor, index);
        encodeString(value);
    }

    @Override
    public ValueEncoder encodeInlineElement(IndexedDescriptor descriptor, int index) {
        NullChecks.checkParameter(descriptor, "descriptor");
        // The index is written first. Then the element's own descriptor, looked up by index,
        // selects the inline encoder that writes the value.
        encodeElementIndex(descriptor, index);
        return encodeInline(descriptor.getElementDescriptor(index));
    }

    @Override
    public abstract ValueEncoder encodeInline(TypeDescriptor descriptor);

    @Override
    public void endCollection() {}

    /**
     * Always throws: untyped values cannot be read by this class.
     */
    public void rejectUntypedValue() {
        // The message is built from ClassLookup.classOf on the runtime class, so it comes from the
        // concrete subclass rather than from AbstractEncoder.
        throw new SerialFormatException(ClassLookup.classOf(getClass()) + " can't retrieve untyped values");
    }
}
