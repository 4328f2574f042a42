package functions;

/**
 * TernaryFunction interface is a member of the Function series.
 * It represents a function that has only three arguments of type [P1], [P2]
 * and [P3] and returns a value of type [R].
 * For other types of functions, see: [UnaryFunction], [BinaryFunction],
 * [QuadFunction].
 */
public interface TernaryFunction<P1, P2, P3, R> extends lambda.FunctionType<R> {
    /**
     * Applies the function to all three arguments and returns the result.
     */
    R invoke(P1 arg1, P2 arg2, P3 arg3);
}
