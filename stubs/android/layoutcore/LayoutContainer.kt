// Stand-in for ConstraintLayout's solver container: its children, minimum size, the pass it lays
// out and the dependency graph to rebuild.
package layoutcore

open class LayoutContainer : LayoutWidget() {
    @JvmField
    val children = ArrayList<LayoutWidget>()
    @JvmField
    var minWidth = 0
    @JvmField
    var minHeight = 0
    @JvmField
    var pass = 0
    @JvmField
    val dependencyGraph = DependencyGraph()
    var layoutCount = 0
        private set

    open fun layout() {
        layoutCount++
    }

    class DependencyGraph {
        @JvmField
        var needBuildGraph = false
    }
}
