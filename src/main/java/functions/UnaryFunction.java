package functions;

/**
 * UnaryFunction interface is a member of the Function series.
 * It represents a function that has only one argument of type [P1]
 * and returns a value of type [R].
 * For other types of functions, see: [Supplier], [BinaryFunction],
 * [TernaryFunction], [QuadFunction].
 */
public interface UnaryFunction<P1, R> extends lambda.FunctionType<R> {
    /**
     * Applies the function to its single argument and returns the result.
     */
    R invoke(P1 arg1);
}
