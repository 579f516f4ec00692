/*
 * Runs a suspend block directly on the calling thread with the coroutine context's thread elements
 * installed for the call. The block receives a ContextContinuation around result, so it sees the
 * given context. The object also holds shared constants for this coroutine machinery.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package concurrent

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineSuspended
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import symbol.NamedSymbol

object UndispatchedRunner {

    @JvmField
    val EMPTY_CONTINUATIONS: Array<Continuation<Unit>?> = arrayOfNulls(0)

    @JvmField
    val NULL_TOKEN = NamedSymbol("NULL", 2)

    @JvmStatic
    fun callUndispatched(
        coroutineContext: CoroutineContext,
        token: Any?,
        countOrElement: Any?,
        continuation: suspend (Any?) -> Any?,
        result: Continuation<Any?>
    ): Any? {
        // The returned state lets finally restore the thread's prior context, even when the block
        // throws.
        val value = updateThreadContext(coroutineContext, countOrElement)
        val r: Any? = try {
            val wrapper = ContextContinuation(result, coroutineContext)

            @Suppress("UNCHECKED_CAST")
            (continuation as Function2<Any?, Continuation<Any?>, Any?>).invoke(token, wrapper)
        } finally {
            restoreThreadContext(coroutineContext, value)
        }
        // A suspension is reported to the debug probe, and a direct result is returned unchanged.
        if (r === COROUTINE_SUSPENDED) {
            probeCoroutineSuspended(result)
        }
        return r
    }
}
