package functions;

/**
 * Supplier interface is a member of the Function series.
 * It represents a function that has no arguments and returns a value.
 * For other types of functions, see: [UnaryFunction], [BinaryFunction],
 * [TernaryFunction], [QuadFunction].
 */
public interface Supplier<R> extends lambda.FunctionType<R> {
    /**
     * Called with no arguments; each call yields a value of type R.
     */
    R invoke();
}
