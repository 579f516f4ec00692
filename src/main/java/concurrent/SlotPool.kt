/*
 * Manages a growable array of reusable slots, using the pool object itself as the lock. acquire
 * searches round-robin for a slot whose allocate accepts this pool, and release frees a slot and
 * resumes the continuations it returns. _size counts the slots handed out, and nCpus holds the
 * index where the next search starts.
 */
package concurrent

import kotlin.coroutines.Continuation

abstract class SlotPool {
    var _size = 0
    var nCpus = 0
    var slots: Array<Slot?>? = null

    abstract fun createSlot(): Slot

    abstract fun createSlots(): Array<Slot?>

    fun acquire(): Slot {
        var slot: Slot
        synchronized(this) {
            var slots: Array<Slot?>? = this.slots
            if (slots == null) {
                slots = createSlots()
                this.slots = slots
            } else if (_size >= slots.size) {
                // When the in-use count reaches the array length, the array doubles, for example
                // from 4 to 8. The new null entries are filled by createSlot as the search reaches
                // them.
                val newSlots: Array<Slot?> = slots.copyOf(slots.size * 2)
                this.slots = newSlots
                slots = newSlots
            }

            // Probe round-robin from the last position until a slot accepts this pool
            var index: Int = nCpus

            do {
                var current = slots[index]
                if (current == null) {
                    current = createSlot()
                    slots[index] = current
                }
                slot = current

                index = index + 1

                if (index >= slots.size) {
                    index = 0
                }

            } while (!slot.allocate(this))

            // The next search starts just past the slot handed out, wrapping to 0 at the end.
            nCpus = index

            _size += 1

        }
        return slot
    }

    fun release(slot: Slot) {
        var continuations: Array<out Continuation<Unit>?>
        synchronized(this) {
            _size -= 1

            // Once no slot is in use, searching restarts from index 0.
            if (_size == 0) {
                nCpus = 0
            }

            continuations = slot.freeAndCollect(this)
        }
        // These continuations are resumed after the lock is released, so the resumed code does not
        // run while holding it.
        for (continuation in continuations) {
            continuation?.resumeWith(Result.success(Unit))
        }
    }
}
