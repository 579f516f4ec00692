// Stand-in for kotlinx.coroutines' AbstractSharedFlowSlot (internal to kotlinx.coroutines): a slot
// that one collector holds at a time, with the continuations to resume when it is freed.
package concurrent

import kotlin.coroutines.Continuation

abstract class Slot {
    /** Takes this slot for the pool; false when it is already taken */
    abstract fun allocate(pool: SlotPool): Boolean

    /** Frees the slot and returns the continuations waiting on it */
    abstract fun freeAndCollect(pool: SlotPool): Array<Continuation<Unit>?>
}
