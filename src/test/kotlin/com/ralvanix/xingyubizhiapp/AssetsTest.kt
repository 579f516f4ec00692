/*
 * Drives the account asset screens and the author ranking under Robolectric against the stub
 * server in StubEnv. Each test logs in a session and seeds collects, downloads or follows through
 * WallpaperRepository. It then builds the activity and waits for the count label or the list rows.
 * The helpers find the recyclerView and tvCount ids on every screen, so each screen under test
 * must use those ids. Seeding must happen before the activity is built, because a screen loads its
 * list once when it is set up.
 */
package com.ralvanix.xingyubizhiapp

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import app.ranking.RankingAdapter
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.repository.WallpaperRepository
import com.ralvanix.xingyubizhiapp.ui.assets.DownloadsActivity
import com.ralvanix.xingyubizhiapp.ui.assets.FavoritesActivity
import com.ralvanix.xingyubizhiapp.ui.assets.FollowingActivity
import com.ralvanix.xingyubizhiapp.ui.assets.MyWorksActivity
import com.ralvanix.xingyubizhiapp.ui.detail.ThemeDetailActivity
import com.ralvanix.xingyubizhiapp.ui.detail.WallpaperDetailActivity
import com.ralvanix.xingyubizhiapp.ui.login.LoginActivity
import com.ralvanix.xingyubizhiapp.ui.ranking.RankingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Favorites, downloads, my works, following and the author ranking, as the Profile menu opens them. */
class AssetsTest : AppTest() {

    /**
     * A getter, not a stored value, so every use constructs a new repository over
     * HttpClient.apiService.
     */
    private val repo get() = WallpaperRepository(HttpClient.apiService)
    private fun list(a: android.app.Activity) = a.find<RecyclerView>(R.id.recyclerView)
    /**
     * Rows are bound lazily, so the helper advances time until a holder exists at that position
     * before reading it. Without the wait, the !! on the next line would throw.
     */
    private fun row(a: android.app.Activity, position: Int): View {
        waitUntil(advance = true) { list(a).findViewHolderForAdapterPosition(position) != null }
        return list(a).findViewHolderForAdapterPosition(position)!!.itemView
    }
    private fun count(a: android.app.Activity) = a.find<TextView>(R.id.tvCount).text.toString()

    @Test
    fun favoritesNeedASessionThenListBothTabs() {
        // Without a session the screen finishes itself and starts LoginActivity, which the next
        // two lines check.
        val guest = Robolectric.buildActivity(FavoritesActivity::class.java).setup().get()
        waitUntil { guest.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(guest).nextStartedActivity.component!!.className)

        StubEnv.login("13700137000")
        // Seeds one wallpaper collect and two theme collects, the third argument selecting the
        // theme kind. The wallpaper tab should therefore count 1 and the theme tab 2.
        runBlocking { repo.recordAction(6, "collect"); repo.recordAction(8, "collect", "theme"); repo.recordAction(9, "collect", "theme") }
        val fav = Robolectric.buildActivity(FavoritesActivity::class.java).setup().get()
        waitUntil { count(fav) == "共 1 项" }
        assertEquals("我的收藏", fav.find<TextView>(R.id.tvTitle).text.toString())
        // The selected tab is identified by the resource its background drawable was created from.
        assertEquals(R.drawable.bg_ranking_follow, shadowOf(fav.find<View>(R.id.tabWallpaper).background).createdFromResId)
        row(fav, 0).performClick()
        assertEquals(WallpaperDetailActivity::class.java.name, shadowOf(fav).nextStartedActivity.component!!.className)
        fav.find<View>(R.id.tabTheme).performClick()
        waitUntil { count(fav) == "共 2 项" }
        assertEquals(R.drawable.bg_ranking_follow, shadowOf(fav.find<View>(R.id.tabTheme).background).createdFromResId)
        row(fav, 0).performClick()
        val theme = shadowOf(fav).nextStartedActivity
        assertEquals(ThemeDetailActivity::class.java.name, theme.component!!.className)
        // Row 0 of the theme tab must be theme 8, the first one seeded, passed on as an int extra.
        assertEquals(8, theme.getIntExtra(ThemeDetailActivity.EXTRA_THEME_ID, 0))
    }

    @Test
    fun downloadsListBothKindsAndShowTheEmptyText() {
        StubEnv.login("13600136000")
        val empty = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()
        // A fresh session has no downloads, so the count reads zero and the empty view shows its
        // text.
        waitUntil { count(empty) == "共 0 项" }
        assertEquals(View.VISIBLE, empty.find<View>(R.id.emptyView).visibility)
        assertEquals("暂无下载记录", empty.find<TextView>(R.id.emptyView).text.toString())
        // Two wallpaper downloads and one theme download match the counts of 2 and 1 awaited
        // below. A second activity is built because the first loaded before these existed.
        runBlocking { repo.recordAction(10, "download"); repo.recordAction(11, "download"); repo.recordAction(3, "download", "theme") }
        val downloads = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()
        waitUntil { count(downloads) == "共 2 项" }
        downloads.find<View>(R.id.tabTheme).performClick()
        waitUntil { count(downloads) == "共 1 项" }
    }

    @Test
    fun myWorksHasNoTabs() {
        StubEnv.login("13800138000")
        val works = Robolectric.buildActivity(MyWorksActivity::class.java).setup().get()
        // The tab row is hidden right away, before any load finishes.
        assertEquals(View.GONE, works.find<View>(R.id.tabRow).visibility)
        waitUntil { count(works) == "共 2 项" }
        // Logging in with another session gives that session's own list, here an empty one.
        StubEnv.login("13500135000")
        val none = Robolectric.buildActivity(MyWorksActivity::class.java).setup().get()
        waitUntil { count(none) == "共 0 项" }
        assertEquals("还没有创作作品，去试试 AI 创作吧", none.find<TextView>(R.id.emptyView).text.toString())
    }

