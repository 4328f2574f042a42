package functions;

/**
 * BinaryFunction interface is a member of the Function series.
 * It represents a function that has only two arguments of type [P1] and [P2]
 * and returns a value of type [R].
 * For other types of functions, see: [Supplier], [UnaryFunction],
 * [TernaryFunction], [QuadFunction].
 */
public interface BinaryFunction<P1, P2, R> extends lambda.FunctionType<R> {
    /**
     * Applies the function to both arguments and returns the result.
     */
    R invoke(P1 arg1, P2 arg2);
}
