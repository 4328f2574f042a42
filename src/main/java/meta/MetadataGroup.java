package meta;

/**
 * The bytes of metadata read from a buffer.
 */
public class MetadataGroup {
    /**
     * Held as given, not copied, so the bytes can be changed through this field.
     */
    public final byte[] data;

    public MetadataGroup(byte[] data) {
        this.data = data;
    }
}
