/*
 * Inflates the check-in dialog and resolves its streak text and check-in button; a missing id
 * throws a NullPointerException naming it.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.binding.requiredView
import app.res.IdRes
import app.res.LayoutRes

/** 签到对话框的视图 */
class DialogBinding(val root: View, val tvStreak: TextView, val btnCheckIn: Button) {
    companion object {
        fun inflate(inflater: LayoutInflater): DialogBinding {
            // No parent is given, so root comes back unattached.
            val root = inflater.inflate(LayoutRes.dialog_check_in, null, false)
            return DialogBinding(root, root.requiredView(IdRes.tvCheckInDays), root.requiredView(IdRes.btnCheckInNow))
        }
    }
}
