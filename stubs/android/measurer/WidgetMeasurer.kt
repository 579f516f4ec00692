// Stand-in for ConstraintLayout's BasicMeasure.Measurer: fills in the measured size of a widget.
package measurer

import layoutcore.LayoutWidget
import measure.MeasureSpec

fun interface WidgetMeasurer {
    fun measure(widget: LayoutWidget, spec: MeasureSpec)
}
