// Stand-in for the page-indicator library's drawer proxy (not served by a registry). It draws one
// dot per page, the current one in the checked colour and width.
package proxy

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import options.IndicatorOptions

class DrawerProxy(options: IndicatorOptions) {

    val mIDrawer = Drawer(options)

    fun setIndicatorOptions(options: IndicatorOptions) {
        mIDrawer.indicatorOptions = options
    }

    fun draw(canvas: Canvas) = mIDrawer.draw(canvas)

    class MeasureResult(var width: Int = 0, var height: Int = 0)

    class Drawer(var indicatorOptions: IndicatorOptions) {
        var maxWidth = 0f
        var minWidth = 0f
        val measureResult = MeasureResult()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        fun measureHeight(): Int = indicatorOptions.sliderHeight.toInt() + 3

        fun draw(canvas: Canvas) {
            val o = indicatorOptions
            var left = 0f
            for (i in 0 until o.pageSize) {
                val checked = i == o.currentPosition
                val width = if (checked) o.checkedSliderWidth else o.normalSliderWidth
                paint.color = if (checked) o.checkedSliderColor else o.normalSliderColor
                canvas.drawOval(RectF(left, 0f, left + width, o.sliderHeight), paint)
                left += width + o.sliderGap
            }
        }
    }
}
