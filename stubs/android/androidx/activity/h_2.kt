// Stand-in for a ComponentActivity helper's private state (internal to androidx.activity): a
// runnable (b) waiting to run once.
package androidx.activity

open class h_2 {
    @JvmField
    var b: Runnable? = null
}
