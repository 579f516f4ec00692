// Stand-in for the obfuscated name of kotlinx.coroutines' resumeCancellableWith.
package kotlinx.coroutines.internal;

import kotlin.coroutines.Continuation;

public final class b_2 {
    private b_2() {}

    public static void d(Object result, Continuation continuation) {
        DispatchedContinuationKt.resumeCancellableWith(continuation, result, null);
    }
}
