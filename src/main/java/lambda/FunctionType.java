package lambda;

/**
 * The common type of the Function series; R is the type of the function's result.
 */
public interface FunctionType<R> {
}
