// Stand-in for kotlinx.coroutines' internal debug and state helpers: the hex identity of an object,
// and a completion state turned into a Result value.
package app.coroutines;

import kotlin.ResultKt;
import kotlinx.coroutines.CompletedExceptionally;

public final class CoroutineUtils {
    private CoroutineUtils() {}

    public static String hexAddress(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    public static Object toResult(Object state) {
        return state instanceof CompletedExceptionally ? ResultKt.createFailure(((CompletedExceptionally) state).cause) : state;
    }
}
