package impl;

import descriptors.TypeDescriptor;

/**
 * Describes a structure whose elements are described by index.
 */
public class IndexedDescriptor implements TypeDescriptor {
    private final boolean nullable;

    private final TypeDescriptor[] elementDescriptors;

    public IndexedDescriptor(boolean nullable, TypeDescriptor... elementDescriptors) {
        this.nullable = nullable;
        // The array is kept as given, not copied, so later changes to it by the caller show
        // through.
        this.elementDescriptors = elementDescriptors;
    }

    @Override
    public boolean isNullable() {
        return nullable;
    }

    /**
     * Returns the descriptor of the element at index.
     */
    public TypeDescriptor getElementDescriptor(int index) {
        // An index outside 0 to count minus one, such as 2 with two elements, throws
        // ArrayIndexOutOfBoundsException.
        return elementDescriptors[index];
    }
}
