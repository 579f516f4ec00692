/*
 * Runs one of several follow-up tasks, chosen by kind, on two untyped arguments that each branch
 * casts as needed. Kinds 0 and 1 restore a detail screen's button after a failed download and show
 * the error. Kind 2 refreshes the discover screen's daily picks, kind 3 reports a fragment
 * strict-mode violation, kind 4 schedules a ProfileTask on the main looper, and any other kind
 * passes a typeface to its callback. The secondary constructor fixes kind 3 and swaps its
 * arguments into the first and second slots.
 */
package app.click.detail

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.ralvanix.xingyubizhiapp.util.AppUtils
import android.util.Log
import androidx.fragment.app.strictmode.Violation
import com.ralvanix.xingyubizhiapp.ui.detail.ThemeDetailActivity
import com.ralvanix.xingyubizhiapp.ui.detail.WallpaperDetailActivity
import com.ralvanix.xingyubizhiapp.ui.home.DiscoverFragment
import font.TypefaceCallback
import java.util.Random
import profile.ProfileTask
import app.bind.TaggedHolder
import androidx.recyclerview.widget.RecyclerView
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem

/**
 * 详情页任务、严格模式和初始化线程逻辑。
 */
class TaskRunnable(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : Runnable {
    /**
     * 严格模式违规：传入违规所在位置的名称与 violation。
     */
    constructor(second: String, first: Violation) : this(3, first, second)

    override fun run() {
        when (kind) {
            0 -> {
                val activity = first as ThemeDetailActivity
                val error = second as String
                activity.binding.btnApply.isEnabled = true
                activity.binding.btnApply.text = "立即应用"
                AppUtils.showToast(activity, "下载失败: $error")
            }
            1 -> {
                val activity = first as WallpaperDetailActivity
                val error = second as String
                activity.binding.btnDownload.isEnabled = true
                activity.binding.btnDownload.text = "下载壁纸"
                AppUtils.showToast(activity, "下载失败: $error")
            }
            2 -> {
                val fragment = first as DiscoverFragment
                // The RecyclerView is taken from the second slot of the holder stored in
                // sortHeader. Any other object there throws ClassCastException.
                val dailyPicksRecyclerView = (fragment.binding.sortHeader as TaggedHolder).second as RecyclerView
                fragment.dailyPicksAdapter.updateItemWidth(dailyPicksRecyclerView)
                @Suppress("UNCHECKED_CAST")
                fragment.dailyPicksAdapter.submitList(second as List<WallpaperItem>)
            }
            3 -> {
                val v = first as Violation
                // The violation is logged with its location name before it is rethrown, so it is
                // recorded even though the throw ends this run on whatever thread runs it.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ${second as String}", v)
                throw v
            }
            4 -> {
                val context = second as Context
                // Handler.createAsync is used only from API 28 on; earlier levels get a plain
                // main-looper Handler.
                val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Messages from an async handler are not held back by synchronization
                    // barriers.
                    Handler.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // 在 5 秒基础上再随机延迟 0 到 999 毫秒后执行。
                val delay = (Random().nextInt(1000) + 5000).toLong()
                // nextInt(1000) gives 0 to 999, so a draw of 437 posts the task after 5437 ms. The
                // task receives the context and kind 0.
                handler.postDelayed(ProfileTask(context, 0), delay)
            }
            else -> {
                val callback = first as TypefaceCallback
                val typeface = second as Typeface
                // The typeface is passed on the thread that runs this Runnable.
                callback.onTypeface(typeface)
            }
        }
    }
}
