/*
 * Dispatches a click by kind. Kinds 0, 1 and 2 cast the target to the following, ranking or web
 * view activity and finish it. Any other kind treats the target as a click callback that takes the
 * view and passes both to handleClick.
 */
package app.click.assets

import android.view.View
import com.ralvanix.xingyubizhiapp.ui.assets.FollowingActivity
import com.ralvanix.xingyubizhiapp.ui.ranking.RankingActivity
import com.ralvanix.xingyubizhiapp.ui.web.WebViewActivity
import com.hh.hhlib.kotlinev.util.handleClick

/**
 * 返回按钮与通用点击回调的点击监听器。
 */
class NavigationClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Only the kind decides the cast, so a target of another class throws
            // ClassCastException here.
            0 -> (target as FollowingActivity).finish()
            1 -> (target as RankingActivity).finish()
            2 -> (target as WebViewActivity).finish()
            else -> {
                @Suppress("UNCHECKED_CAST")
                handleClick(target as (View?) -> Unit, view)
            }
        }
    }
}
