// Stand-in for AutoScrollHelper's private state (androidx.core keeps these fields private): the
// scroller (a), the target view (c), the animating/needs-cancel/needs-reset flags (o, n, m) and
// the list to scroll (q).
package androidx.core.widget

import android.view.View
import android.widget.ListView

open class h_2(@JvmField val c: View, @JvmField val q: ListView) {
    @JvmField var o = false
    @JvmField var n = false
    @JvmField var m = false
    @JvmField val a = Scroller()

    /** Whether the target can still scroll in the current direction */
    open fun e(): Boolean = q.canScrollList(if (a.d > 0) 1 else -1)

    /** Ramp state: start (e), last delta time (f), stop (g), stop value (h), ramp-down (i), direction (d) */
    class Scroller {
        @JvmField var e = 0L
        @JvmField var f = 0L
        @JvmField var g = -1L
        @JvmField var h = 0f
        @JvmField var i = 500
        @JvmField var d = 0

        /** Ramp value between 0 and 1 at [time] */
        fun a(time: Long): Float {
            if (time < e) return 0f
            // g, h and i go unused here; AutoScrollHelper also ramps down after its stop time.
            return ((time - e) / 500f).coerceIn(0f, 1f)
        }
    }
}
