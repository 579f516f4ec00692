/*
 * Draws values from the profile view model's flows onto the fragment's binding, and kind decides
 * how each value is cast and shown. Kind 0 takes a user or null, kind 1 the stats, kind 2 a VIP
 * status or null, and any other kind a one-off message. The binding must be non-null whenever a
 * value arrives, since every view branch dereferences it with !!. A value of the wrong type for
 * its kind fails the cast.
 */
package app.home

import com.ralvanix.xingyubizhiapp.util.AppUtils
import android.view.View
import android.widget.TextView
import app.util.StringFormat
import com.ralvanix.xingyubizhiapp.bean.response.UserInfo
import com.ralvanix.xingyubizhiapp.bean.response.VipStatus
import com.ralvanix.xingyubizhiapp.ui.home.ProfileFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * 状态更新接收器：根据 [kind] 把对应 Flow 的新值刷新到个人页视图上。
 */
class ProfileStateCollector(
    val fragment: ProfileFragment,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val user = value as UserInfo?
                val binding = fragment.binding!!
                // Exactly one of the login and logout buttons is visible at any time.
                binding.btnLogin.visibility = if (user == null) View.VISIBLE else View.GONE
                binding.btnLogout.visibility = if (user != null) View.VISIBLE else View.GONE
                // The nickname comes first. Without one, an 11-character phone is masked, so
                // 12345678901 becomes 123****8901, and a phone of any other length shows
                // unchanged. With no nickname and no phone, or no user, the login prompt shows. An
                // empty nickname is not null, so it shows as blank.
                binding.tvNickname.text = user?.nickname
                    ?: user?.phone?.let { if (it.length == 11) "${it.substring(0, 3)}****${it.substring(7)}" else it }
                    ?: "点击登录"
                binding.tvPhone.text = if (user != null) StringFormat.withPrefix(user.id, "ID: ") else "登录解锁更多功能"
            }
            1 -> {
                val stats = value as ProfileStats
                val binding = fragment.binding!!
                ProfileFragment.setCountAndLabel(binding.statFavorites.third as TextView, binding.statFavorites.second as TextView, stats.favorites, "收藏")
                ProfileFragment.setCountAndLabel(binding.statDownloads.third as TextView, binding.statDownloads.second as TextView, stats.downloads, "下载")
                ProfileFragment.setCountAndLabel(binding.statWorks.third as TextView, binding.statWorks.second as TextView, stats.works, "作品")
                ProfileFragment.setCountAndLabel(binding.statFollowing.third as TextView, binding.statFollowing.second as TextView, stats.following, "关注")
            }
            2 -> {
                val vip = value as VipStatus?
                val isVip = vip?.isVip == true
                val binding = fragment.binding!!
                binding.tvVipBadge.visibility = if (isVip) View.VISIBLE else View.GONE
                binding.tvVipTitle.text = if (isVip) "尊贵会员" else "会员专享"
                binding.tvVipDescription.text = if (isVip) "已解锁全部高级权益" else "永久去广告 · 全量资源解锁"
                // The expiry line depends only on expireDate, so a non-VIP status that carries a
                // date still shows it.
                binding.tvVipExpire.text = if (vip?.expireDate != null) "有效期至：${vip.expireDate}" else "AI壁纸无限生成 · 专属客服"
                binding.btnVip.visibility = if (isVip) View.GONE else View.VISIBLE
            }
            else -> {
                val msg = value as String?
                if (msg != null) {
                    AppUtils.showToast(fragment.requireContext(), msg)
                    // Clearing message to null marks it as handled. Null values are skipped by the
                    // check above, so the reset itself causes no toast.
                    fragment.viewModel.message.value = null
                }
            }
        }
    }
}
