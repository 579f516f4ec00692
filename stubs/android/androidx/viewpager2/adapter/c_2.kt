// Stand-in for FragmentStateAdapter's private max-lifecycle enforcer: b(dataSetChanged) updates the
// primary fragment; the stand-in records the call only.
package androidx.viewpager2.adapter

open class c_2 {
    var updates = 0
        private set

    open fun b(dataSetChanged: Boolean) {
        updates++
    }
}
