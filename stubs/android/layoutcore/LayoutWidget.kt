// Stand-in for ConstraintLayout's solver widget (constraintlayout-core keeps these members under
// other names): size, dimension behaviours, ratio and baseline.
package layoutcore

import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour

open class LayoutWidget {
    @JvmField
    var dimensionBehaviours = arrayOf(DimensionBehaviour.FIXED, DimensionBehaviour.FIXED)
    @JvmField
    var dimensionRatio = 0f
    @JvmField
    var resolvedMatchConstraintDefault = intArrayOf(0, 0)
    @JvmField
    var hasBaseline = false
    @JvmField
    var baselineDistance = 0
    private var width = 0
    private var height = 0

    fun getWidth() = width
    fun getHeight() = height
    fun setWidth(w: Int) { width = w }
    fun setHeight(h: Int) { height = h }
}
