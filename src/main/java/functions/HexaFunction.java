package functions;

/**
 * HexaFunction interface is a member of the Function series.
 * It is declared with the parameter types
 * [P1], [P2], [P3], [P4], [P5] and [P6] and the result type [R].
 * For other types of functions, see: [UnaryFunction], [BinaryFunction],
 * [TernaryFunction], [QuadFunction].
 */
public interface HexaFunction<P1, P2, P3, P4, P5, P6, R> extends lambda.FunctionType<R> {

}
