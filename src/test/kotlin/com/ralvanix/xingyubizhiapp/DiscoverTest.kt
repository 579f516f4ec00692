/*
 * Drives the Discover fragment inside a fully set-up MainActivity and checks its banner, daily
 * picks, category paging, quick actions and like flow against the server that StubEnv exposes.
 * Most tests start with discover(), which builds the activity, finds the one DiscoverFragment and
 * waits for both grid items and category chips. The helpers grid, chips, chip and card then look
 * views up again from the fragment's current view on every call. Counts such as 12, 20, 24, 16 and
 * 4 are the item totals the tests expect the server to return for each category and page.
 */
package com.ralvanix.xingyubizhiapp

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import adapter.WallpaperAdapter
import com.google.gson.Gson
import com.ralvanix.xingyubizhiapp.api.HttpClient
import kotlinx.coroutines.runBlocking
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import com.ralvanix.xingyubizhiapp.ui.detail.WallpaperDetailActivity
import com.ralvanix.xingyubizhiapp.ui.home.DiscoverFragment
import com.ralvanix.xingyubizhiapp.ui.login.LoginActivity
import com.ralvanix.xingyubizhiapp.ui.main.MainActivity
import com.ralvanix.xingyubizhiapp.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Discover tab as MainActivity hosts it. */
class DiscoverTest : AppTest() {

    /**
     * Assigned by discover(), or directly in the recreate test. Tests that inspect started
     * activities through shadowOf(main) need it set before they assert.
     */
    private lateinit var main: MainActivity

