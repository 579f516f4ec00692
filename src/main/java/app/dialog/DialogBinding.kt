package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.res.IdRes
import app.res.LayoutRes

/** 签到对话框的视图 */
class DialogBinding(val root: View, val tvStreak: TextView, val btnCheckIn: Button) {
    companion object {
        fun inflate(inflater: LayoutInflater): DialogBinding {
            val root = inflater.inflate(LayoutRes.dialog_check_in, null, false)
            fun missing(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return DialogBinding(
                root,
                ViewBindings.findChildViewById(root, IdRes.tvCheckInDays) ?: missing(IdRes.tvCheckInDays),
                ViewBindings.findChildViewById(root, IdRes.btnCheckInNow) ?: missing(IdRes.btnCheckInNow)
            )
        }
    }
}