    @Test
    fun followingListsCreatorsAndUnfollowRemovesTheRow() {
        StubEnv.login("13400134000")
        // Two follows give two rows, each showing the followed button text.
        runBlocking { repo.followAuthor(1); repo.followAuthor(2) }
        val following = Robolectric.buildActivity(FollowingActivity::class.java).setup().get()
        waitUntil { count(following) == "共 2 位创作者" }
        assertEquals("已关注", row(following, 0).find<TextView>(R.id.btnFollow).text.toString())
        // failNext makes the stub fail the next request to that path. The first tap must therefore
        // keep both rows and show the failure toast, and the second tap succeeds and removes a
        // row.
        StubEnv.server.failNext = "api/author/follow"
        row(following, 0).find<View>(R.id.btnFollow).performClick()
        waitUntil { lastToast() == "操作失败，请重试" }
        assertEquals(2, list(following).adapter!!.itemCount)
        row(following, 0).find<View>(R.id.btnFollow).performClick()
        waitUntil { list(following).adapter!!.itemCount == 1 }
        following.find<View>(R.id.btnBack).performClick()
        assertTrue(following.isFinishing)
    }

    @Test
    fun rankingOrdersByDownloadsWithTopThreeColoursAndFollowToggles() {
        StubEnv.login("13300133000")
        val ranking = Robolectric.buildActivity(RankingActivity::class.java).setup().get()
        // The stub ranking returns six authors.
        waitUntil { list(ranking).adapter!!.itemCount == 6 }
        val first = row(ranking, 0)
        assertEquals("1", first.find<TextView>(R.id.tvRank).text.toString())
        // The first three rows get their own rank colour and backgrounds. From row 3 on, the rank
        // is white on the plain card background.
        assertEquals(Color.parseColor("#FFD166"), first.find<TextView>(R.id.tvRank).currentTextColor)
        assertEquals("云端漫步", first.find<TextView>(R.id.tvName).text.toString())
        assertEquals("2.6w 下载 · 58 作品", first.find<TextView>(R.id.tvStats).text.toString())
        assertEquals(R.drawable.bg_ranking_first, shadowOf(first.background).createdFromResId)
        assertEquals(R.drawable.bg_ranking_third, shadowOf(row(ranking, 2).background).createdFromResId)
        assertEquals(Color.WHITE, row(ranking, 3).find<TextView>(R.id.tvRank).currentTextColor)
        assertEquals(R.drawable.bg_ranking_card, shadowOf(row(ranking, 3).background).createdFromResId)
        first.find<View>(R.id.btnFollow).performClick()
        // Following updates row 0 in place: its button text and its background both change.
        waitUntil(advance = true) { row(ranking, 0).find<TextView>(R.id.btnFollow).text.toString() == "已关注" }
        assertEquals(R.drawable.bg_ranking_followed, shadowOf(row(ranking, 0).find<View>(R.id.btnFollow).background).createdFromResId)
        // a new order with unchanged authors ranks each row by its new place
        val adapter = list(ranking).adapter as RankingAdapter
        // Reversing the list keeps the same authors but puts them in new places. Row 0 must then
        // read rank 1 with the first-place background, so rank and styling follow the adapter
        // position, not anything stored with the author.
        val reordered = adapter.currentList.reversed()
        adapter.submitList(reordered)
        // submitList diffs off the main thread, so the test waits for currentList to equal the new
        // list before scrolling.
        waitUntil { adapter.currentList == reordered }
        list(ranking).scrollToPosition(0)
        waitUntil(advance = true) { row(ranking, 0).find<TextView>(R.id.tvName).text.toString() == reordered[0].name }
        assertEquals("1", row(ranking, 0).find<TextView>(R.id.tvRank).text.toString())
        assertEquals(R.drawable.bg_ranking_first, shadowOf(row(ranking, 0).background).createdFromResId)
        assertEquals(R.drawable.bg_ranking_third, shadowOf(row(ranking, 2).background).createdFromResId)
    }

    @Test
    fun anAnswerForATabLeftBeforeItLoadedIsDropped() {
        StubEnv.login("13200132000")
        runBlocking { repo.recordAction(6, "collect"); repo.recordAction(8, "collect", "theme"); repo.recordAction(9, "collect", "theme") }
        val fav = Robolectric.buildActivity(FavoritesActivity::class.java).setup().get()
        waitUntil { count(fav) == "共 1 项" }
        val shown = mutableListOf<String>()
        fav.find<TextView>(R.id.tvCount).doAfterTextChanged { shown += it.toString() }
        // Switching to the theme tab and straight back sends a theme request whose answer comes
        // after the wallpaper tab is selected again.
        fav.find<View>(R.id.tabTheme).performClick()
        fav.find<View>(R.id.tabWallpaper).performClick()
        // Waits until the stub has received two wallpaper list requests and the theme list
        // request, so the theme answer is already on its way.
        waitUntil { StubEnv.server.log().count { "api/collect/list" in it } >= 2 && StubEnv.server.log().any { "api/theme/collect/list" in it } }
        waitUntil { shown.isNotEmpty() }
        // Gives any late answer about 200 ms of real time, 20 times 10 ms, with idling in between.
        // The only change recorded must be the wallpaper count, so the theme count of 2 never
        // appeared.
        repeat(20) { Thread.sleep(10); idle() }
        assertEquals(listOf("共 1 项"), shown)
    }
}
