// Stand-in for kotlinx.coroutines' cancellation handler base as this code overrides it: a
// Function1 over the cause that hands it to onCancellation.
package app.coroutines;

import kotlin.jvm.functions.Function1;

@SuppressWarnings("rawtypes")
public abstract class CancelHandlerBase implements Function1 {
    public abstract void onCancellation(Throwable cause);
}
