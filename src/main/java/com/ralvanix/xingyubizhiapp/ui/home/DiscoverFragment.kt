/*
 * Builds the discover screen: it inflates the layout, checks each required view and wraps the
 * views in a MainLayoutBinding, then wires adapters, click listeners and LiveData observers to
 * DiscoverViewModel. Four observers drive the banner pager with its dot indicators, the horizontal
 * daily picks row, the category chips and the two-column wallpaper grid. Three more observers
 * toggle loading, load-more and error feedback. The banner's auto-scroll runnable is shared
 * through handler and autoScrollRunnable by onResume, onPause, onDestroyView and the banner
 * observer, and each of them removes the old runnable before posting a new one or dropping it.
 * onCreateView must run before onViewCreated, which registers every observer and only then starts
 * the four loads.
 */
package com.ralvanix.xingyubizhiapp.ui.home

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.ralvanix.xingyubizhiapp.util.AppUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActionModeCallbackWrapper
import app.binding.ActivitySplashBinding
import app.binding.MainLayoutBinding
import app.click.detail.TaskRunnable
import app.bind.TaggedHolder
import app.home.ClickAction
import app.home.DailyPicksLayoutListener
import app.home.DeferredAction
import app.home.DiscoverClickListener
import app.home.PageChangeDispatcher
import app.home.SpacingItemDecoration
import adapter.DailyPicksAdapter
import adapter.MediaAdapter
import adapter.WallpaperAdapter
import com.ralvanix.xingyubizhiapp.R
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.bean.UiState
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import com.ralvanix.xingyubizhiapp.repository.AuthRepository
import com.ralvanix.xingyubizhiapp.repository.WallpaperRepository
import com.ralvanix.xingyubizhiapp.ui.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiscoverFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated and the observers read
     * it with !! and rely on running inside that window.
     */
    private var _binding: MainLayoutBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, because it
     * unwraps _binding with !!.
     */
    val binding: MainLayoutBinding get() = _binding!!

    /**
     * Scoped to the fragment by viewModels(), so it outlives view recreation, and its latest
     * LiveData values are delivered again to the observers registered in each onViewCreated.
     */
    val viewModel: DiscoverViewModel by viewModels()
    private lateinit var wallpaperAdapter: WallpaperAdapter
    private lateinit var bannerAdapter: MediaAdapter
    lateinit var dailyPicksAdapter: DailyPicksAdapter
    private lateinit var authRepository: AuthRepository

    var onItemClick: ((String) -> Unit)? = null
    /**
     * Nullable hook: when it is unset, the invoke calls below are skipped. It receives the item
     * and its current liked state, with a null isLiked passed as false.
     */
    var onLikeToggle: ((WallpaperItem, Boolean) -> Unit)? = null

    // 轮播相关
    val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the auto-scroll runnable this fragment posted, so that runnable can be removed before
     * a new one is posted or when the page pauses or its view goes away; it is null after onPause
     * or onDestroyView.
     */
    private var autoScrollRunnable: Runnable? = null
    val autoScrollDelay = 4000L // 4秒自动轮播
    /**
     * Dot views for the banner pages, rebuilt on each non-empty banner list; onResume treats a
     * non-empty list as the sign that a banner exists and auto-scroll should restart.
     */
    val indicatorViews = mutableListOf<ImageView>()

    /**
     * Truncates rather than rounds: 3dp at density 1.5 gives 4.5, which becomes 4px.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * Sets a fresh rounded drawable on each call, so a chip can be restyled any number of times.
     * The radius is 20dp, for example 40px at density 2.0. Selected chips get the violet fill and
     * white text, the others the dark fill and muted text.
     */
    fun styleChip(textView: TextView, isSelected: Boolean) {
        val radius = dpToPx(20).toFloat()
        if (isSelected) {
            val bg = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = radius
                setColor(Color.parseColor("#8B5CF6"))
            }
            textView.background = bg
            textView.setTextColor(Color.WHITE)
        } else {
            val bg = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = radius
                setColor(Color.parseColor("#1A1A2E"))
            }
            textView.background = bg
            textView.setTextColor(Color.parseColor("#8888AA"))
        }
    }

    /**
     * Finds each required view and throws NullPointerException with the resource name when one is
     * missing, then packs the views into MainLayoutBinding in constructor order. The category
     * scroll view is only checked for presence and is not kept.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_discover, container, false)
        val banner = root.findViewById<FrameLayout>(R.id.bannerLayout)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.bannerLayout))
        val bannerIndicator = banner.findViewById<LinearLayout>(R.id.indicatorContainer)
            ?: throw NullPointerException("Missing required view with ID: " + banner.resources.getResourceName(R.id.indicatorContainer))
        val bannerViewPager = banner.findViewById<ViewPager2>(R.id.viewPager)
            ?: throw NullPointerException("Missing required view with ID: " + banner.resources.getResourceName(R.id.viewPager))
        val categoryRail = root.findViewById<LinearLayout>(R.id.categoryContainer)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.categoryContainer))
        root.findViewById<HorizontalScrollView>(R.id.categoryScroll)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.categoryScroll))
        val dailyPicks = root.findViewById<LinearLayout>(R.id.dailyPicksLayout)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.dailyPicksLayout))
        val dailyPicksRecycler = dailyPicks.findViewById<RecyclerView>(R.id.dailyPicksRecyclerView)
            ?: throw NullPointerException("Missing required view with ID: " + dailyPicks.resources.getResourceName(R.id.dailyPicksRecyclerView))
        val refreshBtn = dailyPicks.findViewById<TextView>(R.id.tvRefresh)
            ?: throw NullPointerException("Missing required view with ID: " + dailyPicks.resources.getResourceName(R.id.tvRefresh))
        val emptyView = root.findViewById<TextView>(R.id.emptyView)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.emptyView))
        val header = root.findViewById<LinearLayout>(R.id.headerLayout)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.headerLayout))
        val searchBtn = header.findViewById<FrameLayout>(R.id.searchButton)
            ?: throw NullPointerException("Missing required view with ID: " + header.resources.getResourceName(R.id.searchButton))
        val loadingContainer = root.findViewById<LinearLayout>(R.id.loadingContainer)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.loadingContainer))
        val scrollView = root.findViewById<NestedScrollView>(R.id.nestedScrollView)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nestedScrollView))
        val quickActions = root.findViewById<LinearLayout>(R.id.quickActionsLayout)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.quickActionsLayout))
        val btnAI = quickActions.findViewById<LinearLayout>(R.id.btnAI)
            ?: throw NullPointerException("Missing required view with ID: " + quickActions.resources.getResourceName(R.id.btnAI))
        val btnAnime = quickActions.findViewById<LinearLayout>(R.id.btnAnime)
            ?: throw NullPointerException("Missing required view with ID: " + quickActions.resources.getResourceName(R.id.btnAnime))
        val btnScenery = quickActions.findViewById<LinearLayout>(R.id.btnScenery)
            ?: throw NullPointerException("Missing required view with ID: " + quickActions.resources.getResourceName(R.id.btnScenery))
        val btnTheme = quickActions.findViewById<LinearLayout>(R.id.btnTheme)
            ?: throw NullPointerException("Missing required view with ID: " + quickActions.resources.getResourceName(R.id.btnTheme))
        val gridRecycler = root.findViewById<RecyclerView>(R.id.recyclerView)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.recyclerView))
        val loadMoreText = root.findViewById<TextView>(R.id.tvLoadMore)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvLoadMore))
        val noMoreText = root.findViewById<TextView>(R.id.tvNoMore)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvNoMore))

        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        val rootLayout = root as FrameLayout
        // The banner trio and the daily picks trio become first, second and third of their
        // TaggedHolders, and onViewCreated reads them back by that position.
        _binding = MainLayoutBinding(
            rootLayout,
            TaggedHolder(3, banner, bannerIndicator, bannerViewPager),
            categoryRail,
            TaggedHolder(4, dailyPicks, dailyPicksRecycler, refreshBtn),
            emptyView,
            ActivitySplashBinding(searchBtn, 2),
            loadingContainer,
            scrollView,
            ActionModeCallbackWrapper(btnAI, btnAnime, btnScenery, btnTheme),
            gridRecycler,
            loadMoreText,
            noMoreText
        )

        return rootLayout
    }

    /**
     * Removes the pending runnable before clearing _binding, because the handler runs on the main
     * looper independently of the view and could otherwise fire after the views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        autoScrollRunnable?.let { handler.removeCallbacks(it) }
        autoScrollRunnable = null
        _binding = null
    }

    /** 页面不可见时停止自动轮播 */
    override fun onPause() {
        super.onPause()
        autoScrollRunnable?.let { handler.removeCallbacks(it) }
        autoScrollRunnable = null
    }

    /** 页面可见时恢复自动轮播 */
    override fun onResume() {
        super.onResume()
        // indicatorViews is filled only by the banner observer, so a screen without banners never
        // starts auto-scroll. Removing the old runnable first keeps repeated resumes from queuing
        // a second copy.
        if (indicatorViews.isNotEmpty()) {
            autoScrollRunnable?.let { handler.removeCallbacks(it) }
            autoScrollRunnable = DeferredAction(this, 0)
            handler.postDelayed(autoScrollRunnable!!, autoScrollDelay)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before any like click in the grid, which calls isLoggedIn on it;
        // reading the lateinit property earlier throws.
        authRepository = AuthRepository(HttpClient.apiService)

        // _binding was set by onCreateView, which the framework runs before onViewCreated.
        val b = _binding!!
        ((b.moreMenu as ActivitySplashBinding).searchButton as FrameLayout).setOnClickListener(DiscoverClickListener(this, 0))

        ((b.pagerHolder as ActionModeCallbackWrapper).context as LinearLayout).setOnClickListener(DiscoverClickListener(this, 1))
        ((b.pagerHolder as ActionModeCallbackWrapper).wrappers as LinearLayout).setOnClickListener(DiscoverClickListener(this, 2))
        ((b.pagerHolder as ActionModeCallbackWrapper).menus as LinearLayout).setOnClickListener(DiscoverClickListener(this, 3))
        ((b.pagerHolder as ActionModeCallbackWrapper).callback as LinearLayout).setOnClickListener(DiscoverClickListener(this, 4))

        // 轮播 Banner 适配器
        bannerAdapter = MediaAdapter(0) { wallpaper ->
            onLikeToggle?.invoke(wallpaper as WallpaperItem, wallpaper.isLiked == true)
        }
        ((b.filterHeader as TaggedHolder).third as ViewPager2).apply {
            adapter = bannerAdapter
            registerOnPageChangeCallback(PageChangeDispatcher(this@DiscoverFragment, 0))
        }

        // 每日推荐 - 横向
        dailyPicksAdapter = DailyPicksAdapter { wallpaper ->
            onLikeToggle?.invoke(wallpaper, wallpaper.isLiked == true)
        }
        ((b.sortHeader as TaggedHolder).second as RecyclerView).apply {
            // The list is horizontal and not reversed. The layout-change listener is handed this
            // fragment and runs on each layout of the row.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = dailyPicksAdapter
            addOnLayoutChangeListener(DailyPicksLayoutListener(this@DiscoverFragment))
        }
        // 每日推荐刷新按钮
        ((b.sortHeader as TaggedHolder).third as TextView).setOnClickListener(HomeClickListener(this, 2))

        // The first lambda forwards to onLikeToggle. The second performs the like toggle itself,
        // but first sends logged-out users to LoginActivity with a toast.
        wallpaperAdapter = WallpaperAdapter(
            { wallpaper -> onLikeToggle?.invoke(wallpaper, wallpaper.isLiked == true) },
            { wallpaper ->
                if (!authRepository.isLoggedIn()) {
                    AppUtils.showToast(requireContext(), "请先登录")
                    val intent = Intent(requireContext(), LoginActivity::class.java)
                    startActivity(intent)
                } else {
                    val repository = WallpaperRepository(HttpClient.apiService)
                    // Returns without effect when categories has no value yet. The mutable copy
                    // lets the item be replaced without changing the list the LiveData currently
                    // holds.
                    val currentList = viewModel.categories.value?.toMutableList() ?: return@WallpaperAdapter
                    val position = currentList.indexOfFirst { it.id == wallpaper.id }
                    // An item that is no longer in the current list is ignored.
                    if (position == -1) return@WallpaperAdapter
                    // With isLiked true and 10 likes, the item becomes isLiked false with 9 likes
                    // and the removal toast is shown. A null isLiked counts as false, so it
                    // becomes true with 11 likes.
                    val isLiked = !(wallpaper.isLiked ?: false)
                    val newCount = if (wallpaper.isLiked == true) wallpaper.likes - 1 else wallpaper.likes + 1
                    currentList[position] = wallpaper.copy(isLiked = isLiked, likes = newCount)
                    // Setting value runs the categories observer below, which submits the changed
                    // list to the grid before the request is sent.
                    viewModel.categories.value = currentList
                    // The request runs on the IO dispatcher inside the view lifecycle scope, so it
                    // is cancelled if the view is destroyed first; its result does not change the
                    // list.
                    viewLifecycleOwner.lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            repository.recordAction(wallpaper.id, "like")
                        }
                    }
                    val message = if (isLiked) "已添加到收藏" else "已取消收藏"
                    AppUtils.showToast(requireContext(), message)
                }
            },
            1
        )
        b.recyclerView.apply {
            // The grid has two columns, and the decoration is given 8dp spacing values.
            layoutManager = GridLayoutManager(requireContext(), 2)
            addItemDecoration(SpacingItemDecoration(dpToPx(8), dpToPx(8)))
            adapter = wallpaperAdapter
            // Lets the RecyclerView's size change with its contents, since it sits inside the
            // NestedScrollView.
            setHasFixedSize(false)
        }
        // Scroll events are taken from the outer NestedScrollView rather than from the grid.
        b.scrollView.setOnScrollChangeListener(DiscoverScrollListener(this))

        // This list feeds the banner. A non-empty list shows it, fills the adapter and rebuilds
        // one dot per page, while an empty list only hides the banner and leaves auto-scroll
        // untouched.
        viewModel.subCategories.observe(viewLifecycleOwner) { wallpapers ->
            val b = _binding!!
            if (wallpapers.isNotEmpty()) {
                ((b.filterHeader as TaggedHolder).first as FrameLayout).visibility = View.VISIBLE
                bannerAdapter.submitList(wallpapers)
                // 构建轮播指示器
                val count = wallpapers.size
                // Clearing both the list and the container keeps the number of dots equal to the
                // number of pages when a list is sent again.
                indicatorViews.clear()
                ((b.filterHeader as TaggedHolder).second as LinearLayout).removeAllViews()
                val dotSize = dpToPx(6)
                val dotMargin = dpToPx(3)
                // Each dot is 6dp with 3dp margins on both sides, so neighbouring dots sit 6dp
                // apart. Only the first dot starts selected, matching page 0.
                for (i in 0 until count) {
                    val dot = ImageView(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(dotSize, dotSize).apply {
                            setMargins(dotMargin, 0, dotMargin, 0)
                        }
                        setImageResource(if (i == 0) R.drawable.indicator_selected else R.drawable.indicator_normal)
                    }
                    indicatorViews.add(dot)
                    ((b.filterHeader as TaggedHolder).second as LinearLayout).addView(dot)
                }
                // 启动自动轮播
                autoScrollRunnable?.let { handler.removeCallbacks(it) }
                // Restarts the timer on every non-empty list, so the next step comes a full
                // autoScrollDelay after the latest update.
                autoScrollRunnable = DeferredAction(this, 0)
                handler.postDelayed(autoScrollRunnable!!, autoScrollDelay)
            } else {
                ((b.filterHeader as TaggedHolder).first as FrameLayout).visibility = View.GONE
            }
        }

        // An empty list hides the daily picks section. The items are passed to TaskRunnable and
        // queued with post on the RecyclerView instead of being applied inside the observer.
        viewModel.selectedSubCategory.observe(viewLifecycleOwner) { dailyPicksItems ->
            val b = _binding!!
            ((b.sortHeader as TaggedHolder).first as LinearLayout).visibility = if (dailyPicksItems.isEmpty()) View.GONE else View.VISIBLE
            ((b.sortHeader as TaggedHolder).second as RecyclerView).post(TaskRunnable(2, this, dailyPicksItems))
        }

        // Rebuilds every chip on each emission: for n categories it adds n chips and n minus 1
        // spacer views, each 8dp wide.
        viewModel.wallpapers.observe(viewLifecycleOwner) { categories ->
            val b = _binding!!
            b.tabContainer.removeAllViews()

            // Picks the category whose typename equals categoryName, or the one with an empty
            // typename when categoryName is null or empty. If none matches, currentCategory is
            // null and no chip is styled as selected.
            val currentCategory = viewModel.wallpapers.value?.find {
                it.typename == viewModel.categoryName || (it.typename.isEmpty() && viewModel.categoryName.isNullOrEmpty())
            }

            categories.forEachIndexed { index, item ->
                val chip = TextView(requireContext()).apply {
                    text = item.name
                    textSize = 13f
                    setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
                    styleChip(this, item.typename == currentCategory?.typename)
                    setOnClickListener(ClickAction(1, this@DiscoverFragment, item, categories))
                }
                if (index > 0) {
                    val spacing = View(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(dpToPx(8), dpToPx(1))
                    }
                    b.tabContainer.addView(spacing)
                }
                b.tabContainer.addView(chip)
            }
        }

        viewModel.categories.observe(viewLifecycleOwner) { items ->
            val b = _binding!!
            // The grid shows only for a non-empty list, the load-more hint only while more pages
            // remain and the no-more text once they have ended. titleView is the empty state.
            b.recyclerView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            b.titleView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            b.countView.visibility = if (items.isEmpty() || !viewModel.hasMore) View.GONE else View.VISIBLE
            (b.subtitleView as TextView).visibility = if (items.isEmpty() || viewModel.hasMore) View.GONE else View.VISIBLE

            wallpaperAdapter.submitList(items)
        }

        // Shows the loading container while loading and hides the empty view. When loading ends,
        // titleView stays hidden until the next categories emission sets it.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            val b = _binding!!
            b.bottomBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            if (isLoading) b.titleView.visibility = View.GONE
        }

        viewModel.loadingMore.observe(viewLifecycleOwner) { isLoading ->
            val b = _binding!!
            // While a page loads, countView shows the loading text and the no-more text is hidden.
            // Afterwards the hint text returns, and the no-more text appears only when hasMore is
            // false and the grid already holds items.
            if (isLoading) {
                b.countView.visibility = View.VISIBLE
                b.countView.text = "加载中..."
                (b.subtitleView as TextView).visibility = View.GONE
            } else {
                b.countView.visibility = if (viewModel.hasMore) View.VISIBLE else View.GONE
                b.countView.text = "上滑加载更多"
                (b.subtitleView as TextView).visibility = if (!viewModel.hasMore && wallpaperAdapter.itemCount > 0) View.VISIBLE else View.GONE
            }
        }

        // Only errors produce feedback, as a toast with the state's message; all other states are
        // ignored here.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Error -> AppUtils.showToast(requireContext(), state.message)
                else -> {}
            }
        }

        // The loads start only after every observer above has been registered.
        viewModel.loadBannerData()
        viewModel.loadDailyPicks()
        viewModel.loadCategories()
        viewModel.loadWallpapers(true)

    }
}