    /**
     * Waiting for both the grid and the chips matters because they fill in separately. Returning
     * earlier would make chip(...) throw NoSuchElementException from first, or make the count
     * asserts read an empty grid. single() fails the test if MainActivity does not hold exactly
     * one DiscoverFragment.
     */
    private fun discover(): DiscoverFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
        waitUntil(advance = true) { grid(fragment).adapter!!.itemCount > 0 && chips(fragment).isNotEmpty() }
        return fragment
    }

    private fun grid(f: DiscoverFragment) = f.requireView().find<RecyclerView>(R.id.recyclerView)
    /**
     * Keeps only TextView children of categoryContainer, in layout order, so the list order is the
     * on-screen chip order that the feed test compares.
     */
    private fun chips(f: DiscoverFragment) =
        f.requireView().find<LinearLayout>(R.id.categoryContainer).let { c -> (0 until c.childCount).map { c.getChildAt(it) }.filterIsInstance<TextView>() }
    private fun chip(f: DiscoverFragment, name: String) = chips(f).first { it.text == name }
    /**
     * findViewHolderForAdapterPosition returns null until the RecyclerView has laid out and bound
     * that position, so the wait comes first. The holder is then fetched again rather than cached.
     */
    private fun card(f: DiscoverFragment, position: Int): View {
        waitUntil(advance = true) { grid(f).findViewHolderForAdapterPosition(position) != null }
        return grid(f).findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun feedShowsBannerDailyPicksChipsAndGrid() {
        val f = discover()
        // The banner's indicator dots appear once its five pages have loaded, so this wait also
        // makes the adapter count below stable.
        waitUntil(advance = true) { f.indicatorViews.size == 5 }
        val banner = f.requireView().find<ViewPager2>(R.id.viewPager)
        assertEquals(5, banner.adapter!!.itemCount)
        waitUntil(advance = true) { f.requireView().find<RecyclerView>(R.id.dailyPicksRecyclerView).adapter!!.itemCount == 6 }
        assertEquals(listOf("推荐", "二次元", "风景", "抽象", "城市"), chips(f).map { it.text.toString() })
        assertEquals(12, grid(f).adapter!!.itemCount)
        assertEquals(View.GONE, f.requireView().find<TextView>(R.id.emptyView).visibility)
        // the banner moves on by itself, one page every 4 s
        val shown = banner.currentItem
        // Idling the main looper for exactly autoScrollDelay runs one scheduled step, and the page
        // wraps: if shown is 4, the expected page is (4 + 1) % 5 = 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(f.autoScrollDelay))
        assertEquals((shown + 1) % 5, banner.currentItem)
    }

    @Test
    fun dailyPicksTakeTheWidthOfTheListAfterItChanges() {
        val f = discover()
        val picks = f.requireView().find<RecyclerView>(R.id.dailyPicksRecyclerView)
        waitUntil(advance = true) { picks.childCount > 0 }
        // Halving the width forces a relayout. Each pick should then be the inner width divided by
        // 2.5, rounded. For a 1080 px list with 16 px padding on each side: narrower = 540, and
        // (540 − 32) / 2.5 = 203.2, which rounds to 203.
        val narrower = picks.width / 2
        picks.layoutParams.width = narrower
        picks.requestLayout()
        val expected = Math.round((narrower - picks.paddingLeft - picks.paddingRight) / 2.5f)
        // Checking the first child's width makes this pass only after items are measured from the
        // new width, not the one seen at first layout.
        waitUntil(advance = true) { picks.childCount > 0 && picks.getChildAt(0).width == expected }
    }

    @Test
    fun plainListModesDiffWallpaperItems() {
        // Uses the adapter on its own, with two empty callbacks. submitList diffs off the main
        // thread, so currentList is polled until the second list has replaced the first.
        val adapter = WallpaperAdapter({}, {}, 2)
        // runBlocking makes the API call synchronously on the test thread. data!! fails the test
        // if the response carries no list.
        val items = runBlocking { HttpClient.apiService.getWallpaperList("anime", 1, 24) }.data!!
        adapter.submitList(items.take(3))
        adapter.submitList(items.takeLast(3))
        waitUntil { adapter.currentList == items.takeLast(3) }
    }

    @Test
    fun aRecreatedMainKeepsTheDiscoverCallbacks() {
        // recreate() replaces the activity, and controller.get() then returns the new instance.
        // The restored fragment's btnTheme must still switch the main pager to page 1, which shows
        // its callbacks were wired up again.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.recreate()
        main = controller.get()
        val f = main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
        waitUntil(advance = true) { f.view != null }
        f.requireView().find<View>(R.id.btnTheme).performClick()
        assertEquals(1, main.find<ViewPager2>(R.id.viewPager).currentItem)
    }

    @Test
    fun chipSelectsCategoryAndScrollingAppendsTheNextPage() {
        // A chip click resets paging to page 1 with 20 items and hasMore true. Scrolling the
        // NestedScrollView to 100_000 reaches its bottom and loads the next page. 24 = 20 + 4, so
        // the second page is short and hasMore turns false.
        val f = discover()
        chip(f, "二次元").performClick()
        waitUntil(advance = true) { grid(f).adapter!!.itemCount == 20 }
        assertEquals("anime", f.viewModel.categoryName)
        assertEquals(1, f.viewModel.page)
        assertTrue(f.viewModel.hasMore)
        f.requireView().find<NestedScrollView>(R.id.nestedScrollView).scrollTo(0, 100_000)
        waitUntil(advance = true) { grid(f).adapter!!.itemCount == 24 }
        // the second page is short: paging ends and the no-more text shows
        assertFalse(f.viewModel.hasMore)
        val noMore = f.requireView().find<TextView>(R.id.tvNoMore)
        val loadMore = f.requireView().find<TextView>(R.id.tvLoadMore)
        waitUntil(advance = true) { noMore.visibility == View.VISIBLE }
        assertEquals(View.GONE, loadMore.visibility)
        // a short category has no further page; a full first page has
        chip(f, "抽象").performClick()
        waitUntil(advance = true) { grid(f).adapter!!.itemCount == 4 }
        // The footer state is worked out again for each category, not carried over: 抽象 returns
        // only 4 items, so it ends at once, and going back to 二次元 shows load-more again.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(loadMore.visibility, noMore.visibility))
        chip(f, "二次元").performClick()
        waitUntil(advance = true) { grid(f).adapter!!.itemCount == 20 }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(loadMore.visibility, noMore.visibility))
    }

    @Test
    fun failedPageStepsBackSoTheSamePageIsAskedAgain() {
        val f = discover()
        chip(f, "二次元").performClick()
        waitUntil(advance = true) { grid(f).adapter!!.itemCount == 20 }
        // failNext makes the next request to that path fail. Once loadingMore drops back to false,
        // page is still 1 and the grid keeps its 20 items, so the same page will be requested
        // again.
        StubEnv.server.failNext = "api/wallpaper/list"
        f.requireView().find<NestedScrollView>(R.id.nestedScrollView).scrollTo(0, 100_000)
        waitUntil(advance = true) { f.viewModel.loadingMore.value == false }
        assertEquals(1, f.viewModel.page)
        assertEquals(20, grid(f).adapter!!.itemCount)
    }

    @Test
    fun quickActionsSearchAndCards() {
        val f = discover()
        f.requireView().find<View>(R.id.searchButton).performClick()
        // nextStartedActivity takes the queued intent off, so each check reads the intent started
        // by the click just before it.
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        f.requireView().find<View>(R.id.btnScenery).performClick()
        waitUntil(advance = true) { f.viewModel.categoryName == "scenery" && grid(f).adapter!!.itemCount == 16 }
        f.requireView().find<View>(R.id.btnAnime).performClick()
        waitUntil(advance = true) { f.viewModel.categoryName == "anime" && grid(f).adapter!!.itemCount == 20 }
        card(f, 0).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(WallpaperDetailActivity::class.java.name, detail.component!!.className)
        // The card hands its WallpaperItem to the detail screen as JSON under "extra_wallpaper";
        // decoding it with Gson shows that the tapped card came from the anime category.
        val shown = Gson().fromJson(detail.getStringExtra("extra_wallpaper"), WallpaperItem::class.java)
        assertEquals("anime", shown.typename)
        f.requireView().find<View>(R.id.btnTheme).performClick()
        assertEquals(1, main.find<ViewPager2>(R.id.viewPager).currentItem)
    }

    @Test
    fun likeNeedsASessionThenFlipsAndIsRecorded() {
        val f = discover()
        // Without a session, the like shows the toast and opens LoginActivity. After
        // StubEnv.login() the same click updates categories[0] at once: it is checked right after
        // the click without waiting. Only the server-side record is polled for in the request log.
        card(f, 0).find<View>(R.id.llLike).performClick()
        assertEquals("请先登录", lastToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        StubEnv.login()
        val before = f.viewModel.categories.value!![0]
        card(f, 0).find<View>(R.id.llLike).performClick()
        val after = f.viewModel.categories.value!![0]
        assertEquals(true, after.isLiked)
        assertEquals(before.likes + 1, after.likes)
        assertEquals("已添加到收藏", lastToast())
        waitUntil { StubEnv.server.log().any { it.contains("action=like&itemId=${before.id}") } }
    }
}
