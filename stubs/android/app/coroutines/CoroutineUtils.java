// Stand-in for kotlinx.coroutines' internal state helper: a completion state turned into a Result
// value.
package app.coroutines;

import kotlin.ResultKt;
import kotlinx.coroutines.CompletedExceptionally;

public final class CoroutineUtils {
    private CoroutineUtils() {}

    public static Object toResult(Object state) {
        return state instanceof CompletedExceptionally ? ResultKt.createFailure(((CompletedExceptionally) state).cause) : state;
    }
}
