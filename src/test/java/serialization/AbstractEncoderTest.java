/*
 * Tests MapSerializersModule as encoder and decoder by inspecting its values list. Element writes
 * must append the index and then the value. Element reads must take values in stream order
 * regardless of the index passed. Null checks must run before anything is written, and untyped
 * reads must throw. The metadata read must take the bytes up to the limit from buffers backed by
 * an array from index zero. JUnit creates a fresh instance for each test, so each test starts with
 * an empty module.
 */
package serialization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import coding.StructureDecoder;
import coding.StructureEncoder;
import coding.ValueDecoder;
import coding.ValueEncoder;

import descriptors.TypeDescriptor;

import extractor.MetadataBuffer;

import impl.IndexedDescriptor;
import impl.PrimaryDescriptor;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import serial.SerialFormatException;
import serial.ValueSerializer;

public class AbstractEncoderTest {
    /**
     * The caller's serializer: writes "encoded " and the value as a string, reads back "decoded".
     */
    static class Serializer implements ValueSerializer<Object> {
        /**
         * Decides only the descriptor's nullability. encode and decode ignore it.
         */
        private final boolean nullable;

        Serializer(boolean nullable) {
            this.nullable = nullable;
        }

        @Override
        public TypeDescriptor getDescriptor() {
            return new PrimaryDescriptor(nullable);
        }

        @Override
        public void encode(ValueEncoder encoder, Object value) {
            // A null value gives "encoded null", which shows the serializer really ran on null.
            encoder.encodeString("encoded " + value);
        }

        @Override
        public Object decode(ValueDecoder decoder) {
            // Reads nothing from the decoder, so it consumes no values.
            return "decoded";
        }
    }

    private final MapSerializersModule module = new MapSerializersModule();

    /**
     * Indexes past its two element descriptors are used below, so these calls cannot be looking up
     * element descriptors by index through it.
     */
    private final IndexedDescriptor descriptor = new IndexedDescriptor(false, new PrimaryDescriptor(false), new PrimaryDescriptor(false));

