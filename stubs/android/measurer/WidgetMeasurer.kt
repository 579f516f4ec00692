// Stand-in for ConstraintLayout's BasicMeasure.Measurer over the stand-in widget: fills in the
// measured size of a widget.
package measurer

import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure
import layoutcore.LayoutWidget

fun interface WidgetMeasurer {
    fun measure(widget: LayoutWidget, spec: Measure)
}
