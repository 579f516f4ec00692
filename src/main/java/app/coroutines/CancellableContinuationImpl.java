/*
 * Runs the suspend-or-return handshake for a scoped coroutine. _decision starts at 0, and
 * whichever of await and afterResume wins the compare-and-set decides the outcome. If await sets 1
 * first, the caller suspends and afterResume later resumes the intercepted uCont with the result.
 * If afterResume sets 2 first, await returns the finished state directly. A failed compare-and-set
 * only means the other side moved, so each loop rereads and retries.
 */
package app.coroutines;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class CancellableContinuationImpl extends ScopeCoroutine<Object> {
    /**
     * The string must name the volatile int field below exactly; the updater lets the two sides
     * race on it without locking.
     */
    public static final AtomicIntegerFieldUpdater decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(CancellableContinuationImpl.class, "_decision");
    // 0: undecided, 1: suspended, 2: resumed
    private volatile int _decision;

    public CancellableContinuationImpl(Continuation delegate, CoroutineContext callerContext) {
        super(callerContext, delegate);
        this._decision = 0;
    }

    /**
     * Forwards to afterResume, so both resume paths share the same race with await.
     */
    @Override
    public final void afterCompletion(Object obj) {
        afterResume(obj);
    }

    @Override
    public final void afterResume(Object obj) {
        while (true) {
            int i = this._decision;
            if (i != 0) {
                // 2 means a result was already delivered here, so a second delivery is rejected.
                if (i != 1) {
                    throw new IllegalStateException("Already resumed");
                }
                Continuation continuation = IntrinsicsKt.intercepted(this.uCont);
                DispatchedContinuationKt.resumeCancellableWith(continuation, CoroutineUtils.toResult(obj), null);
                return;
            } else if (decisionUpdater.compareAndSet(this, 0, 2)) {
                return;
            }
        }
    }

    /**
     * Returns COROUTINE_SUSPENDED if it sets 0 -> 1 first. Otherwise the result already exists: a
     * StateBox is unwrapped, and a CompletedExceptionally cause is rethrown unchecked.
     */
    public final Object await() {
        while (true) {
            int i = this._decision;
            if (i != 0) {
                // 1 means await already suspended once, so a second call is rejected.
                if (i != 2) {
                    throw new IllegalStateException("Already suspended");
                }
                Object state = getState$kotlinx_coroutines_core();
                StateBox box = state instanceof StateBox ? (StateBox) state : null;
                if (box != null) {
                    Incomplete inner = box.state;
                    if (inner != null) {
                        state = inner;
                    }
                }
                if (state instanceof CompletedExceptionally) {
                    // sneakyThrow's T is inferred as an unchecked type, so no throws clause is
                    // needed; writing throw before the call tells the compiler this path ends.
                    throw sneakyThrow(((CompletedExceptionally) state).cause);
                }
                return state;
            } else if (decisionUpdater.compareAndSet(this, 0, 1)) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
    }

    // rethrows any Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
