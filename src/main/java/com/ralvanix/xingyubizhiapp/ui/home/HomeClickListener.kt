/*
 * Handles one click by running one of three fragment actions, picked by the type code passed to
 * the constructor. Each branch casts the held fragment to the class its action needs. Type 1
 * builds the check-in dialog and sets its button to a new listener of type 0, so checking in from
 * the dialog reuses this class.
 */
package com.ralvanix.xingyubizhiapp.ui.home

import android.app.AlertDialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dialog.DialogBinding
import kotlinx.coroutines.launch

// type 0: check in, 1: show the check-in dialog, otherwise: reload the daily picks
class HomeClickListener(private val fragment: Fragment, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // This cast throws ClassCastException unless the fragment is a ProfileFragment;
                // the else branch needs a DiscoverFragment instead.
                val f = fragment as ProfileFragment
                f.viewModel.checkIn()
            }
            1 -> {
                val f = fragment as ProfileFragment
                val db = DialogBinding.inflate(f.layoutInflater)
                val dialog = AlertDialog.Builder(f.requireContext())
                    .setView(db.root)
                    .create()
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                // Fills the dialog from the current check-in state before collection starts; it is
                // skipped when no value exists yet.
                f.viewModel.checkInState.value?.let { ProfileFragment.renderCheckInState(db, it) }
                // Collection runs in the fragment view's lifecycle scope, so it is cancelled when
                // that view is destroyed.
                f.viewLifecycleOwner.lifecycleScope.launch {
                    f.collectCheckIn(dialog, db)
                }
                db.btnCheckIn.setOnClickListener(HomeClickListener(f, 0))
                f.dialog = dialog
                dialog.show()
            }
            else -> {
                val f = fragment as DiscoverFragment
                f.viewModel.loadDailyPicks()
            }
        }
    }
}
