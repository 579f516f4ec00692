// Stand-in for ConstraintLayout's BasicMeasure.Measure: what a measurer is asked for and answers.
package measure

import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour

class MeasureSpec {
    @JvmField var horizontalBehaviour: DimensionBehaviour? = null
    @JvmField var verticalBehaviour: DimensionBehaviour? = null
    @JvmField var horizontalDimension = 0
    @JvmField var verticalDimension = 0
    @JvmField var measuredWidth = 0
    @JvmField var measuredHeight = 0
    @JvmField var measuredBaseline = 0
    @JvmField var measuredHasBaseline = false
    @JvmField var measuredNeedsSolverPass = false
    @JvmField var measureStrategy = 0
}
