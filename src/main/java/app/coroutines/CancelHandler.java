/*
 * Wraps one cancellation action chosen by kind: 0 means the handle is a DisposableHandle to
 * dispose, and any other value means it is a Function1 called with the cancellation cause.
 */
package app.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DebugStringsKt;

public final class CancelHandler extends CancelHandlerBase {
    public final int kind;
    public final Object handle;

    public CancelHandler(Object obj, int i) {
        this.kind = i;
        this.handle = obj;
    }

    @Override
    public final void onCancellation(Throwable th) {
        switch (this.kind) {
            case 0:
                ((DisposableHandle) this.handle).dispose();
                break;
            default:
                ((Function1) this.handle).invoke(th);
                break;
        }
    }

    /**
     * Casts the argument to Throwable and runs onCancellation, so the handler can be called as a
     * function and returns Unit.
     */
    @Override
    public final Object invoke(Object obj) {
        onCancellation((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "DisposeOnCancel[" + ((DisposableHandle) this.handle) + "]";
            default:
                return "InvokeOnCancel[" + ((Function1) this.handle).getClass().getSimpleName() + "@" + DebugStringsKt.getHexAddress(this) + "]";
        }
    }
}
