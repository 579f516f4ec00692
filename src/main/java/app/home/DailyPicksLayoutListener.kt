/*
 * Asks the daily picks adapter to recompute item width from the list on every layout change of the
 * view.
 */
package app.home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvanix.xingyubizhiapp.ui.home.DiscoverFragment

class DailyPicksLayoutListener(
    private val fragment: DiscoverFragment,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Attach this only to a RecyclerView; any other view fails this cast.
        fragment.dailyPicksAdapter.updateItemWidth(view as RecyclerView)
    }
}
