/*
 * Exercises the Curated fragment as a page of MainActivity's ViewPager2. curated() opens page 1,
 * finds the single CuratedFragment and waits for the default section's 20 cards and 4 category
 * pills before a test acts. Pills are the TextView children of the section and category
 * containers, matched by their text. Tests check both the grid adapter's count and the view
 * model's per-section tabs. Loads and list diffs finish asynchronously, so most steps wait with
 * time advanced instead of asserting at once.
 */
package com.ralvanix.xingyubizhiapp

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.home.ThemeRow
import app.home.WallpaperRow
import com.ralvanix.xingyubizhiapp.bean.UiState
import com.ralvanix.xingyubizhiapp.ui.home.loadPage
import com.ralvanix.xingyubizhiapp.ui.detail.ThemeDetailActivity
import com.ralvanix.xingyubizhiapp.ui.detail.WallpaperDetailActivity
import com.ralvanix.xingyubizhiapp.ui.home.CuratedFragment
import com.ralvanix.xingyubizhiapp.ui.login.LoginActivity
import com.ralvanix.xingyubizhiapp.ui.main.MainActivity
import com.ralvanix.xingyubizhiapp.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The Curated tab as MainActivity hosts it. */
class CuratedTest : AppTest() {

    /**
     * Set by curated(), and cardsSearchAndVipLeadWhereTheCodeSays reads started activities from
     * it, so curated() must run first in each test.
     */
    private lateinit var main: MainActivity

