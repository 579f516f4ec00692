/*
 * Turns ViewPager2 page events into actions picked by kind. Kind 0 updates the fragment's
 * indicator dots, 1 checks the matching bottom navigation item, 2 forwards to a PageIndicator, 3
 * calls b(false) on its target, and 4 fans each event out to a list of callbacks. A kind reacts
 * only to the events that have a branch for it. onPageSelected also fans out for any kind above 3,
 * while the other two events fan out only for kind 4.
 */
package app.home

import android.widget.ImageView

import app.res.DrawableRes
import com.ralvanix.xingyubizhiapp.ui.home.DiscoverFragment
import com.ralvanix.xingyubizhiapp.ui.main.MainActivity

import androidx.viewpager2.widget.ViewPager2
import indicator.PageIndicator

import java.util.ConcurrentModificationException

class PageChangeDispatcher(
    private val target: Any,
    private val kind: Int,
) : ViewPager2.OnPageChangeCallback() {
    /**
     * The no-argument form makes a kind 4 dispatcher over a new, empty list with room for 3
     * callbacks.
     */
    constructor() : this(java.util.ArrayList<ViewPager2.OnPageChangeCallback>(3), 4)

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            2 -> {
            }
            3 -> {
                (target as androidx.viewpager2.adapter.c_2).b(false)
            }
            4 -> {
                // A ConcurrentModificationException from the loop means the list changed during
                // dispatch; it is rethrown as an IllegalStateException with the cause kept.
                try {
                    for (callback in target as java.util.ArrayList<ViewPager2.OnPageChangeCallback>) {
                        callback.onPageScrollStateChanged(state)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e,
                    )
                }
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            2 -> {
                (target as PageIndicator).onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
            4 -> {
                try {
                    for (callback in target as java.util.ArrayList<ViewPager2.OnPageChangeCallback>) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e,
                    )
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> {
                val indicators = (target as DiscoverFragment).indicatorViews
                val count = indicators.size
                if (count != 0) {
                    // Maps the page to an indicator slot: position 7 with 3 indicators selects
                    // index 1, so pages past the count wrap onto the dots.
                    val currentPosition = position % count
                    val indicatorCount = indicators.size
                    var index = 0
                    // Every dot is reset, so only the one at currentPosition shows as selected.
                    while (index < indicatorCount) {
                        (indicators[index] as ImageView).setImageResource(
                            if (index == currentPosition) DrawableRes.indicator_selected else DrawableRes.indicator_normal,
                        )
                        index++
                    }
                }
            }
            1 -> {
                val bottomNavigation = (target as MainActivity).binding.bottomNav
                // Assumes the page index equals the menu item index in the bottom navigation.
                bottomNavigation.menu.getItem(position).isChecked = true
            }
            2 -> {
                (target as PageIndicator).onPageSelected(position)
            }
            3 -> {
                (target as androidx.viewpager2.adapter.c_2).b(false)
            }
            else -> {
                try {
                    // This is the same fan-out as for the other two events, reached here by any
                    // kind not matched above.
                    for (callback in target as java.util.ArrayList<ViewPager2.OnPageChangeCallback>) {
                        callback.onPageSelected(position)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e,
                    )
                }
            }
        }
    }
}
