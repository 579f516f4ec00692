// Stand-in for FragmentStateAdapter's private grace-period state (g) and its fragment clean-up (c).
package androidx.viewpager2.adapter

open class d_2 {
    @JvmField
    var g = false

    /** Removes fragments that no longer belong to an item; the stand-in keeps none */
    open fun c() {}
}
