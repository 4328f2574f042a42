package runtime;

import functions.BinaryFunction;
import functions.HexaFunction;
import functions.NonaFunction;
import functions.QuadFunction;
import functions.Supplier;
import functions.TernaryFunction;
import functions.UnaryFunction;

/**
 * Tells the functions of the Function series apart by the number of arguments they take.
 */
public final class FunctionChecks {
    /**
     * True when value is a function of the series that takes arity arguments.
     */
    public static boolean hasArity(int arity, Object value) {
        // Only arities 0, 1, 2, 3, 4, 6 and 9 have an interface here. Any other arity gives false,
        // even for a real function.
        switch (arity) {
            case 0:
                return value instanceof Supplier;
            case 1:
                return value instanceof UnaryFunction;
            case 2:
                return value instanceof BinaryFunction;
            case 3:
                return value instanceof TernaryFunction;
            case 4:
                return value instanceof QuadFunction;
            case 6:
                return value instanceof HexaFunction;
            case 9:
                return value instanceof NonaFunction;
            default:
                // Also reached for 5, 7, 8 and negative arities, so those are never recognised.
                return false;
        }
    }
}
