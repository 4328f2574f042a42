/*
 * Stores encoded values in an in-memory list and resolves serializers from maps that callers fill
 * in. Each primitive, string, null and index encode appends one entry to values, and element
 * encoders add the index before the value. decodeByte, decodeShort, decodeInt and decodeLong
 * remove entries from the front, so reads follow write order, while the other decodes stay the
 * inherited throwing versions. The polymorphic lookups try a map keyed by class first, then fall
 * back to a stored one-argument default, and return null when neither applies.
 */
package serialization;

import android.view.View;

import coding.StructureEncoder;
import coding.ValueEncoder;

import descriptors.TypeDescriptor;

import extractor.MetadataBuffer;

import functions.UnaryFunction;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import meta.MetadataGroup;

import reflect.ClassType;

import runtime.ClassLookup;
import runtime.FunctionChecks;
import runtime.NullChecks;

import serial.DecodingStrategy;
import serial.EncodingStrategy;
import serial.ValueSerializer;

/**
 * A serializers module that looks up class providers, polymorphic serializers
 * and default providers in maps.
 */
public final class MapSerializersModule extends AbstractEncoder {
    /**
     * Every encode appends here (the value, an element's index, null for encodeNull); the
     * decodes take from the front.
     */
    public final LinkedList<Object> values = new LinkedList<>();

    /**
     * Read only by getContextual, which returns the holder's serializer for an exact class key.
     */
    public final Map<ClassType<?>, SerializerHolder> classProviders;

    /**
     * Maps a base class to a map from concrete runtime class to serializer; findPolymorphicEncoder
     * uses it.
     */
    public final Map<ClassType<?>, Map<ClassType<?>, ValueSerializer<?>>> polymorphicSerializers;

    /**
     * For each base class, a function that is given the value itself when no concrete-class
     * serializer matches.
     */
    public final Map<ClassType<?>, UnaryFunction<?, EncodingStrategy<?>>> polymorphicDefaults;

    /**
     * Maps a base class to a map from serial name to serializer; findPolymorphicDecoder uses it.
     */
    public final Map<ClassType<?>, Map<String, ValueSerializer<?>>> namedSerializers;

    /**
     * For each base class, a function that is given the serial name when no named serializer
     * matches.
     */
    public final Map<ClassType<?>, UnaryFunction<String, DecodingStrategy<?>>> namedDefaults;


    public MapSerializersModule() {
        // Every lookup map starts out as a new empty map of its own.
        this.classProviders = new HashMap<>();
        // Each field has its own map object, so a change made through one is seen by no other,
        // nor by another module.
        this.polymorphicSerializers = new HashMap<>();
        this.polymorphicDefaults = new HashMap<>();
        this.namedSerializers = new HashMap<>();
        this.namedDefaults = new HashMap<>();
    }

    @Override
    public final <T> ValueSerializer<T> getContextual(ClassType<T> kClass,
                                                List<? extends ValueSerializer<?>> typeArgumentsSerializers) {
        // typeArgumentsSerializers is only null-checked and plays no part in the lookup. kClass is
        // not checked, and a class with no holder yields null.
        NullChecks.checkParameter(
                typeArgumentsSerializers,
                "typeArgumentsSerializers");
        SerializerHolder provider = classProviders.get(kClass);
        ValueSerializer serializer = provider != null ? provider.getSerializer() : null;
        return (ValueSerializer<T>) serializer;
    }


    /**
     * First tries the serializer registered under serialName for baseClass. If none, the
     * one-argument default for baseClass is called with serialName. Returns null if neither exists.
     * Only baseClass is null-checked.
     */
    @Override
    public final DecodingStrategy findPolymorphicDecoder(String serialName, ClassType baseClass) {
        NullChecks.checkParameter(baseClass, "baseClass");
        Map namedSerializersForClass = this.namedSerializers.get(baseClass);
        ValueSerializer serializer = namedSerializersForClass != null ? (ValueSerializer) namedSerializersForClass.get(serialName) : null;
        if (serializer != null)
            return serializer;
        Object storedDefault = this.namedDefaults.get(baseClass);
        // A stored default that fails FunctionChecks.hasArity(1, ...) is treated as absent, so the
        // method returns null.
        UnaryFunction defaultProvider = FunctionChecks.hasArity(1, storedDefault) ? (UnaryFunction) storedDefault : null;
        if (defaultProvider != null)
            return (DecodingStrategy) defaultProvider.invoke(serialName);
        return null;
    }