    @Test
    public void metadataBufferReadGivesTheBytesUpToTheLimit() {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {1, 2, 3, 4, 5});
        // With the limit at 3, only bytes 0 to 2 are expected.
        buffer.limit(3);
        assertArrayEquals(new byte[] {1, 2, 3}, module.encodeFromBuffer(new MetadataBuffer(buffer)).data);
    }

    @Test
    public void metadataBufferReadRefusesABufferNotBackedFromIndexZero() {
        // Four buffers are each expected to be refused. The first has its position moved to 1, the
        // second is direct and has no accessible array, the third is a read-only view with no
        // accessible array, and the fourth is a slice whose array offset is 1.
        ByteBuffer read = ByteBuffer.wrap(new byte[] {1, 2});
        read.get();
        ByteBuffer slice = ByteBuffer.wrap(new byte[] {1, 2}, 1, 1).slice();
        for (ByteBuffer buffer : Arrays.asList(read, ByteBuffer.allocateDirect(2), ByteBuffer.wrap(new byte[2]).asReadOnlyBuffer(), slice))
            assertThrows(IllegalArgumentException.class, () -> module.encodeFromBuffer(new MetadataBuffer(buffer)));
    }

    @Test
    public void elementIndexIsWrittenBeforeItsValue() {
        StructureEncoder structure = module.beginStructure(descriptor);
        structure.encodeByteElement(descriptor, 0, (byte) 1);
        structure.encodeShortElement(descriptor, 1, (short) 2);
        structure.encodeIntElement(2, 3, descriptor);
        structure.encodeLongElement(descriptor, 3, 4L);
        structure.encodeFloatElement(descriptor, 4, 5f);
        structure.encodeDoubleElement(descriptor, 5, 6d);
        structure.encodeCharElement(descriptor, 6, 'c');
        structure.encodeBooleanElement(descriptor, 7, true);
        structure.encodeStringElement(descriptor, 8, "s");
        structure.encodeSerializableElement(descriptor, 9, new Serializer(false), 10);
        structure.endStructure(descriptor);
        // Each value follows its index. For the int element, 2 comes before 3 even though
        // encodeIntElement takes the value second.
        assertEquals(Arrays.<Object>asList(0, (byte) 1, 1, (short) 2, 2, 3, 3, 4L, 4, 5f, 5, 6d, 6, 'c', 7, true, 8, "s", 9, "encoded 10"),
                module.values);
    }

    @Test
    public void nullStringElementThrowsBeforeTheIndexIsWritten() {
        // The empty list afterwards shows the null check runs before the index is appended.
        assertThrows(NullPointerException.class, () -> module.encodeStringElement(descriptor, 0, null));
        assertTrue(module.values.isEmpty());
    }

    @Test
    public void nullableSerializableElementWritesNullOnlyForANullValueOfANonNullableSerializer() {
        PrimaryDescriptor element = new PrimaryDescriptor(true);
        // A null value with a non-nullable serializer writes a bare null after the index.
        module.encodeNullableSerializableElement(element, 0, new Serializer(false), null);
        // A non-null value goes through the serializer.
        module.encodeNullableSerializableElement(element, 1, new Serializer(false), "value");
        // A nullable serializer is given the null itself, producing "encoded null".
        module.encodeNullableSerializableElement(element, 2, new Serializer(true), null);
        assertEquals(Arrays.asList(0, null, 1, "encoded value", 2, "encoded null"), module.values);
    }

    @Test
    public void inlineElementWritesTheIndexThenTheInlineValue() {
        // The returned encoder appends the inline value after the index.
        module.encodeInlineElement(descriptor, 1).encodeInt(5);
        assertEquals(Arrays.<Object>asList(1, 5), module.values);
    }

    @Test
    public void elementReadsIgnoreTheIndexAndTakeValuesInStreamOrder() {
        // Index 9 passed below is ignored, and each read removes the next value from the front.
        module.values.addAll(Arrays.<Object>asList(1, 2, 3, 4L, 5, 6));
        assertEquals(1, module.decodeByteElement(descriptor, 9));
        assertEquals(2, module.decodeShortElement(descriptor, 9));
        assertEquals(3, module.decodeIntElement(descriptor, 9));
        assertEquals(4L, module.decodeLongElement(descriptor, 9));
        // The inline read consumes 5, and the collection reader consumes 6 before being closed.
        assertEquals(5, module.decodeInlineElement(descriptor, 1).decodeInt());
        StructureDecoder collection = module.beginCollection(descriptor);
        assertEquals(6, collection.decodeIntElement(descriptor, 0));
        collection.endCollection();
        // Nothing is left for the serializer, which reads nothing, so the list ends empty.
        assertEquals("decoded", module.decodeSerializableElement(descriptor, 0, new Serializer(false), null));
        assertTrue(module.values.isEmpty());
    }

    @Test
    public void nullableSerializableElementIsAlwaysReadThroughTheDeserializer() {
        // Even with a nullable descriptor, no null marker is read first, and the deserializer's
        // result is returned.
        assertEquals("decoded", module.decodeNullableSerializableElement(new PrimaryDescriptor(true), 0, new Serializer(false), null));
    }

    @Test
    public void untypedReadsThrowNamingTheRuntimeClass() {
        // Each of these reads must throw SerialFormatException whose message names the module's
        // runtime class.
        List<ThrowingRunnable> reads = Arrays.asList(module::decodeDouble, module::decodeFloat, module::decodeBoolean,
                module::decodeChar, module::decodeString);
        for (ThrowingRunnable read : reads)
            assertEquals("class serialization.MapSerializersModule can't retrieve untyped values",
                    assertThrows(SerialFormatException.class, read).getMessage());
    }
}
