package functions;

import android.database.sqlite.SQLiteCursor;

/**
 * QuadFunction interface is a member of the Function series.
 * It is declared with the parameter types [P1], [P2], [P3] and [P4];
 * its invocation takes four arguments and returns an [SQLiteCursor].
 * For other types of functions, see: [UnaryFunction], [BinaryFunction],
 * [TernaryFunction].
 */
public interface QuadFunction<P1, P2, P3, P4, R>  extends lambda.FunctionType<R> {
    /**
     * Takes its four arguments as Object, not P1 to P4, and returns SQLiteCursor, not R.
     */
    SQLiteCursor invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
