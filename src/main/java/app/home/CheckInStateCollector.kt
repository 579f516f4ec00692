/*
 * Collects check-in states from a flow and hands each usable one to
 * ProfileFragment.renderCheckInState.
 */
package app.home

import android.app.AlertDialog
import app.dialog.DialogBinding
import com.ralvanix.xingyubizhiapp.ui.home.ProfileFragment
import kotlinx.coroutines.flow.FlowCollector

/** 签到状态变化时刷新仍在显示的签到对话框 */
class CheckInStateCollector(
    private val dialog: AlertDialog,
    private val dialogBinding: DialogBinding
) : FlowCollector<CheckInState?> {
    override suspend fun emit(value: CheckInState?) {
        // Null states, and states arriving once the dialog is hidden, are dropped.
        if (value != null && dialog.isShowing) ProfileFragment.renderCheckInState(dialogBinding, value)
    }
}
