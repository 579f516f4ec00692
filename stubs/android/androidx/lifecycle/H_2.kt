// Stand-in for ProcessLifecycleOwner's private counters (internal to lifecycle-process): started
// (a) and resumed (b) counts, pause-sent (c) and stop-sent (d) flags, and its registry (f).
package androidx.lifecycle

open class H_2(owner: LifecycleOwner) {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = true
    @JvmField var d = true
    @JvmField val f = LifecycleRegistry(owner)
}
