// Stand-in for an androidx.activity internal whose static a() runs its pending work once.
package androidx.activity

open class j_2(private val work: Runnable) {
    private var done = false

    companion object {
        @JvmStatic
        fun a(target: j_2) {
            if (!target.done) {
                target.done = true
                target.work.run()
            }
        }
    }
}
