package runtime;

import reflect.ClassType;

/**
 * Gives the ClassType that stands for a Java class.
 */
public final class ClassLookup {
    public static <T> ClassType<T> classOf(Class<T> jClass) {
        // Makes a new ClassType on each call. Map lookups still match because equality goes by the
        // wrapped class.
        return new ClassType<>(jClass);
    }
}
