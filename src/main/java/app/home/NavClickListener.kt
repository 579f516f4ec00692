/*
 * Handles four CuratedFragment click actions chosen by kind: opening theme search, opening login,
 * forwarding the click to the VIP button, and reloading the current section. Any kind above 2
 * falls into the reload branch.
 */
package app.home

import android.content.Intent
import android.view.View
import com.ralvanix.xingyubizhiapp.ui.home.CuratedFragment
import com.ralvanix.xingyubizhiapp.ui.login.LoginActivity
import com.ralvanix.xingyubizhiapp.ui.search.SearchActivity

class NavClickListener(
    private val fragment: CuratedFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // 搜索跳转
                val intent = Intent(fragment.requireContext(), SearchActivity::class.java)
                intent.putExtra("search_type", "theme") // 设置搜索类型
                // Starting from the fragment ties the launch to the fragment's host activity.
                fragment.startActivity(intent)
            }

            1 -> {
                // 登录跳转
                fragment.startActivity(Intent(fragment.requireContext(), LoginActivity::class.java))
            }

            2 -> {
                // 触发标题点击事件
                fragment.binding!!.btnVip.performClick()
            }

            else -> {
                // 重试当前分类数据
                fragment.viewModel.loadSection(fragment.viewModel.currentTab, true)
            }
        }
    }
}
