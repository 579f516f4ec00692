/*
 * Shows a curated screen with a row of four section pills, a row of sub-category pills for the
 * current section, and a two-column wallpaper grid fed by CuratedViewModel. onCreateView builds
 * the binding by hand. onViewCreated then wires the adapter, pills, click handlers and
 * scroll-to-load, and starts collectors on the view lifecycle scope before asking the view model
 * for its first load. Each tab flow passes through selectedCategory with flatMapLatest, so only
 * the selected tab's content, state and loading-more flag reach the views. The shared binding
 * field is set in onCreateView and cleared in onDestroyView, and every method here that touches
 * views dereferences it with !!.
 */
package com.ralvanix.xingyubizhiapp.ui.home

import adapter.ItemClickHandler
import adapter.WallpaperAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.FragmentCuratedBinding
import com.ralvanix.xingyubizhiapp.R
import com.ralvanix.xingyubizhiapp.bean.response.ThemeItem
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import com.ralvanix.xingyubizhiapp.util.AppUtils
import app.home.ClickAction
import app.home.CuratedFlowCollector
import app.home.GridSpacingDecoration
import app.home.NavClickListener
import app.home.ScrollLoadListener
import androidx.lifecycle.viewModelScope
import com.ralvanix.xingyubizhiapp.bean.UiState
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

class CuratedFragment : Fragment() {

    val viewModel: CuratedViewModel by viewModels()
    /**
     * Holds views only between onCreateView and onDestroyView; outside that window every binding!!
     * in this class throws.
     */
    var binding: FragmentCuratedBinding? = null

