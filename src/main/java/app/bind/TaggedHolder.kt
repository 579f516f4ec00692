/*
 * Packs several unrelated helpers into one class that keeps a kind number and three untyped slots.
 * Each constructor or factory picks a kind and fills first, second and third, and each method
 * casts those slots to the types its kind expects. Attribute reading (kind 9) uses a Context and a
 * TypedArray, lifecycle dispatch (kind 10) a registry and a Handler, and layout measuring (kind
 * 14) a widget list, a reusable Measure and a container. Kind 2 holds a bound row of views, kind 6
 * prints as a deep-link request and kind 0 is the lazily built singleton. A method called on a
 * holder of another kind fails at its cast.
 */
package app.bind

import android.content.ClipDescription
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.F_2
import androidx.core.content.res.ResourcesCompat.FontCallback
import androidx.appcompat.widget.w_2
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Q_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.appcompat.content.res.AppCompatResources
import fonts.FontLoader
import inputcontent.InputContentSource
import layoutcore.LayoutContainer
import layoutcore.LayoutWidget
import measurer.WidgetMeasurer
import app.res.IdRes
import update.UpdateComponent
import androidx.viewbinding.ViewBindings
import java.util.function.BiConsumer
import java.util.function.Function

class TaggedHolder @JvmOverloads constructor(
    val kind: Int,
    var first: Any? = null,
    var second: Any? = null,
    var third: Any? = null
) : InputContentSource, BiConsumer<Any?, Any?> {

    /**
     * Kind 11 stores the fragment in first, the container in second and the adapter in third, so
     * the slot order differs from the argument order.
     */
    constructor(adapter: androidx.viewpager2.adapter.d_2, fragment: Fragment, container: FrameLayout) :
        this(11, fragment, container, adapter)

    /**
     * Kind 10 pairs a new LifecycleRegistry with a Handler bound to the constructing thread's
     * looper, which dispatchEvent posts to.
     */
    constructor(provider: LifecycleOwner) : this(10, LifecycleRegistry(provider), Handler())

    /**
     * Kind 9 is built by obtainStyled. Third starts null until getFont fills it.
     */
    constructor(context: Context, typedArray: TypedArray) : this(9, context, typedArray)

    /**
     * Kind 7 keeps the context and location manager plus a newly constructed third value.
     */
    constructor(context: Context, locationManager: LocationManager) : this(7, context, locationManager, F_2())

    /**
     * Kind 14 holds the variable-widget list, a Measure reused for every measurement, and the
     * container that layoutWithSize lays out.
     */
    constructor(container: LayoutContainer) : this(14, ArrayList<Any?>(), Measure(), container)

    /**
     * For InputContentSource, the content URI comes from first, the description from second and
     * the link URI from third. No input content info is offered.
     */
    override fun getInputContentInfo(): Any? = null

    override fun getContentUri(): Uri? = first as Uri?

    override fun requestPermission() {}

    override fun getLinkUri(): Uri? = third as Uri?

    // 按键分组：键由 third 计算，新集合由 first 创建，存入的值由 second 转换
    override fun accept(target: Any?, element: Any?) {
        val map = target as MutableMap<Any?, Any?>
        val key = (third as Function<Any?, Any?>).apply(element)
        // For example, if third maps strings to their length, "ab" and "cd" share key 2, so only
        // "ab" creates a collection through first and both converted values go into it.
        var collection = map[key] as MutableCollection<Any?>?
        if (collection == null) {
            collection = (first as Function<Any?, Any?>).apply(key) as MutableCollection<Any?>
            map[key] = collection
        }
        collection.add((second as Function<Any?, Any?>).apply(element))
    }

    override fun getDescription(): ClipDescription? = second as ClipDescription?

    fun getColorStateList(index: Int): ColorStateList? {
        // Resolves the attribute's resource id through the context first. It falls back to the
        // array's own getColorStateList when the attribute is absent, has id 0, or the context
        // returns null.
        val array = second as TypedArray
        if (array.hasValue(index)) {
            val resourceId = array.getResourceId(index, 0)
            if (resourceId != 0) {
                val colorStateList = (first as Context).getColorStateList(resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return array.getColorStateList(index)
    }

    /**
     * An attribute without a resource id, such as an inline color or an absent value, is read
     * straight from the array.
     */
    fun getDrawable(index: Int): Drawable? {
        val array = second as TypedArray
        if (array.hasValue(index)) {
            val resourceId = array.getResourceId(index, 0)
            if (resourceId != 0) {
                // A nonzero resource id always goes through AppCompatResources, with no fallback to the
                // array's value.
                return AppCompatResources.getDrawable(first as Context, resourceId)
            }
        }
        return array.getDrawable(index)
    }

    /**
     * Unlike getDrawable, this returns null when the attribute is absent or not a resource
     * reference. The lookup runs while holding the monitor of the object returned by w_2.a().
     */
    fun getKnownDrawable(index: Int): Drawable? {
        val array = second as TypedArray
        if (array.hasValue(index)) {
            val resourceId = array.getResourceId(index, 0)
            if (resourceId != 0) {
                val manager = w_2.a()
                val context = first as Context
                synchronized(manager) {
                    return manager.a.f(context, resourceId, true)
                }
            }
        }
        return null
    }

    /**
     * Returns null without loading when the attribute has no resource id or the context is
     * restricted. The TypedValue in third is created on first use and reused on later calls.
     */
    fun getFont(index: Int, style: Int, callback: FontCallback): Typeface? {
        val resourceId = (second as TypedArray).getResourceId(index, 0)
        if (resourceId == 0) {
            return null
        }
        if (third == null) {
            third = TypedValue()
        }
        val value = third as TypedValue
        val context = first as Context
        return if (!context.isRestricted) {
            FontLoader.loadFont(context, resourceId, value, style, callback, true, false)
        } else {
            null
        }
    }

    /**
     * Copies the widget's behaviours and current size into the shared Measure in second and lets
     * the measurer fill in the measured fields. It then writes those back to the widget and
     * returns whether the measurer asked for another solver pass.
     */
    fun measureWidget(strategy: Int, widget: LayoutWidget, measurer: WidgetMeasurer): Boolean {
        val behaviours = widget.dimensionBehaviours
        val spec = second as Measure
        spec.horizontalBehavior = behaviours[0]
        spec.verticalBehavior = behaviours[1]
        spec.horizontalDimension = widget.getWidth()
        spec.verticalDimension = widget.getHeight()
        spec.measuredNeedsSolverPass = false
        spec.measureStrategy = strategy
        val matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT
        val horizontalMatch = spec.horizontalBehavior == matchConstraint
        val verticalMatch = spec.verticalBehavior == matchConstraint
        val horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f
        // A MATCH_CONSTRAINT dimension with a positive ratio is measured as FIXED only when its
        // default is 4. For example, horizontal MATCH_CONSTRAINT with ratio 1.5 and defaults[0] ==
        // 4 changes only the horizontal behaviour.
        val defaults = widget.resolvedMatchConstraintDefault
        // 按比例约束的维度改为固定尺寸测量
        if (horizontalRatio && defaults[0] == 4) {
            spec.horizontalBehavior = DimensionBehaviour.FIXED
        }
        if (verticalRatio && defaults[1] == 4) {
            spec.verticalBehavior = DimensionBehaviour.FIXED
        }
        measurer.measure(widget, spec)
        widget.setWidth(spec.measuredWidth)
        widget.setHeight(spec.measuredHeight)
        widget.hasBaseline = spec.measuredHasBaseline
        widget.baselineDistance = spec.measuredBaseline
        widget.hasBaseline = widget.baselineDistance > 0
        // The strategy is reset because the same Measure object serves every measurement made
        // through this holder.
        spec.measureStrategy = 0
        return spec.measuredNeedsSolverPass
    }

    /**
     * Runs the runnable remembered from the previous call on the calling thread, if there is one.
     * It then builds one for this event, remembers it in third and posts it at the front of the
     * Handler queue.
     */
    fun dispatchEvent(event: Lifecycle.Event) {
        val last = third as Q_2?
        last?.run()
        val runnable = Q_2(first as LifecycleRegistry, event)
        third = runnable
        (second as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * Kind 9 only. The TypedArray must not be read after this call.
     */
    fun recycle() {
        (second as TypedArray).recycle()
    }

    /**
     * Minimums are cleared around setWidth and setHeight and then restored, with negatives clamped
     * to 0, so a stored minWidth of -1 comes back as 0. The pass is set on, and layout run for,
     * the container in third, which need not be the argument.
     */
    fun layoutWithSize(container: LayoutContainer, pass: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        container.minWidth = if (minWidth < 0) 0 else minWidth
        container.minHeight = if (minHeight < 0) 0 else minHeight
        val target = third as LayoutContainer
        target.pass = pass
        target.layout()
    }

    /**
     * Clearing first keeps repeated calls from piling up entries. A child goes into the list when
     * at least one of its dimensions is MATCH_CONSTRAINT, and the graph is then flagged for a
     * rebuild.
     */
    fun collectVariableWidgets(container: LayoutContainer) {
        val variableWidgets = first as ArrayList<Any?>
        variableWidgets.clear()
        val size = container.children.size
        for (i in 0 until size) {
            val widget = container.children.get(i) as LayoutWidget
            val behaviours = widget.dimensionBehaviours
            val matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT
            if (behaviours[0] == matchConstraint || behaviours[1] == matchConstraint) {
                variableWidgets.add(widget)
            }
        }
        container.dependencyGraph.needBuildGraph = true
    }

    /**
     * Only kind 6 has its own format, and null parts are left out. For example, a uri and action
     * with no mime type print as "NavDeepLinkRequest{ uri=... action=... }".
     */
    override fun toString(): String {
        when (kind) {
            6 -> {
                val builder = StringBuilder("NavDeepLinkRequest{")
                val uri = first as Uri?
                if (uri != null) {
                    builder.append(" uri=")
                    builder.append(uri.toString())
                }
                val action = second as String?
                if (action != null) {
                    builder.append(" action=")
                    builder.append(action)
                }
                val mimeType = third as String?
                if (mimeType != null) {
                    builder.append(" mimetype=")
                    builder.append(mimeType)
                }
                return builder.append(" }").toString()
            }
            else -> return super.toString()
        }
    }

    companion object {
        /**
         * Holds the singleton that getInstance builds. The field is public and mutable, so callers
         * can replace it.
         */
        @JvmField
        var instance: TaggedHolder? = null

        @JvmField
        var secondary: TaggedHolder? = null

        /**
         * Builds a kind-2 holder from the root LinearLayout and the label and value TextViews. If
         * a view is missing, id still holds the id that failed, so the exception names the first
         * absent view.
         */
        @JvmStatic
        fun bind(view: View): TaggedHolder {
            var id = IdRes.tvLabel
            val label = ViewBindings.findChildViewById<View>(view, id) as TextView?
            if (label != null) {
                id = IdRes.tvValue
                val value = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (value != null) {
                    return TaggedHolder(2, view as LinearLayout, label, value)
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        @JvmStatic
        fun getInstance(): TaggedHolder {
            if (instance == null) {
                synchronized(TaggedHolder::class.java) {
                    if (instance == null) {
                        val holder = TaggedHolder(0)
                        holder.first = UpdateComponent(4)
                        holder.second = UpdateComponent(2)
                        holder.third = UpdateComponent(3)
                        instance = holder
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun requireInitialized() {
            getInstance()
            throw ExceptionInInitializerError("\u8bf7\u5148\u5728\u5168\u5c40Application\u4e2d\u8c03\u7528 XUpdate.get().init() \u521d\u59cb\u5316\uff01")
        }

        @JvmStatic
        fun obtainStyled(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int): TaggedHolder {
            return TaggedHolder(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes))
        }

        @JvmStatic
        fun checkApiLevel() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
            }
        }
    }
}
