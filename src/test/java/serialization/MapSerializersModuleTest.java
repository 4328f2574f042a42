/*
 * Tests the module's serializer lookup tables. classProviders answers getContextual by exact
 * class. namedSerializers and namedDefaults answer findPolymorphicDecoder by name under a base
 * class. polymorphicSerializers and polymorphicDefaults answer findPolymorphicEncoder by the
 * value's runtime class. Each lookup must try the registered entry first and fall back to the
 * default function only when that entry is missing.
 */
package serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import functions.BinaryFunction;
import functions.UnaryFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import reflect.ClassType;

import runtime.ClassLookup;

import serial.DecodingStrategy;
import serial.EncodingStrategy;
import serial.ValueSerializer;

public class MapSerializersModuleTest {
    private final MapSerializersModule module = new MapSerializersModule();

    private final ValueSerializer<Object> serializer = new AbstractEncoderTest.Serializer(false);

    /**
     * A separate instance, so assertSame tells whether the default or the registered serializer
     * answered.
     */
    private final ValueSerializer<Object> defaultSerializer = new AbstractEncoderTest.Serializer(false);

    private static final ClassType<Number> NUMBER = ClassLookup.classOf(Number.class);

    @Test
    public void contextualGivesTheSerializerOfTheHolderRegisteredForTheClass() {
        module.classProviders.put(ClassLookup.classOf(Integer.class), new SerializerHolder() {
            @Override
            public ValueSerializer getSerializer() {
                return serializer;
            }
        });
        assertSame(serializer, module.getContextual(ClassLookup.classOf(Integer.class), Collections.emptyList()));
        // A class with no holder gives null, as does a module with nothing registered.
        assertNull(module.getContextual(ClassLookup.classOf(String.class), Collections.emptyList()));
        assertNull(new MapSerializersModule().getContextual(ClassLookup.classOf(Integer.class), Collections.emptyList()));
    }

    @Test
    public void polymorphicDecoderTakesTheNamedSerializerThenTheDefaultCalledWithTheName() {
        Map<String, ValueSerializer<?>> named = new HashMap<>();
        named.put("int", serializer);
        module.namedSerializers.put(NUMBER, named);
        // Records the name the default is called with, to show it is skipped when the name is
        // found.
        Map<String, String> calledWith = new HashMap<>();
        UnaryFunction<String, DecodingStrategy<?>> provider = name -> {
            calledWith.put("name", name);
            return defaultSerializer;
        };
        module.namedDefaults.put(NUMBER, provider);
        assertSame(serializer, module.findPolymorphicDecoder("int", NUMBER));
        assertEquals(Collections.emptyMap(), calledWith);
        // "long" is not in the named map, so the default is called with exactly that name.
        assertSame(defaultSerializer, module.findPolymorphicDecoder("long", NUMBER));
        assertEquals("long", calledWith.get("name"));
    }

    @Test
    public void polymorphicDecoderCountsADefaultOfAnotherArityAsNone() {
        BinaryFunction<String, String, DecodingStrategy<?>> twoArguments = (name, other) -> defaultSerializer;
        ((Map) module.namedDefaults).put(NUMBER, twoArguments);
        assertNull(module.findPolymorphicDecoder("long", NUMBER));
    }

    @Test
    public void polymorphicEncoderTakesTheRuntimeClassSerializerThenTheDefaultCalledWithTheValue() {
        Map<ClassType<?>, ValueSerializer<?>> bySubclass = new HashMap<>();
        bySubclass.put(ClassLookup.classOf(Integer.class), serializer);
        module.polymorphicSerializers.put(NUMBER, bySubclass);
        List<Object> calledWith = new ArrayList<>();
        UnaryFunction<Object, EncodingStrategy<?>> provider = value -> {
            calledWith.add(value);
            return defaultSerializer;
        };
        module.polymorphicDefaults.put(NUMBER, provider);
        // 1 is an Integer and is found directly, so the default is not called.
        assertSame(serializer, module.findPolymorphicEncoder(NUMBER, 1));
        // 2L is a Long with no entry, so the default is called with the value itself.
        assertSame(defaultSerializer, module.findPolymorphicEncoder(NUMBER, 2L));
        // The raw cast allows a String. It is no Number, so the result is null and the default is
        // never called for it, as calledWith holding only 2L shows.
        assertNull(module.findPolymorphicEncoder((ClassType) NUMBER, "not a number"));
        assertEquals(Collections.singletonList(2L), calledWith);
    }
}
