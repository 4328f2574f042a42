package reflect;

/**
 * Stands for one Java class. Two ClassTypes of the same class are equal, so it works as a map key.
 */
public final class ClassType<T> {
    private final Class<T> jClass;

    public ClassType(Class<T> jClass) {
        this.jClass = jClass;
    }

    /**
     * True when value is an instance of this class.
     */
    public boolean isInstance(Object value) {
        return jClass.isInstance(value);
    }

    @Override
    public boolean equals(Object other) {
        // Class objects are compared by identity. The type argument is not compared.
        return other instanceof ClassType && ((ClassType<?>) other).jClass == jClass;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal ClassTypes wrap the same Class, so their hash codes match.
        return jClass.hashCode();
    }

    @Override
    public String toString() {
        return jClass.toString();
    }
}
