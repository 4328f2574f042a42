package extractor;

import meta.MetadataGroup;

/**
 * Reads the metadata that a buffer holds.
 */
public interface MetadataReader {
    /**
     * Reads the buffer's bytes, up to its limit, into a new group.
     */
    MetadataGroup encodeFromBuffer(MetadataBuffer bufferInfo);
}
