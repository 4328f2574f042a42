package serialization;

import serial.ValueSerializer;

/**
 * Wraps one serializer; MapSerializersModule keys holders by class for contextual lookup.
 */
public abstract class SerializerHolder {
    /**
     * Returns the serializer this holder provides.
     */
    public abstract ValueSerializer getSerializer();
}
