// Stand-in for the obfuscated names of kotlinx.coroutines' ScopeCoroutine: the delegate (c), the
// completion hooks (g, h) and the state getter (u).
package kotlinx.coroutines.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class p_2 extends ScopeCoroutine<Object> {
    public final Continuation c;

    public p_2(Continuation delegate, CoroutineContext callerContext) {
        super(callerContext, delegate);
        this.c = delegate;
    }

    @Override
    protected void afterCompletion(Object state) {
        g(state);
    }

    @Override
    protected void afterResume(Object state) {
        h(state);
    }

    public void g(Object state) {
        super.afterCompletion(state);
    }

    public void h(Object state) {
        super.afterResume(state);
    }

    public final Object u() {
        return getState$kotlinx_coroutines_core();
    }
}
