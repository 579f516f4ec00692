/*
 * Drives SearchActivity in its two modes: wallpapers when no "search_type" extra is passed, and
 * themes when it is "theme". Searches can come from the search button, the keyboard's search
 * action, hot-term chips or performSearch(). Each keyword that is searched joins the history chips
 * and stored history. The tests check result counts, the fallback list shown when nothing matches,
 * error states, and which detail screen a result opens.
 */
package com.ralvanix.xingyubizhiapp

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.ralvanix.xingyubizhiapp.bean.UiState
import com.ralvanix.xingyubizhiapp.ui.detail.ThemeDetailActivity
import com.ralvanix.xingyubizhiapp.ui.detail.WallpaperDetailActivity
import com.ralvanix.xingyubizhiapp.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Search, opened as Discover (wallpapers) and Curated (themes) open it. */
class SearchTest : AppTest() {

    /**
     * The extra is added only when type is given, so open() with no argument gives the wallpaper
     * mode.
     */
    private fun open(type: String? = null) = Robolectric.buildActivity(
        SearchActivity::class.java, Intent().apply { if (type != null) putExtra("search_type", type) }
    ).setup().get()

    private fun results(s: SearchActivity) = s.find<RecyclerView>(R.id.recyclerView).adapter!!
    /**
     * Every child of the group is cast to Chip; a child of any other type would make the test
     * throw ClassCastException.
     */
    private fun chips(s: SearchActivity, id: Int) = s.find<ChipGroup>(id).let { g -> (0 until g.childCount).map { g.getChildAt(it) as Chip } }
    private fun type(s: SearchActivity, text: String) = s.find<EditText>(R.id.etKeyword).setText(text)

    @Test
    fun keywordSearchShowsResultsJoinsHistoryAndOpensDetail() {
        val s = open()
        waitUntil { chips(s, R.id.hotGroup).size == 4 }
        assertEquals(listOf("星空", "海洋", "樱花", "城市夜景"), chips(s, R.id.hotGroup).map { it.text.toString() })
        type(s, "樱花")
        // The button and the IME search action both run a search and add the keyword to the
        // history chips.
        s.find<View>(R.id.btnSearch).performClick()
        waitUntil(advance = true) { results(s).itemCount == 2 }
        assertEquals(listOf("樱花"), chips(s, R.id.historyGroup).map { it.text.toString() })
        type(s, "海洋")
        s.find<EditText>(R.id.etKeyword).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil(advance = true) { results(s).itemCount == 5 }
        assertEquals(setOf("樱花", "海洋"), chips(s, R.id.historyGroup).map { it.text.toString() }.toSet())
        // an empty keyword is not kept
        type(s, "  ")
        s.find<View>(R.id.btnSearch).performClick()
        assertEquals(setOf("樱花", "海洋"), s.loadHistory().toSet())
        val list = s.find<RecyclerView>(R.id.recyclerView)
        waitUntil(advance = true) { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(WallpaperDetailActivity::class.java.name, shadowOf(s).nextStartedActivity.component!!.className)
    }

    @Test
    fun hotTermFillsTheFieldAndSearches() {
        val s = open()
        waitUntil { chips(s, R.id.hotGroup).size == 4 }
        // A hot-term click fills the field and searches at once, with no button press.
        chips(s, R.id.hotGroup)[0].performClick()
        assertEquals("星空", s.find<EditText>(R.id.etKeyword).text.toString())
        waitUntil(advance = true) { results(s).itemCount == 7 }
    }

    @Test
    fun themeSearchAndEmptyResultsFallBack() {
        val themes = open("theme")
        type(themes, "极光")
        // The theme result opens ThemeDetailActivity. A keyword with no match yields 6 items in
        // both modes, so an empty search falls back to a list instead of showing nothing.
        themes.performSearch()
        waitUntil(advance = true) { results(themes).itemCount == 1 }
        val list = themes.find<RecyclerView>(R.id.recyclerView)
        waitUntil(advance = true) { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(ThemeDetailActivity::class.java.name, shadowOf(themes).nextStartedActivity.component!!.className)
        type(themes, "不存在的词")
        themes.performSearch()
        waitUntil(advance = true) { results(themes).itemCount == 6 }

        val wallpapers = open()
        type(wallpapers, "不存在的词")
        wallpapers.performSearch()
        waitUntil(advance = true) { results(wallpapers).itemCount == 6 }
        // a failed theme search stays an error
        StubEnv.server.failNext = "api/theme/search"
        themes.performSearch()
        waitUntil { lastToast() == "服务器繁忙" }
        assertTrue(themes.viewModel.uiState.value is UiState.Error)
    }

    @Test
    fun historyChipCloseRemovesItAndFailuresShow() {
        val s = open()
        type(s, "城市")
        s.performSearch()
        waitUntil(advance = true) { results(s).itemCount > 0 }
        val chip = chips(s, R.id.historyGroup).single()
        // Closing the chip removes the term from both the chip group and stored history.
        chip.performCloseIconClick()
        assertTrue(chips(s, R.id.historyGroup).isEmpty())
        assertTrue(s.loadHistory().isEmpty())
        // The failed wallpaper search ends the same way as the theme search: a toast and an Error
        // state.
        StubEnv.server.failNext = "api/wallpaper/search"
        s.performSearch()
        waitUntil { lastToast() == "服务器繁忙" }
        assertTrue(s.viewModel.uiState.value is UiState.Error)
        s.find<View>(R.id.btnBack).performClick()
        assertTrue(s.isFinishing)
    }
}
