package functions;

/**
 * NonaFunction interface is a member of the Function series.
 * It is declared with the parameter types
 * [P1], [P2], [P3], [P4], [P5], [P6], [P7], [P8], [P9] and the result type [R].
 * For other types of functions, see: [UnaryFunction],
 * [BinaryFunction], [TernaryFunction], [QuadFunction], [HexaFunction].
 */
public interface NonaFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> extends lambda.FunctionType<R> {

}
