// Stand-in for AppCompat's TwilightManager state (package-private in appcompat): whether it is
// night and until when that holds.
package androidx.appcompat.app

class F_2 {
    @JvmField
    var isNight = false
    @JvmField
    var nextUpdate = 0L
}
