/*
 * Runs one of several deferred tasks on a target chosen by kind, and kind fixes how target is
 * cast, so a mismatched pair throws ClassCastException when run. Kinds 0 and 8 repost this same
 * instance and keep going until their stop condition holds; the others do not repost. Kind 0
 * advances a page carousel, 4 goes back from an activity, 5 rebuilds a menu, 8 steps a list
 * auto-scroll, 12 shows the keyboard, and 13 completes an observer and releases its worker.
 */
package app.home

import android.content.Context
import android.os.Messenger
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager

import androidx.activity.ComponentActivity
import androidx.appcompat.app.D_2
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.d0_2
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import app.bind.TaggedHolder
import com.afollestad.materialdialogs.color.view.PreviewFrameView
import com.ralvanix.xingyubizhiapp.ui.home.DiscoverFragment
import androidx.core.view.ViewCompat
import androidx.core.widget.ListViewCompat
import reactive.CompletionObserver
import state.StateHolder
import widget.ClickableItem

class DeferredAction(
    private val target: Any,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as DiscoverFragment
                if (fragment.indicatorViews.isNotEmpty()) {
                    val filterHeader = fragment.binding.filterHeader as TaggedHolder
                    // Wraps around the indicator count: with 3 indicators and current item 2,
                    // (2+1)%3 = 0 returns to the first page.
                    val nextPage = ((filterHeader.third as ViewPager2).currentItem + 1) % fragment.indicatorViews.size
                    ((fragment.binding.filterHeader as TaggedHolder).third as ViewPager2).setCurrentItem(nextPage, true)
                    // The repost happens only while indicators exist, so an empty list ends the
                    // cycle.
                    fragment.handler.postDelayed(this, fragment.autoScrollDelay)
                }
            }
            1 -> {
                (target as StateHolder).setState(0)
            }
            2 -> {
                val adapter = target as ClickableItem
                adapter.view.setOnClickListener(null)
            }
            3 -> {
                // ExoPlayer's DefaultTimeBar keeps its stop-scrubbing step private; no public call
                // does it, so this kind does nothing here.
            }
            4 -> {
                try {
                    (target as ComponentActivity).onBackPressed()
                } catch (e: IllegalStateException) {
                    // Only the state-loss error raised after onSaveInstanceState is swallowed, so
                    // a late back press is dropped; any other IllegalStateException propagates.
                    if (e.message != "Can not perform this action after onSaveInstanceState") {
                        throw e
                    }
                }
            }
            5 -> {
                val fragment = target as D_2
                val menu = fragment.r()
                // Updates are paused while the menu is rebuilt and resumed in finally, even if a
                // callback throws. A menu that is not a MenuBuilder is rebuilt without pausing.
                val menuBuilder = menu as? MenuBuilder
                menuBuilder?.stopDispatchingItemsChanged()
                try {
                    menu.clear()
                    val callback = fragment.c
                    // If either panel callback returns false, the menu is cleared again, so
                    // nothing added by onCreatePanelMenu stays when either step declines.
                    if (!callback.a.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    menuBuilder?.startDispatchingItemsChanged()
                }
            }
            6 -> {
                val toolbar = target as d0_2
                toolbar.m = null
                toolbar.drawableStateChanged()
            }
            7 -> {
                (target as Toolbar).showOverflowMenu()
            }
            8 -> {
                val autoScroller = target as androidx.core.widget.h_2
                // o is cleared below when stepping ends, so returning here without reposting ends
                // the loop.
                if (!autoScroller.o) {
                    return
                }
                // On the first step after m is set, the timing fields of a are reset to the
                // current animation time before any delta is taken.
                if (autoScroller.m) {
                    autoScroller.m = false
                    val animationTime = AnimationUtils.currentAnimationTimeMillis()
                    val scroller = autoScroller.a
                    scroller.e = animationTime
                    scroller.g = -1L
                    scroller.f = animationTime
                    scroller.h = 0.5f
                }
                // Steps continue while g is not positive or the current time is within i of g, and
                // e() returns true; otherwise o is cleared and nothing is reposted.
                if ((autoScroller.a.g <= 0L || AnimationUtils.currentAnimationTimeMillis() <= autoScroller.a.g + autoScroller.a.i) && autoScroller.e()) {
                    val view = autoScroller.c
                    if (autoScroller.n) {
                        autoScroller.n = false
                        val eventTime = SystemClock.uptimeMillis()
                        // ACTION_CANCEL is sent once so the view ends any touch gesture in
                        // progress before scrolling starts.
                        val motionEvent = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                        view.onTouchEvent(motionEvent)
                        motionEvent.recycle()
                    }
                    val scroller = autoScroller.a
                    // A delta needs f to have been set by the reset above; zero means that reset
                    // never ran.
                    if (scroller.f == 0L) {
                        throw RuntimeException("Cannot compute scroll delta before calling start()")
                    }
                    val animationTime = AnimationUtils.currentAnimationTimeMillis()
                    val interpolation = scroller.a(animationTime)
                    val elapsed = animationTime - scroller.f
                    scroller.f = animationTime
                    // The factor 4i(1−i) is 0 at i = 0 and at i = 1 and peaks at 1 when i = 0.5;
                    // e.g. 16 ms elapsed at i = 0.25 gives 16 × 0.75 × d, truncated to an int.
                    var distance =
                        (elapsed.toFloat() * (-4.0f * interpolation * interpolation + 4.0f * interpolation) * scroller.d).toInt()
                    ListViewCompat.scrollListBy(autoScroller.q, distance)
                    // Reposting on the next animation frame repeats the step until the condition
                    // above fails.
                    ViewCompat.postOnAnimation(view, this)
                } else {
                    autoScroller.o = false
                }
            }
            9 -> {
                val playbackSession = target as androidx.media.a_2
                playbackSession.d.b.remove((playbackSession.b.b as Messenger).binder)
            }
            10 -> {
                // ViewPager keeps setScrollState and populate package-private; no public call
                // resets the scroll state and repopulates, so this kind only checks the target.
                target as ViewPager
            }
            11 -> {
                val adapter = target as androidx.viewpager2.adapter.d_2
                adapter.g = false
                adapter.c()
            }
            12 -> {
                val view = target as View
                val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_IMPLICIT marks the request as not made directly by the user.
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            13 -> {
                val observer = target as CompletionObserver
                try {
                    // The finally block disposes the worker even when onComplete throws.
                    observer.downstream.onComplete()
                } finally {
                    observer.worker.dispose()
                }
            }
            else -> {
                val chooser = target as PreviewFrameView
                // Places the cursor at the end of the hex value text.
                chooser.hexValueView.setSelection(chooser.hexValueView.textLength)
            }
        }
    }
}
