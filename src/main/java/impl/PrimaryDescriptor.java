/*
 * Describes a single value whose only property is whether it may be null, fixed at construction.
 */
package impl;

import descriptors.TypeDescriptor;

/**
 * Describes one value.
 */
public class PrimaryDescriptor implements TypeDescriptor {
    private final boolean nullable;

    public PrimaryDescriptor(boolean nullable) {
        this.nullable = nullable;
    }

    @Override
    public boolean isNullable() {
        return nullable;
    }
}
