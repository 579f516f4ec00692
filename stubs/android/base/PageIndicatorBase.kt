// Stand-in for the page-indicator library's base view (not served by a registry): holds the
// options and the pager it follows, and moves the current position as the pager scrolls.
package base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.home.PageChangeDispatcher
import indicator.PageIndicator
import options.IndicatorOptions

abstract class PageIndicatorBase(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr), PageIndicator, ViewPager.OnPageChangeListener {

    protected var mIndicatorOptions = IndicatorOptions()
    protected var mViewPager: ViewPager? = null
    protected var mViewPager2: ViewPager2? = null
    /** ViewPager2 callbacks are forwarded to this indicator */
    protected val dispatcher: ViewPager2.OnPageChangeCallback = PageChangeDispatcher(this, 2)

    val currentPosition: Int get() = mIndicatorOptions.currentPosition
    val pageSize: Int get() = mIndicatorOptions.pageSize

    open fun setIndicatorOptions(options: IndicatorOptions) {
        mIndicatorOptions = options
    }

    abstract fun syncWithPager()

    fun setupWithViewPager(viewPager: ViewPager) {
        mViewPager = viewPager
        syncWithPager()
    }

    fun setupWithViewPager(viewPager2: ViewPager2) {
        mViewPager2 = viewPager2
        syncWithPager()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (pageSize == 0) return
        mIndicatorOptions.currentPosition = position % pageSize
        mIndicatorOptions.slideProgress = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        if (pageSize == 0) return
        mIndicatorOptions.currentPosition = position % pageSize
        mIndicatorOptions.slideProgress = 0f
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
