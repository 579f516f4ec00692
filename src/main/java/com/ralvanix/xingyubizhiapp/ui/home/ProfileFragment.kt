/*
 * Builds the profile screen by looking up every required child view and packing them into one
 * FragmentProfileBinding, throwing at once if any is absent. onViewCreated then wires the click
 * handlers, most of them ProfileMenuClickListener instances that take an integer picking the
 * action. It also starts four coroutines, each passing one view-model flow to a
 * ProfileStateCollector with its own index. The view model loads on every resume, and again when
 * the login screen returns RESULT_OK for request 1001. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.ralvanix.xingyubizhiapp.ui.home

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.binding.FragmentProfileBinding
import app.dialog.DialogBinding
import app.home.CheckInState
import app.home.ProfileMenuClickListener
import app.home.ProfileStateCollector
import app.res.IdRes
import app.res.LayoutRes
import app.stats.StatItemBinding
import com.ralvanix.xingyubizhiapp.ui.login.LoginActivity
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ProfileFragment : Fragment() {

    /**
     * Set in onCreateView and set back to null in onDestroyView, so it is non-null only while the
     * view exists.
     */
    var binding: FragmentProfileBinding? = null
    /**
     * viewModels() scopes the model to the fragment rather than its view, so its state outlives a
     * destroyed and recreated view.
     */
    val viewModel: ProfileViewModel by viewModels()
    /**
     * Dismissed and cleared in onDestroyView so a dialog that is still showing does not outlive
     * the view.
     */
    var dialog: AlertDialog? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 登录成功后刷新资料
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            viewModel.load()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val v = inflater.inflate(LayoutRes.fragment_profile, container, false)

        // 布局缺少必需的控件时抛出异常
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))

        val btnLogin = ViewBindings.findChildViewById<Button>(v, IdRes.btnLogin) ?: missing(IdRes.btnLogin)
        val btnLogout = ViewBindings.findChildViewById<Button>(v, IdRes.btnLogout) ?: missing(IdRes.btnLogout)
        val btnSettings = ViewBindings.findChildViewById<ImageButton>(v, IdRes.btnSettings) ?: missing(IdRes.btnSettings)
        val btnVip = ViewBindings.findChildViewById<Button>(v, IdRes.btnVip) ?: missing(IdRes.btnVip)
        // Looked up only to check that it exists; the view itself is not kept.
        ViewBindings.findChildViewById<ScrollView>(v, IdRes.scrollView) ?: missing(IdRes.scrollView)
        val statDownloads = StatItemBinding.bind(
            ViewBindings.findChildViewById<View>(v, IdRes.statDownloads) ?: missing(IdRes.statDownloads)
        )
        val statFavorites = StatItemBinding.bind(
            ViewBindings.findChildViewById<View>(v, IdRes.statFavorites) ?: missing(IdRes.statFavorites)
        )
        val statFollowing = StatItemBinding.bind(
            ViewBindings.findChildViewById<View>(v, IdRes.statFollowing) ?: missing(IdRes.statFollowing)
        )
        val statWorks = StatItemBinding.bind(
            ViewBindings.findChildViewById<View>(v, IdRes.statWorks) ?: missing(IdRes.statWorks)
        )
        ViewBindings.findChildViewById<LinearLayout>(v, IdRes.statsCard) ?: missing(IdRes.statsCard)
        val tvAvatar = ViewBindings.findChildViewById<TextView>(v, IdRes.tvAvatar) ?: missing(IdRes.tvAvatar)
        val tvCheckIn = ViewBindings.findChildViewById<TextView>(v, IdRes.tvCheckIn) ?: missing(IdRes.tvCheckIn)
        val tvDownloads = ViewBindings.findChildViewById<TextView>(v, IdRes.tvDownloads) ?: missing(IdRes.tvDownloads)
        val tvFavorites = ViewBindings.findChildViewById<TextView>(v, IdRes.tvFavorites) ?: missing(IdRes.tvFavorites)
        val tvFollowing = ViewBindings.findChildViewById<TextView>(v, IdRes.tvFollowing) ?: missing(IdRes.tvFollowing)
        val tvHelp = ViewBindings.findChildViewById<TextView>(v, IdRes.tvHelp) ?: missing(IdRes.tvHelp)
        val tvMyWorks = ViewBindings.findChildViewById<TextView>(v, IdRes.tvMyWorks) ?: missing(IdRes.tvMyWorks)
        val tvNickname = ViewBindings.findChildViewById<TextView>(v, IdRes.tvNickname) ?: missing(IdRes.tvNickname)
        val tvPhone = ViewBindings.findChildViewById<TextView>(v, IdRes.tvPhone) ?: missing(IdRes.tvPhone)
        val tvRanking = ViewBindings.findChildViewById<TextView>(v, IdRes.tvRanking) ?: missing(IdRes.tvRanking)
        val tvSettings = ViewBindings.findChildViewById<TextView>(v, IdRes.tvSettings) ?: missing(IdRes.tvSettings)
        val tvVipBadge = ViewBindings.findChildViewById<TextView>(v, IdRes.tvVipBadge) ?: missing(IdRes.tvVipBadge)
        val tvVipDescription = ViewBindings.findChildViewById<TextView>(v, IdRes.tvVipDescription)
            ?: missing(IdRes.tvVipDescription)
        val tvVipExpire = ViewBindings.findChildViewById<TextView>(v, IdRes.tvVipExpire) ?: missing(IdRes.tvVipExpire)
        val tvVipTitle = ViewBindings.findChildViewById<TextView>(v, IdRes.tvVipTitle) ?: missing(IdRes.tvVipTitle)
        val vipBanner = ViewBindings.findChildViewById<LinearLayout>(v, IdRes.vipBanner) ?: missing(IdRes.vipBanner)

        // Assumes the layout's root is a FrameLayout; any other root type throws
        // ClassCastException.
        val root = v as FrameLayout
        // The arguments are positional, so their order must match the constructor's parameter
        // order.
        binding = FragmentProfileBinding(
            root,
            btnLogin, btnLogout, btnSettings, btnVip,
            statDownloads, statFavorites, statFollowing, statWorks,
            tvAvatar, tvCheckIn, tvDownloads, tvFavorites, tvFollowing, tvHelp, tvMyWorks,
            tvNickname, tvPhone, tvRanking, tvSettings,
            tvVipBadge, tvVipDescription, tvVipExpire, tvVipTitle,
            vipBanner
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding was assigned in onCreateView, which runs just before this callback.
        val b = binding!!

        // 点击登录/头像区域进入登录页
        val openLogin = {
            startActivityForResult(Intent(requireContext(), LoginActivity::class.java), 1001)
        }
        b.btnLogin.setOnClickListener { openLogin() }
        b.tvNickname.setOnClickListener { openLogin() }
        b.tvAvatar.setOnClickListener { openLogin() }

        // The integers 0 to 10 given to ProfileMenuClickListener are distinct per action; a stat
        // card and its matching text row share one value.
        b.btnLogout.setOnClickListener(ProfileMenuClickListener(this, 10))

        // 签到
        b.tvCheckIn.setOnClickListener(HomeClickListener(this, 1))

        // VIP
        b.btnVip.setOnClickListener(ProfileMenuClickListener(this, 0))
        b.vipBanner.setOnClickListener(ProfileMenuClickListener(this, 1))

        // 快捷入口
        listOf(b.statFavorites.first as View, b.tvFavorites).forEach {
            it.setOnClickListener(ProfileMenuClickListener(this, 2))
        }
        listOf(b.statDownloads.first as View, b.tvDownloads).forEach {
            it.setOnClickListener(ProfileMenuClickListener(this, 3))
        }
        listOf(b.statWorks.first as View, b.tvMyWorks).forEach {
            it.setOnClickListener(ProfileMenuClickListener(this, 4))
        }
        listOf(b.statFollowing.first as View, b.tvFollowing).forEach {
            it.setOnClickListener(ProfileMenuClickListener(this, 5))
        }
        b.tvRanking.setOnClickListener(ProfileMenuClickListener(this, 6))

        // 设置入口
        b.btnSettings.setOnClickListener(ProfileMenuClickListener(this, 7))
        b.tvSettings.setOnClickListener(ProfileMenuClickListener(this, 8))
        b.tvHelp.setOnClickListener(ProfileMenuClickListener(this, 9))

        // 监听状态 Flow
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.user.collect(ProfileStateCollector(this@ProfileFragment, 0))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // filterNotNull drops null stats, so this collector sees only non-null values; the
            // other three flows are passed through unfiltered.
            viewModel.stats.filterNotNull().collect(ProfileStateCollector(this@ProfileFragment, 1))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.vipStatus.collect(ProfileStateCollector(this@ProfileFragment, 2))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.message.collect(ProfileStateCollector(this@ProfileFragment, 3))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first time the screen is shown, so the data is
        // refreshed whenever the user returns.
        viewModel.load()
    }

    override fun onDestroyView() {
        // The dialog is dismissed and cleared before super.onDestroyView and before binding is
        // released.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
        binding = null
    }

    companion object {
        @JvmStatic
        fun setCountAndLabel(countView: TextView, labelView: TextView, count: Int, label: String) {
            countView.text = count.toString()
            labelView.text = label
        }

        // 根据签到状态刷新签到对话框
        @JvmStatic
        fun renderCheckInState(dialogBinding: DialogBinding, state: CheckInState) {
            // Both branches show the streak and differ only in the suffix; for example, streak 3
            // with checkedInToday false gives "已连续签到 3 天，今日可领取奖励".
            dialogBinding.tvStreak.text = if (state.checkedInToday) {
                "已连续签到 ${state.streak} 天，明天继续加油"
            } else {
                "已连续签到 ${state.streak} 天，今日可领取奖励"
            }
            val checked = state.checkedInToday
            dialogBinding.btnCheckIn.text = if (checked) "今日已签到" else "立即签到"
            // Once the user has checked in, the button is disabled and dimmed to 0.55 alpha so it
            // cannot be pressed again that day; otherwise it is enabled at full opacity.
            dialogBinding.btnCheckIn.isEnabled = !checked
            dialogBinding.btnCheckIn.alpha = if (checked) 0.55f else 1.0f
        }
    }
}