    private fun curated(): CuratedFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 1 is the Curated tab; passing false switches to it without a smooth scroll.
        main.find<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        val f = main.supportFragmentManager.fragments.filterIsInstance<CuratedFragment>().single()
        // 20 cards and 4 category pills mark the default themes section as loaded.
        waitUntil(advance = true) { grid(f).adapter?.itemCount == 20 && pills(f, R.id.categoryContainer).size == 4 }
        return f
    }

    private fun grid(f: CuratedFragment) = f.requireView().find<RecyclerView>(R.id.recyclerView)
    private fun pills(f: CuratedFragment, container: Int) =
        f.requireView().find<LinearLayout>(container).let { c -> (0 until c.childCount).map { c.getChildAt(it) }.filterIsInstance<TextView>() }
    private fun pill(f: CuratedFragment, container: Int, text: String) = pills(f, container).first { it.text == text }
    private fun card(f: CuratedFragment, position: Int): View {
        waitUntil(advance = true) { grid(f).findViewHolderForAdapterPosition(position) != null }
        return grid(f).findViewHolderForAdapterPosition(position)!!.itemView
    }
    /**
     * A y of 100000 overshoots any content height, so the NestedScrollView reaches its end.
     * scrollingAppendsTheNextPage shows that this asks for the next page.
     */
    private fun scrollToBottom(f: CuratedFragment) = f.requireView().find<NestedScrollView>(R.id.scrollView).scrollTo(0, 100_000)

    @Test
    fun sectionsAndSubCategoriesReloadTheirLists() {
        val f = curated()
        assertEquals(listOf("主题", "二次元", "风景", "热门"), pills(f, R.id.sectionContainer).map { it.text.toString() })
        assertEquals(listOf("精选", "简约", "动漫", "风景"), pills(f, R.id.categoryContainer).map { it.text.toString() })
        pill(f, R.id.sectionContainer, "二次元").performClick()
        // Selecting 二次元 swaps in that section's own category pills, led by 全部, and loads 20 items
        // into animeTab.
        waitUntil(advance = true) { f.viewModel.animeTab.content.value.size == 20 && pills(f, R.id.categoryContainer).size == 4 }
        assertEquals("全部", pills(f, R.id.categoryContainer)[0].text)
        pill(f, R.id.categoryContainer, "治愈").performClick()
        // The 治愈 sub-category holds 8 items in the stub data.
        waitUntil(advance = true) { grid(f).adapter!!.itemCount == 8 }
        assertEquals("治愈", f.viewModel.animeTab.selectedSubCategory)
        // a section keeps what it loaded
        pill(f, R.id.sectionContainer, "主题").performClick()
        waitUntil(advance = true) { grid(f).adapter!!.itemCount == 20 }
        // animeTab still holds its 8 rows after the switch away, so each section keeps its own
        // content.
        assertEquals(8, f.viewModel.animeTab.content.value.size)
    }

    @Test
    fun hotKeepsTenAndNeverPages() {
        val f = curated()
        pill(f, R.id.sectionContainer, "热门").performClick()
        // 热门 hides the category strip and reports no more pages. Scrolling to the bottom then
        // starts no load, and the count stays at 10.
        waitUntil(advance = true) { grid(f).adapter!!.itemCount == 10 }
        assertEquals(View.GONE, f.requireView().find<View>(R.id.categoryScroll).visibility)
        assertFalse(f.viewModel.hotTab.hasMore)
        scrollToBottom(f)
        idle()
        assertFalse(f.viewModel.hotTab.loadingMore.value)
        assertEquals(10, grid(f).adapter!!.itemCount)
    }

    @Test
    fun scrollingAppendsTheNextPage() {
        val f = curated()
        scrollToBottom(f)
        // The themes section has 22 items in all: a first page of 20 and a second page of 2, after
        // which hasMore turns false.
        waitUntil(advance = true) { grid(f).adapter!!.itemCount == 22 }
        assertFalse(f.viewModel.themeTab.hasMore)
    }

    @Test
    fun aLoadFillsOnlyItsOwnSectionAndAnOlderAnswerIsDropped() {
        val f = curated()
        val vm = f.viewModel
        // themes is selected; an anime answer whose id is older than the section's newest must not land
        runBlocking { vm.loadPage(vm.animeTab, vm.animeTab.requestId - 1, true) }
        assertTrue(vm.animeTab.content.value.isEmpty())
        runBlocking { vm.loadPage(vm.animeTab, vm.animeTab.requestId, true) }
        assertEquals(20, vm.animeTab.content.value.count { it is WallpaperRow && it.item.typename == "anime" })
        assertTrue(vm.themeTab.content.value.all { it is ThemeRow })
    }

    @Test
    fun retappingTheSelectedSectionKeepsItsCards() {
        val f = curated()
        pill(f, R.id.sectionContainer, "二次元").performClick()
        waitUntil(advance = true) { grid(f).adapter!!.itemCount == 20 && f.viewModel.animeTab.state.value is UiState.Success }
        // Tapping the section that is already selected must not empty the grid; it stays at 20.
        pill(f, R.id.sectionContainer, "二次元").performClick()
        idle()
        assertEquals(20, grid(f).adapter!!.itemCount)
    }

    @Test
    fun anEmptySubCategorySaysSo() {
        val f = curated()
        pill(f, R.id.sectionContainer, "风景").performClick()
        // 风景 has 16 items and 5 category pills, and its 雪原 sub-category has none.
        waitUntil(advance = true) { grid(f).adapter!!.itemCount == 16 && pills(f, R.id.categoryContainer).size == 5 }
        pill(f, R.id.categoryContainer, "雪原").performClick()
        val empty = f.requireView().find<TextView>(R.id.tvEmpty)
        // the list's diff runs off the main thread, so its count may follow the empty text
        waitUntil(advance = true) { empty.visibility == View.VISIBLE && grid(f).adapter!!.itemCount == 0 }
        assertEquals("暂无内容", empty.text.toString())
        assertEquals(0, grid(f).adapter!!.itemCount)
    }

    @Test
    fun anOvertakenLoadLeavesItsSectionLoadable() {
        val f = curated()
        // Tapping 二次元 and then 风景 at once lets the scenery load overtake the anime one. The anime
        // section must still load fully when chosen again, and must hold no scenery rows.
        pill(f, R.id.sectionContainer, "二次元").performClick()
        pill(f, R.id.sectionContainer, "风景").performClick()
        waitUntil(advance = true) { grid(f).adapter!!.itemCount == 16 }
        pill(f, R.id.sectionContainer, "二次元").performClick()
        waitUntil(advance = true) { grid(f).adapter!!.itemCount == 20 && f.viewModel.animeTab.state.value is UiState.Success }
        assertTrue(f.viewModel.animeTab.content.value.all { it is WallpaperRow && it.item.typename == "anime" })
        // a page asked for on 主题 and overtaken by 热门 still ends its spinner and lands
        pill(f, R.id.sectionContainer, "主题").performClick()
        idle()
        scrollToBottom(f)
        pill(f, R.id.sectionContainer, "热门").performClick()
        waitUntil(advance = true) { grid(f).adapter!!.itemCount == 10 }
        pill(f, R.id.sectionContainer, "主题").performClick()
        // Back on 主题 the appended page must be present, 20 plus 2 rows, and the load-more spinner
        // must be hidden.
        waitUntil(advance = true) { grid(f).adapter!!.itemCount == 22 }
        assertEquals(View.GONE, f.requireView().find<View>(R.id.loadMoreProgress).visibility)
    }

    @Test
    fun failedRefreshShowsErrorWithRetryWhileFailedAppendKeepsRows() {
        val f = curated()
        // failNext fails only the next themes request, which the bottom scroll sends as an append.
        // A failed append keeps the 20 rows and the Success state.
        StubEnv.server.failNext = "api/theme/list"
        scrollToBottom(f)
        // failNext going back to null shows that the stub consumed the failure.
        waitUntil(advance = true) { !f.viewModel.themeTab.loadingMore.value && StubEnv.server.failNext == null }
        assertEquals(20, grid(f).adapter!!.itemCount)
        assertTrue(f.viewModel.themeTab.state.value is UiState.Success)

        StubEnv.server.failNext = "api/theme/list"
        // A failed refresh has no rows to fall back on, so the state becomes Error and tvEmpty
        // offers a retry. Tapping it reloads the 20 cards.
        f.viewModel.loadSection(f.viewModel.themeTab, true)
        val empty = f.requireView().find<TextView>(R.id.tvEmpty)
        waitUntil(advance = true) { f.viewModel.themeTab.state.value is UiState.Error }
        assertEquals("加载失败，点击重试", empty.text.toString())
        assertEquals(View.VISIBLE, empty.visibility)
        empty.performClick()
        waitUntil(advance = true) { grid(f).adapter!!.itemCount == 20 }
    }

    @Test
    fun cardsSearchAndVipLeadWhereTheCodeSays() {
        val f = curated()
        // Card 0 of the themes section is theme 1 and opens by id. Search opens with search_type
        // theme, the VIP banner leads to login in this test, and a scenery card opens the
        // wallpaper detail.
        card(f, 0).performClick()
        val theme = shadowOf(main).nextStartedActivity
        assertEquals(ThemeDetailActivity::class.java.name, theme.component!!.className)
        assertEquals(1, theme.getIntExtra("extra_theme_id", 0))
        f.requireView().find<View>(R.id.btnSearch).performClick()
        val search = shadowOf(main).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertEquals("theme", search.getStringExtra("search_type"))
        f.requireView().find<View>(R.id.vipBanner).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        pill(f, R.id.sectionContainer, "风景").performClick()
        waitUntil(advance = true) { f.viewModel.sceneryTab.content.value.size == 16 && grid(f).adapter!!.itemCount == 16 }
        card(f, 0).performClick()
        assertEquals(WallpaperDetailActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
