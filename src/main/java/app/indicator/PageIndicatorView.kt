/*
 * Draws a page indicator for a ViewPager or a ViewPager2 through a DrawerProxy built from the
 * shared indicator options. syncWithPager must run before any measure, draw or later options
 * change, because it creates the drawer, subscribes to page changes and copies the adapter's page
 * count into the options.
 */
package app.indicator

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import base.PageIndicatorBase
import options.IndicatorOptions
import proxy.DrawerProxy

class PageIndicatorView : PageIndicatorBase {

    /**
     * Assigned only in syncWithPager; any earlier access, including from setIndicatorOptions,
     * throws because it is still uninitialized.
     */
    lateinit var drawer: DrawerProxy

    override fun setIndicatorOptions(options: IndicatorOptions) {
        super.setIndicatorOptions(options)
        drawer.setIndicatorOptions(options)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun syncWithPager() {
        // A fresh drawer is built on every sync, so it always reflects the current options.
        drawer = DrawerProxy(mIndicatorOptions)

        mViewPager?.let {
            // Removing first stops the listener from being added twice when sync runs repeatedly.
            it.removeOnPageChangeListener(this)
            it.addOnPageChangeListener(this)
            val adapter = it.adapter
            // Without an adapter, the previous pageSize stays.
            if (adapter != null) mIndicatorOptions.pageSize = adapter.count
        }

        mViewPager2?.let {
            // Re-register the page change callback in the pager's callback list
            it.unregisterOnPageChangeCallback(dispatcher)
            mViewPager2?.let { vp2 -> vp2.registerOnPageChangeCallback(dispatcher) }
            val adapter = it.adapter
            if (adapter != null) mIndicatorOptions.pageSize = adapter.itemCount
        }

        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawer.draw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        drawer.javaClass
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val indicatorDrawer = drawer.mIDrawer
        val options = indicatorDrawer.indicatorOptions
        // The wider of the normal and checked slider widths becomes maxWidth and the narrower
        // becomes minWidth.
        indicatorDrawer.maxWidth = options.normalSliderWidth.coerceAtLeast(options.checkedSliderWidth)
        indicatorDrawer.minWidth = options.normalSliderWidth.coerceAtMost(options.checkedSliderWidth)
        val pageSize = options.pageSize
        // Example: 3 pages, widths 8 and 16, gap 4 gives gapCount 2, so 2*8 + 4*2 + 16 = 40, plus
        // 6 = 46.
        val gapCount = (pageSize - 1).toFloat()
        // One widest slider plus the remaining narrow sliders and the gaps between them
        val w = (gapCount * indicatorDrawer.minWidth + (options.sliderGap * gapCount + indicatorDrawer.maxWidth)).toInt() + 6
        val h = indicatorDrawer.measureHeight()
        val measureResult = indicatorDrawer.measureResult
        measureResult.javaClass
        measureResult.javaClass
        setMeasuredDimension(w, h)
    }
}
