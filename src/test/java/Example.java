/*
 * Runs each job once and prints the result so it can be seen. The jobs are the two image reader
 * factories, async tracing, a metadata buffer read, an encode then decode round trip through
 * MapSerializersModule's values list, and the module's contextual, named and polymorphic
 * serializer lookups. The round trip shares one module, so the decode calls must come in the same
 * order as the writes they consume.
 */
import android.media.ImageReader;
import android.os.Trace;

import coding.ValueDecoder;
import coding.ValueEncoder;

import com.valdetec.flutter_inappwebview_android.types.ImageReaderUtils;

import descriptors.TypeDescriptor;

import extractor.MetadataBuffer;

import functions.UnaryFunction;

import impl.IndexedDescriptor;
import impl.PrimaryDescriptor;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

import reflect.ClassType;

import runtime.ClassLookup;

import serial.DecodingStrategy;
import serial.ValueSerializer;

import serialization.MapSerializersModule;
import serialization.SerializerHolder;

/**
 * Calls each job of the library once on sample input and prints what comes back.
 * Run with: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Writes an Integer as an int and reads it back as one.
     */
    static final ValueSerializer<Integer> INT_SERIALIZER = new ValueSerializer<Integer>() {
        @Override
        public TypeDescriptor getDescriptor() {
            // A non-nullable descriptor, so a nullable element holding null is written as a bare
            // null rather than passed to encode.
            return new PrimaryDescriptor(false);
        }

        @Override
        public void encode(ValueEncoder encoder, Integer value) {
            // Unboxes the Integer, so a null value would throw NullPointerException here.
            encoder.encodeInt(value);
        }

        @Override
        public Integer decode(ValueDecoder decoder) {
            return decoder.decodeInt();
        }

        // Gives a readable name to the lookup results printed below.
        @Override
        public String toString() {
            return "INT_SERIALIZER";
        }
    };

    @Test
    public void run() {
        print("1. RGBA image reader", ImageReaderUtils.createRgbaImageReader(640, 480));
        print("2. Private image reader", ImageReaderUtils.createPrivateImageReader(320, 240));

        // Opens an async section named "frame" with cookie 7. ShadowTrace lists it until
        // endAsyncSection is called with the same name and cookie, so the second print shows the
        // list after closing.
        ImageReaderUtils.beginAsyncTrace(7, "frame");
        System.out.println("3. Async sections open: " + describe(ShadowTrace.getCurrentAsyncSections()));
        Trace.endAsyncSection("frame", 7);
        System.out.println("   after endAsyncSection: " + describe(ShadowTrace.getCurrentAsyncSections()));

        MapSerializersModule module = new MapSerializersModule();
        // Five bytes with the limit at 3. The read takes bytes from index zero up to the limit,
        // giving [1, 2, 3].
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {1, 2, 3, 4, 5});
        buffer.limit(3);
        System.out.println("4. Metadata read: " + Arrays.toString(module.encodeFromBuffer(new MetadataBuffer(buffer)).data));

        // Two element descriptors, the second nullable.
        IndexedDescriptor descriptor = new IndexedDescriptor(false, new PrimaryDescriptor(false), new PrimaryDescriptor(true));
        // Index 1 then value 99 are appended, because element writes put the index before the
        // value.
        module.beginStructure(descriptor).encodeIntElement(1, 99, descriptor);
        module.encodeLong(42L);
        // Appends index 0, then INT_SERIALIZER writes 5 through encodeInt.
        module.encodeSerializableElement(descriptor, 0, INT_SERIALIZER, 5);
        // INT_SERIALIZER's descriptor is not nullable and the value is null, so index 1 and a null
        // are appended.
        module.encodeNullableSerializableElement(new PrimaryDescriptor(true), 1, INT_SERIALIZER, null);
        module.endStructure(descriptor);
        System.out.println("5. Encoded: " + module.values);
        // Reads take values in stream order and ignore the index argument. That gives index 1,
        // element 99, value 42, then index 0, and INT_SERIALIZER reads 5, leaving [1, null].
        int index = module.decodeInt();
        int element = module.decodeIntElement(descriptor, index);
        long value = module.decodeLong();
        int serializableIndex = module.decodeInt();
        System.out.println("6. Decoded: element " + index + " = " + element + ", " + value + ", element " + serializableIndex
                + " = " + module.decodeSerializableElement(descriptor, serializableIndex, INT_SERIALIZER, null)
                + "; left: " + module.values);

        // Registers a holder for Integer. getContextual for String finds no holder and gives null.
        module.classProviders.put(ClassLookup.classOf(Integer.class), new SerializerHolder() {
            @Override
            public ValueSerializer getSerializer() {
                return INT_SERIALIZER;
            }
        });
        System.out.println("7. Contextual for Integer: " + module.getContextual(ClassLookup.classOf(Integer.class), Collections.emptyList())
                + ", for String: " + module.getContextual(ClassLookup.classOf(String.class), Collections.emptyList()));

        HashMap<String, ValueSerializer<?>> named = new HashMap<>();
        named.put("int", INT_SERIALIZER);
        module.namedSerializers.put(ClassLookup.classOf(Number.class), named);
        // Ignores the name. It is consulted only when the name is missing from the named map, as
        // "other" is.
        UnaryFunction<String, DecodingStrategy<?>> namedDefault = name -> INT_SERIALIZER;
        module.namedDefaults.put(ClassLookup.classOf(Number.class), namedDefault);
        System.out.println("8. Decoder for \"int\": " + module.findPolymorphicDecoder("int", ClassLookup.classOf(Number.class))
                + ", for \"other\" (the default): " + module.findPolymorphicDecoder("other", ClassLookup.classOf(Number.class)));

        // Only Integer is mapped under Number, and no polymorphic default is set for Number in
        // this module.
        HashMap<ClassType<?>, ValueSerializer<?>> bySubclass = new HashMap<>();
        bySubclass.put(ClassLookup.classOf(Integer.class), INT_SERIALIZER);
        module.polymorphicSerializers.put(ClassLookup.classOf(Number.class), bySubclass);
        System.out.println("9. Encoder for an Integer as Number: " + module.findPolymorphicEncoder(ClassLookup.classOf(Number.class), (Number) 3)
                + ", for a Long (none registered): " + module.findPolymorphicEncoder(ClassLookup.classOf(Number.class), (Number) 3L));
    }

    private static void print(String job, ImageReader reader) {
        System.out.println(job + ": " + reader.getWidth() + "x" + reader.getHeight() + ", format " + reader.getImageFormat()
                + ", max images " + reader.getMaxImages() + ", usage " + reader.getUsage());
    }

    /**
     * Formats each open section as (name, cookie) inside brackets. An empty list gives "[]".
     */
    private static String describe(Iterable<ShadowTrace.AsyncTraceSection> sections) {
        StringBuilder text = new StringBuilder("[");
        for (ShadowTrace.AsyncTraceSection section : sections)
            text.append("(").append(section.getSectionName()).append(", ").append(section.getCookie()).append(")");
        return text.append("]").toString();
    }
}
