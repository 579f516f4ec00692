/*
 * Handles taps on a collect button for two detail screens, and the mode picks which screen. Both
 * branches first check the login state and open LoginActivity for a result when the user is logged
 * out. Theme mode records the collect action itself and updates the activity's state. Any other
 * mode hands off to the wallpaper screen's toggleCollect.
 */
package com.ralvanix.xingyubizhiapp.ui.detail

import android.content.Intent
import com.ralvanix.xingyubizhiapp.util.AppUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralvanix.xingyubizhiapp.BaseActivity
import com.ralvanix.xingyubizhiapp.ui.login.LoginActivity
import kotlinx.coroutines.launch

class CollectClickListener(
    private val activity: BaseActivity,
    private val mode: Int
) : View.OnClickListener {

    /**
     * COLLECT_MODE expects a ThemeDetailActivity, and every other mode value is cast to
     * WallpaperDetailActivity, so the activity passed in must match the mode.
     */
    companion object {
        const val COLLECT_MODE = 0
    }

    override fun onClick(v: View?) {
        when (mode) {
            COLLECT_MODE -> {
                val act = activity as ThemeDetailActivity
                if (!act.authRepository.isLoggedIn()) {
                    act.startActivityForResult(Intent(act, LoginActivity::class.java), ThemeDetailActivity.REQUEST_LOGIN_COLLECT)
                } else {
                    act.lifecycleScope.launch {
                        // The result's value isn't read: on success the local flag is just
                        // flipped, and the icon and toast follow the flipped value.
                        val result = act.wallpaperRepository.recordAction(act.themeId, "collect", "theme")
                        result.onSuccess {
                            act.collected = !act.collected
                            act.updateCollectButton()
                            AppUtils.showToast(
                                act,
                                if (act.collected) "已收藏" else "已取消收藏"
                            )
                        }
                        if (result.isFailure) {
                            AppUtils.showToast(act, "操作失败，请重试")
                        }
                    }
                }
            }
            else -> {
                val act = activity as WallpaperDetailActivity
                if (!act.authRepository.isLoggedIn()) {
                    act.startActivityForResult(
                        Intent(act, LoginActivity::class.java),
                        1002
                    )
                } else {
                    act.lifecycleScope.launch {
                        act.toggleCollect()
                    }
                }
            }
        }
    }
}
