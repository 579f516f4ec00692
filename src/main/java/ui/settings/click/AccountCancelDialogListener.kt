/*
 * Sets up the account-cancel confirmation dialog once it is showing: its positive button starts
 * disabled, and checkbox changes and positive-button clicks go to listeners built with this
 * dialog.
 */
package ui.settings.click

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.CheckBox
import com.ralvanix.xingyubizhiapp.ui.settings.SettingsActivity
import app.login.listeners.CheckChangeListener
import adapter.ItemClickHandler

class AccountCancelDialogListener(
    val dialog: AlertDialog,
    val checkBox: CheckBox,
    val activity: SettingsActivity
):DialogInterface.OnShowListener{
    /**
     * AlertDialog creates its buttons only when shown, so they are read here and not at
     * construction; the stored dialog field is used and the callback parameter is ignored.
     */
    override fun onShow(dialog: DialogInterface?) {
        // 禁用确认按钮，直到用户勾选复选框
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
        checkBox.setOnCheckedChangeListener(CheckChangeListener(this.dialog, 1))
        // Setting the button's own click listener replaces the dialog's default handler, which
        // would dismiss the dialog on any tap.
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ItemClickHandler(7,activity, this.dialog))

    }
}
