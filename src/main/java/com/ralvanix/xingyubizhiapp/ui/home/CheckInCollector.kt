/*
 * Feeds each check-in state emitted by the profile view model into a collector that updates the
 * given dialog and its binding.
 */
package com.ralvanix.xingyubizhiapp.ui.home

import android.app.AlertDialog
import app.dialog.DialogBinding
import app.home.CheckInStateCollector

// 监听签到结果并刷新签到对话框
suspend fun ProfileFragment.collectCheckIn(dialog: AlertDialog, dialogBinding: DialogBinding) {
    viewModel.checkInState.collect(CheckInStateCollector(dialog, dialogBinding))
}