    @Override
    public final <T> EncodingStrategy<T> findPolymorphicEncoder(
            ClassType<? super T> baseClass,
            T value) {
        NullChecks.checkParameter(baseClass, "baseClass");
        NullChecks.checkParameter(value, "value");
        // A value outside baseClass gets null before any map is consulted.
        if (!baseClass.isInstance(value))
            return null;
        Map serializersForClass = polymorphicSerializers.get(baseClass);
        // The key is the value's own runtime class, so a serializer registered only for one of its
        // supertypes does not match.
        ValueSerializer serializer = serializersForClass != null
                ? (ValueSerializer) serializersForClass.get(ClassLookup.classOf(value.getClass()))
                : null;
        if (serializer != null)
            return (EncodingStrategy<T>) serializer;
        Object storedDefault = this.polymorphicDefaults.get(baseClass);
        UnaryFunction provider = FunctionChecks.hasArity(1, storedDefault) ? (UnaryFunction) storedDefault : null;

        if (provider != null)
            return (EncodingStrategy<T>) provider.invoke(value);
        return null;
    }

    @Override
    public void encodeByte(byte value) {
        // Each primitive is autoboxed, so the list holds Byte, Short, Integer and so on, which the
        // numeric decodes read back through Number.
        values.add(value);
    }

    @Override
    public void encodeShort(short value) {
        values.add(value);
    }

    @Override
    public void encodeInt(int value) {
        values.add(value);
    }

    @Override
    public void encodeLong(long value) {
        values.add(value);
    }

    @Override
    public void encodeFloat(float value) {
        values.add(value);
    }

    @Override
    public void encodeDouble(double value) {
        values.add(value);
    }

    @Override
    public void encodeChar(char value) {
        values.add(value);
    }

    @Override
    public void encodeBoolean(boolean value) {
        values.add(value);
    }

    @Override
    public void encodeString(String value) {
        values.add(value);
    }

    @Override
    public void encodeNull() {
        values.add(null);
    }

    @Override
    public void encodeElementIndex(TypeDescriptor descriptor, int index) {
        // The descriptor is ignored and the index is stored as an Integer, so an element written
        // by an element encoder takes two entries.
        values.add(index);
    }

    @Override
    public void encodeSerializableValue(EncodingStrategy serializer, Object value) {
        // The serializer writes back through this module, so its values land in the same list, in
        // order.
        serializer.encode(this, value);
    }

    @Override
    public ValueEncoder encodeInline(TypeDescriptor descriptor) {
        return this;
    }

    @Override
    public StructureEncoder beginNestedStructure(TypeDescriptor descriptor) {
        return this;
    }

    @Override
    public byte decodeByte() {
        // removeFirst on an empty list throws NoSuchElementException. The Number cast fails on
        // Character, Boolean or String entries, and a null entry fails when byteValue is called.
        // Narrowing keeps only the low bits: an int 300 comes back as byte 44.
        return ((Number) values.removeFirst()).byteValue();
    }

    @Override
    public short decodeShort() {
        return ((Number) values.removeFirst()).shortValue();
    }

    @Override
    public int decodeInt() {
        return ((Number) values.removeFirst()).intValue();
    }

    @Override
    public long decodeLong() {
        return ((Number) values.removeFirst()).longValue();
    }

    /**
     * The bytes of the buffer from 0 to its limit.
     */
    @Override
    public MetadataGroup wrapBuffer(MetadataBuffer bufferInfo, ByteBuffer buffer) {
        // Copying the first limit bytes gives the group an array of its own, so later writes to
        // the buffer's array do not reach it.
        return new MetadataGroup(Arrays.copyOf(buffer.array(), buffer.limit()));
    }

    /**
     * A module holds no views.
     */
    @Override
    public View findViewById(int id) {
        return null;
    }

    /**
     * True while values are left to decode.
     */
    @Override
    public boolean isReady() {
        // A null entry written by encodeNull still counts as a value left to decode.
        return !values.isEmpty();
    }
}
