package serialization;

import collections.EmptyMapping;

import functions.UnaryFunction;

import java.util.List;
import java.util.Map;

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
    public final Map<ClassType<?>, SerializerHolder> classProviders;

    public final Map<ClassType<?>, Map<ClassType<?>, ValueSerializer<?>>> polymorphicSerializers;

    public final Map<ClassType<?>, UnaryFunction<?, EncodingStrategy<?>>> polymorphicDefaults;

    public final Map<ClassType<?>, Map<String, ValueSerializer<?>>> namedSerializers;

    public final Map<ClassType<?>, UnaryFunction<String, DecodingStrategy<?>>> namedDefaults;


    public MapSerializersModule() {
        // Every lookup map starts out as the same shared empty map.
        this.classProviders = EmptyMapping.INSTANCE;
        // Each raw cast chains a field to the previous one, so all five fields refer to one map
        // object, and a change made through one is seen by all.
        this.polymorphicSerializers = (Map<ClassType<?>, Map<ClassType<?>, ValueSerializer<?>>>) (Map) this.classProviders;
        this.polymorphicDefaults = (Map<ClassType<?>, UnaryFunction<?, EncodingStrategy<?>>>) (Map) this.polymorphicSerializers;
        this.namedSerializers = (Map<ClassType<?>, Map<String, ValueSerializer<?>>>) (Map) this.polymorphicDefaults;
        this.namedDefaults = (Map<ClassType<?>, UnaryFunction<String, DecodingStrategy<?>>>) (Map) this.namedSerializers;
    }

    /**
     * The result depends only on the holder registered for kClass. typeArgumentsSerializers is
     * only checked for null. Returns null when no holder is registered or the holder gives no
     * serializer.
     */
    @Override
    public final <T> ValueSerializer<T> getContextual(ClassType<T> kClass,
                                                List<? extends ValueSerializer<?>> typeArgumentsSerializers) {
        NullChecks.checkParameter(
                typeArgumentsSerializers,
                "typeArgumentsSerializers");
        SerializerHolder provider = classProviders.get(kClass);
        ValueSerializer serializer = provider != null ? provider.getSerializer() : null;
        return serializer instanceof ValueSerializer ? (ValueSerializer<T>) serializer
                : null;
    }


    /**
     * First tries the serializer registered under className for baseClass. If none, the
     * one-argument default for baseClass is called with className. Returns null if neither exists.
     * Only baseClass is null-checked.
     */
    @Override
    public final DecodingStrategy findPolymorphicDecoder(String className, ClassType baseClass) {
        NullChecks.checkParameter(baseClass, "baseClass");
        Map namedSerializersClass = this.namedSerializers.get(baseClass);
        ValueSerializer serializer = namedSerializersClass != null ? (ValueSerializer) namedSerializersClass.get(className) : null;
        if (serializer instanceof ValueSerializer)
            return serializer;
        Object classAnyDefault = this.namedDefaults.get(baseClass);
        // A stored default counts only if it is a function of arity 1; any other value is treated
        // as absent.
        UnaryFunction defaultProvider = FunctionChecks.hasArity(1, classAnyDefault) ? (UnaryFunction) classAnyDefault : null;
        if (defaultProvider != null)
            return (DecodingStrategy) defaultProvider.invoke(className);
        return null;
    }

    /**
     * Returns null when value is not an instance of baseClass. Otherwise it looks up the value's
     * runtime class, then falls back to the baseClass default called with the value itself.
     */
    @Override
    public final <T> EncodingStrategy<T> findPolymorphicEncoder(
            ClassType<? super T> baseClass,
            T value) {
        NullChecks.checkParameter(baseClass, "baseClass");
        NullChecks.checkParameter(value, "value");
        if (!baseClass.isInstance(value))
            return null;
        Map serializersForClass = polymorphicSerializers.get(baseClass);
        ValueSerializer serializer = serializersForClass != null
                ? (ValueSerializer) serializersForClass.get(ClassLookup.classOf(value.getClass()))
                : null;
        // A registered entry that is not an EncodingStrategy is skipped, and the default is tried
        // next.
        if (serializer instanceof EncodingStrategy)
            return (EncodingStrategy<T>) serializer;
        Object classAnyDefault = this.polymorphicDefaults.get(baseClass);
        UnaryFunction provider = FunctionChecks.hasArity(1, classAnyDefault) ? (UnaryFunction) classAnyDefault : null;

        if (provider != null)
            return (EncodingStrategy<T>) provider.invoke(value);
        return null;
    }

}
