/*
 * Hosts the app's three main pages in a swipe-disabled ViewPager2 paired with a bottom navigation
 * bar, and keeps the two in step in both directions. onCreate builds the binding by hand and
 * installs MainPagerAdapter with callbacks that either switch pages or open a wallpaper detail,
 * then wires the page and item listeners. Leaving by Back takes two presses within two seconds.
 * Layout flags that let content extend under the status bar are reapplied whenever the window
 * regains focus.
 */
package com.ralvanix.xingyubizhiapp.ui.main

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import com.ralvanix.xingyubizhiapp.util.AppUtils
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.layouts.ActivityMainBinding
import app.res.IdRes
import app.res.LayoutRes
import com.ralvanix.xingyubizhiapp.BaseActivity
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.repository.AuthRepository
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : BaseActivity() {

    lateinit var binding: ActivityMainBinding
    private lateinit var authRepository: AuthRepository
    private var lastBackPressTime = 0L

    override fun onBackPressed() {
        val now = System.currentTimeMillis()
        // lastBackPressTime starts at 0, so the first press always lands here. For example, a
        // press at 10000 ms shows the toast, a press at 11500 ms (gap 1500) exits, and a press at
        // 12500 ms (gap 2500) only shows the toast again and restarts the window.
        if (now - lastBackPressTime > 2000) {
            lastBackPressTime = now
            AppUtils.showToast(this, "再按一次退出程序")
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(LayoutRes.activity_main, null, false)
        // Each required child is looked up by ID, and a missing one fails at once with its
        // resource name instead of causing a null crash later.
        val bottomNav = ViewBindings.findChildViewById<View>(root, IdRes.bottomNav) as BottomNavigationView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(IdRes.bottomNav))
        val viewPager = ViewBindings.findChildViewById<View>(root, IdRes.viewPager) as ViewPager2?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(IdRes.viewPager))
        binding = ActivityMainBinding(root as ConstraintLayout, bottomNav, viewPager, 1)
        setContentView(root)

        // ADJUST_PAN shifts the window when the keyboard opens instead of resizing the layout.
        @Suppress("DEPRECATION")
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        authRepository = AuthRepository(HttpClient.apiService)

        binding.viewPager.adapter = MainPagerAdapter(
            this,
            onTabChange = { index -> binding.viewPager.setCurrentItem(index, false) },
            onShowDetail = { wallpaper ->
                AppUtils.openWallpaperDetail(this@MainActivity, wallpaper)
            }
        )
        // With three pages, a limit of 2 keeps every page alive whichever one is shown. Swiping is
        // turned off, so pages change only through the bottom bar or the onTabChange callback.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.isUserInputEnabled = false

        // 页面切换时同步底部导航
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.bottomNav.selectedItemId = when (position) {
                    0 -> IdRes.nav_wallpaper
                    1 -> IdRes.nav_theme
                    2 -> IdRes.nav_profile
                    else -> IdRes.nav_wallpaper
                }
            }
        })

        // This is set before the item listener exists, so the initial selection does not move the
        // pager.
        binding.bottomNav.selectedItemId = IdRes.nav_wallpaper
        binding.bottomNav.setOnItemSelectedListener { item ->
            when (item.itemId) {
                IdRes.nav_wallpaper -> { binding.viewPager.setCurrentItem(0, false); true }
                IdRes.nav_theme -> { binding.viewPager.setCurrentItem(1, false); true }
                IdRes.nav_profile -> { binding.viewPager.setCurrentItem(2, false); true }
                else -> false
            }
        }

        // 登录状态检查
        authRepository.isLoggedIn()
    }

    override fun onResume() {
        super.onResume()
        // 登录状态检查
        authRepository.isLoggedIn()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }
}
