/*
 * Calls the hhlib helpers directly, without MainActivity: response parsing into ResultState,
 * finding a NavController and dropping quick repeat navigations, ViewModelFactory scoping, the
 * library's view bindings, and PageIndicatorView following a ViewPager2. Each test builds its own
 * bare AppCompatActivity through Robolectric, so only the application is shared between tests.
 */
package com.ralvanix.xingyubizhiapp

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.indicator.PageIndicatorView
import com.hh.hhlib.databinding.ItemPhotoviewBinding
import com.hh.hhlib.databinding.LayoutFrameEmptyViewBinding
import com.hh.hhlib.databinding.ViewLoadMoreBinding
import com.hh.hhlib.event.ResultState
import com.hh.hhlib.event.paresException
import com.hh.hhlib.event.paresResult
import com.hh.hhlib.kotlinev.ViewModelFactory
import com.hh.hhlib.kotlinev.nav
import com.hh.hhlib.kotlinev.navigateAction
import com.hh.hhlib.notwork.BaseResponse
import com.hh.hhlib.notwork.ExceptionHandle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.ConnectException

/** The library code's public calls. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {

    /**
     * A BaseResponse whose ok flag sets the success result, code 500 and message "服务异常".
     * responseData is returned exactly as given, so the success case can be compared by value.
     */
    class Response(private val ok: Boolean, override val responseData: String) : BaseResponse<String>() {
        override fun isSucces() = ok
        override val responseCode = if (ok) 0 else 500
        override val responseMsg = if (ok) "" else "服务异常"
    }

    class Plain : ViewModel()
    class WithApp(app: Application) : AndroidViewModel(app)

    /**
     * Counts navigate(resId, args) calls instead of navigating, so no graph is needed. The test
     * can then see how many navigateAction calls got through.
     */
    private class CountingNav(context: Context) : NavController(context) {
        var navigations = 0
        override fun navigate(resId: Int, args: Bundle?) { navigations++ }
    }

    @Test
    fun resultParsingMapsSuccessAndErrors() {
        // paresResult turns a successful BaseResponse into Success(responseData) and a failed one
        // into Error carrying responseCode and responseMsg. A value that is not a BaseResponse is
        // wrapped in Success as it is. paresException maps a ConnectException to NETWORK_ERROR.
        val live = MutableLiveData<ResultState<String>>()
        live.paresResult(Response(true, "数据"))
        assertEquals(ResultState.Success("数据"), live.value)
        live.paresResult(Response(false, ""))
        val error = (live.value as ResultState.Error).error
        assertEquals(500, error.errCode)
        assertEquals("服务异常", error.errorMsg)
        live.paresResult("直接的值")
        assertEquals(ResultState.Success("直接的值"), live.value)
        live.paresException(ConnectException("refused"))
        assertEquals(ExceptionHandle.NETWORK_ERROR, (live.value as ResultState.Error).error.errCode)
    }

    @Test
    fun navigationFindsTheControllerAndDropsQuickRepeats() {
        // nav finds the controller registered on the host, whether given the activity and a view
        // id or the view itself. Two navigateAction calls inside the 60_000 interval reach
        // navigate only once. A view with no controller makes nav throw IllegalStateException.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(host)
        val controller = CountingNav(activity)
        Navigation.setViewNavController(host, controller)
        assertSame(controller, nav(activity, host.id))
        assertSame(controller, nav(host))
        controller.navigateAction(1, interval = 60_000)
        controller.navigateAction(1, interval = 60_000)
        assertEquals(1, controller.navigations)
        val bare = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.addContentView(bare, ViewGroup.LayoutParams(1, 1))
        val thrown = runCatching { nav(activity, bare.id) }.exceptionOrNull()
        assertTrue(thrown is IllegalStateException)
    }

    @Test
    fun viewModelFactoryScopesToItsOwner() {
        // createViewModel caches per owner: the same activity gets the same instance, and a second
        // activity gets its own. The AndroidViewModel receives the running application, which is
        // FhkjApp in these tests.
        val first = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val second = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val vm = ViewModelFactory.createViewModel(first, Plain::class.java)
        assertSame(vm, ViewModelFactory.createViewModel(first, Plain::class.java))
        assertNotSame(vm, ViewModelFactory.createViewModel(second, Plain::class.java))
        val withApp = ViewModelFactory.createViewModel(first, first.application, WithApp::class.java)
        assertTrue(withApp.getApplication<Application>() is FhkjApp)
        assertSame(withApp, ViewModelFactory.createViewModel(first, first.application, WithApp::class.java))
    }

    @Test
    fun hhlibBindingsInflate() {
        // Inflating each binding checks that its layout and ids resolve. The load-end view starts
        // GONE, and the empty-view layout's root is the emptyView itself.
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = FrameLayout(context)
        val inflater = LayoutInflater.from(context)
        val loadMore = ViewLoadMoreBinding.inflate(inflater, parent, false)
        assertEquals(View.GONE, loadMore.loadMoreLoadEndView.visibility)
        val empty = LayoutFrameEmptyViewBinding.inflate(inflater, parent, false)
        assertSame(empty.root, empty.emptyView)
        ItemPhotoviewBinding.inflate(inflater, parent, false).pv.setImageResource(R.drawable.bg_wallpaper_card)
    }

    @Test
    fun pageIndicatorFollowsViewPager2() {
        // Four pages give pageSize 4. After setCurrentItem and idle(), currentPosition follows to
        // 2. measure(0, 0) passes UNSPECIFIED specs, so the view reports its own preferred width,
        // expected to be 6 + 8 * 4 + 8 * 3 = 62 for four pages.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val pager = ViewPager2(activity)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 4
        }
        activity.setContentView(pager)
        val indicator = PageIndicatorView(activity, null, 0)
        indicator.setupWithViewPager(pager)
        assertEquals(4, indicator.pageSize)
        pager.setCurrentItem(2, false)
        idle()
        assertEquals(2, indicator.currentPosition)
        indicator.measure(0, 0)
        assertEquals(6 + 8 * 4 + 8 * 3, indicator.measuredWidth)
    }
}