    /**
     * Key of the section whose pill is styled active; it starts as "themes", so the first pill is
     * selected on creation, and updateSection receives it whenever categoryFlow emits.
     */
    var currentSection = "themes"
    lateinit var curatedAdapter: WallpaperAdapter
    var firstCategoryLoaded = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_curated, container, false)
        // Updated before each lookup so that, when one fails, the exception can name the exact
        // missing ID.
        var id = R.id.btnSearch
        // Look up every required child; the first missing one ends the lookup
        run bind@{
            val btnSearch = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@bind
            id = R.id.btnVip
            val btnVip = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.categoryContainer
            val categoryContainer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.categoryScroll
            val categoryScroll = ViewBindings.findChildViewById<HorizontalScrollView>(view, id) ?: return@bind
            id = R.id.loadMoreProgress
            val loadMoreProgress = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@bind
            id = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@bind
            id = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@bind
            id = R.id.scrollView
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@bind
            id = R.id.sectionContainer
            val sectionContainer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.sectionScroll
            // sectionScroll must exist in the layout but is not kept in the binding.
            ViewBindings.findChildViewById<HorizontalScrollView>(view, id) ?: return@bind
            id = R.id.tvEmpty
            val tvEmpty = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.vipBanner
            val vipBanner = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            // The layout root must be a LinearLayout; any other root fails this cast with
            // ClassCastException.
            val root = view as LinearLayout
            binding = FragmentCuratedBinding(
                root, btnSearch, btnVip, categoryContainer, categoryScroll, loadMoreProgress,
                progressBar, recyclerView, scrollView, sectionContainer, tvEmpty, vipBanner
            )
            return root
        }
        // Reached only when a lookup returned null; for example, if recyclerView is absent, id
        // still holds R.id.recyclerView and its resource name is reported.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        curatedAdapter = WallpaperAdapter(
            { item: WallpaperItem -> AppUtils.openWallpaperDetail(requireContext(), item) },
            // in the curated mode the second callback receives themes
            @Suppress("UNCHECKED_CAST")
            ({ item: ThemeItem -> AppUtils.openThemeDetail(requireContext(), item) } as (WallpaperItem) -> Unit),
            0
        )

        with(binding!!.recyclerView) {
            // Two columns; the gaps come from the 12 dp decoration below, converted with the
            // current screen density.
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = curatedAdapter
            addItemDecoration(GridSpacingDecoration(dpToPx(12)))
            setHasFixedSize(false)
        }

        // Section pills
        binding!!.sectionContainer.removeAllViews()
        // Each pair is key to label; this order must match the key list in refreshCategoryPills.
        val categories = listOf("themes" to "主题", "anime" to "二次元", "scenery" to "风景", "hot" to "热门")
        for ((index, cat) in categories.withIndex()) {
            // An 8 dp wide spacer goes before every pill but the first, so pills sit at the even
            // child indexes 0, 2, 4 and 6.
            if (index > 0) {
                binding!!.sectionContainer.addView(View(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(dpToPx(8), 1)
                })
            }
            val pill = createPill(cat.second, cat.first == currentSection).apply {
                setOnClickListener(ItemClickHandler(4, this@CuratedFragment, cat.first))
            }
            binding!!.sectionContainer.addView(pill)
        }

        binding!!.btnSearch.setOnClickListener(NavClickListener(this, 0))
        binding!!.btnVip.setOnClickListener(NavClickListener(this, 1))
        binding!!.vipBanner.setOnClickListener(NavClickListener(this, 2))

        // Load the next page once the bottom is reached
        binding!!.scrollView.setOnScrollChangeListener(ScrollLoadListener(this))

        viewLifecycleOwner.lifecycleScope.launch {
            // Any categoryFlow emission rebuilds the sub-category row for currentSection, whatever
            // value was emitted.
            viewModel.categoryFlow.collect { updateSection(currentSection) }
        }
        // flatMapLatest cancels the previous tab's collection when selectedCategory changes, so a
        // late emission from an old tab cannot reach the grid.
        viewLifecycleOwner.lifecycleScope.launch {
            // The content again once a load succeeds, so an empty answer equal to the cleared list
            // still reaches the empty-text rule.
            viewModel.selectedCategory.flatMapLatest { key -> viewModel.getTabByName(key).run { merge(content, state.filter { it is UiState.Success }.map { content.value }) } }
                .collect(CuratedFlowCollector(this@CuratedFragment, 1))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Uses the same switching as the content flow, but for the selected tab's load state.
            viewModel.selectedCategory.flatMapLatest { viewModel.getTabByName(it).state }
                .collect(CuratedFlowCollector(this@CuratedFragment, 2))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Shows the bottom progress bar only while the selected tab reports a page load in
            // progress.
            viewModel.selectedCategory.flatMapLatest { viewModel.getTabByName(it).loadingMore }.collect {
                binding!!.loadMoreProgress.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.showVipBanner.collect {
                binding!!.vipBanner.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        // Runs in the view model's scope rather than the view's, so the work it starts is not
        // cancelled with the view; it is called again each time the view is created.
        viewModel.loadInitial(viewModel.viewModelScope)
    }

    /**
     * Restyles the four section pills in place instead of rebuilding them. The child index is the
     * key index times two because of the spacers, so "scenery" at index 2 is child 4. Any child
     * that is not a TextView is skipped.
     */
    fun refreshCategoryPills() {
        val categories = listOf("themes", "anime", "scenery", "hot")
        categories.forEachIndexed { index, key ->
            val child = binding!!.sectionContainer.getChildAt(index * 2)
            (child as? TextView)?.let { stylePill(it, key == currentSection) }
        }
    }

    fun updateSection(key: String) {
        // The hot section has no sub-category row, so the row is hidden and left as it is; its old
        // pills stay in the container until another section rebuilds it.
        binding!!.categoryScroll.visibility = if (key == "hot") View.GONE else View.VISIBLE
        if (key == "hot") return

        val tab = viewModel.getTabByName(key)
        val tabs = tab.subCategories
        // An empty sub-category list clears the row but leaves it visible.
        if (tabs.isEmpty()) {
            binding!!.categoryContainer.removeAllViews()
            return
        }
        val tabKey = tab.selectedSubCategory
        val container = binding!!.categoryContainer
        // The row is rebuilt from scratch on each call, with 8 dp spacers between pills as in the
        // section row.
        container.removeAllViews()
        tabs.forEachIndexed { i, sub ->
            if (i > 0) {
                container.addView(View(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(dpToPx(8), 1)
                })
            }
            val pill = createPill(sub, sub == tabKey).apply {
                // Overrides the 13 sp set by createPill, so sub-category pills come out smaller
                // than section pills.
                textSize = 12f
                setOnClickListener(ClickAction(0, this@CuratedFragment, key, sub))
            }
            binding!!.categoryContainer.addView(pill)
        }
    }

    /**
     * Builds an unattached pill; the caller adds it to a container and sets its click listener.
     */
    fun createPill(text: String, isActive: Boolean): TextView {
        return TextView(requireContext()).apply {
            this.text = text
            gravity = android.view.Gravity.CENTER
            textSize = 13f
            setPadding(dpToPx(18), dpToPx(10), dpToPx(18), dpToPx(10))
            stylePill(this, isActive)
        }
    }

    fun stylePill(pill: TextView, isActive: Boolean) {
        // Active pills get white text on the selected background; inactive ones get the hint color
        // on the plain background.
        pill.setTextColor(if (isActive) Color.WHITE else ContextCompat.getColor(requireContext(), R.color.hm_text_hint))
        pill.setBackgroundResource(if (isActive) R.drawable.bg_curated_pill_selected else R.drawable.bg_curated_pill)
    }

    /**
     * Multiplies by the density and truncates toward zero; at density 2.625, 12 dp gives 31.5 and
     * becomes 31 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    override fun onDestroyView() {
        super.onDestroyView()
        // The lifecycleScope collectors are tied to the view lifecycle, so once the view is gone
        // they no longer dereference this field.
        binding = null
    }
}
