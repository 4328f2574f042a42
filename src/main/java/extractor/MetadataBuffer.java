package extractor;

import java.nio.ByteBuffer;

/**
 * Holds a buffer of metadata to be read.
 */
public class MetadataBuffer {
    /**
     * The reader takes the bytes from index zero up to this buffer's limit.
     */
    public final ByteBuffer data;

    public MetadataBuffer(ByteBuffer data) {
        this.data = data;
    }
}
