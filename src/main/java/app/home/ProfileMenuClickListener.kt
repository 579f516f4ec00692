/*
 * Routes taps on the profile screen by a fixed action code given at construction. Codes 0–9 either
 * pass the header tap to ProfileViewModel or open an activity from the fragment's context, and
 * every other code logs out. Logging out puts the view model's flows back to the values that
 * ProfileStateCollector shows as the logged-out screen.
 */
package app.home

import android.content.Intent
import com.ralvanix.xingyubizhiapp.util.AppUtils
import android.view.View
import com.ralvanix.xingyubizhiapp.ui.assets.DownloadsActivity
import com.ralvanix.xingyubizhiapp.ui.assets.FavoritesActivity
import com.ralvanix.xingyubizhiapp.ui.assets.FollowingActivity
import com.ralvanix.xingyubizhiapp.ui.assets.MyWorksActivity
import com.ralvanix.xingyubizhiapp.ui.home.ProfileFragment
import com.ralvanix.xingyubizhiapp.ui.home.ProfileViewModel
import com.ralvanix.xingyubizhiapp.ui.ranking.RankingActivity
import com.ralvanix.xingyubizhiapp.ui.settings.HelpFeedbackActivity
import com.ralvanix.xingyubizhiapp.ui.settings.SettingsActivity

/** 点击事件 */
class ProfileMenuClickListener(val fragment: ProfileFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Codes 0 and 1 do the same thing, as do 7 and 8. Any code outside 0–9, negative ones
        // included, falls through to the logout branch.
        when (action) {
            0 -> ProfileViewModel.onHeaderClick(fragment.viewModel)
            1 -> ProfileViewModel.onHeaderClick(fragment.viewModel)
            // requireContext() throws if the fragment is no longer attached, so a click that
            // arrives after detachment fails here instead of starting an activity.
            2 -> fragment.startActivity(Intent(fragment.requireContext(), FavoritesActivity::class.java))
            3 -> fragment.startActivity(Intent(fragment.requireContext(), DownloadsActivity::class.java))
            4 -> fragment.startActivity(Intent(fragment.requireContext(), MyWorksActivity::class.java))
            5 -> fragment.startActivity(Intent(fragment.requireContext(), FollowingActivity::class.java))
            6 -> fragment.startActivity(Intent(fragment.requireContext(), RankingActivity::class.java))
            7 -> fragment.startActivity(Intent(fragment.requireContext(), SettingsActivity::class.java))
            8 -> fragment.startActivity(Intent(fragment.requireContext(), SettingsActivity::class.java))
            9 -> fragment.startActivity(Intent(fragment.requireContext(), HelpFeedbackActivity::class.java))
            else -> {
                // 退出登录：清空用户、会员状态并重置统计
                val viewModel = fragment.viewModel
                viewModel.authRepository.logout()
                // A null user makes the kind-0 branch of ProfileStateCollector show the login
                // button, hide logout and show the login prompt as the nickname.
                viewModel.user.value = null
                // A null status counts as non-VIP there, which brings back the upsell texts and
                // the VIP button.
                viewModel.vipStatus.value = null
                // The counts are set to zeros rather than null, because the stats branch of
                // ProfileStateCollector casts to a non-null ProfileStats.
                viewModel.stats.value = ProfileStats(0, 0, 0, 0)
                // A guest's check-in state, as load() gives when the status request is refused.
                viewModel.checkInState.value = CheckInState(false, 0)
                AppUtils.showToast(fragment.requireContext(), "已退出登录")
            }
        }
    }
}
