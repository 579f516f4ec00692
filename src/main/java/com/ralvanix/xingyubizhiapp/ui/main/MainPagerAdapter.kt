/*
 * Supplies the main pager's three fragments, which are built once up front and returned as-is by
 * createFragment. It wires the Discover page's callbacks to the lambdas passed in by the activity.
 * The init block copies those callbacks onto any DiscoverFragment the fragment manager already
 * holds.
 */
package com.ralvanix.xingyubizhiapp.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import com.ralvanix.xingyubizhiapp.ui.home.CuratedFragment
import com.ralvanix.xingyubizhiapp.ui.home.DiscoverFragment
import com.ralvanix.xingyubizhiapp.ui.home.ProfileFragment

class MainPagerAdapter(
    activity: FragmentActivity,
    onTabChange: (Int) -> Unit,
    onShowDetail: (WallpaperItem) -> Unit
) : FragmentStateAdapter(activity) {

    val fragments = listOf(
        DiscoverFragment().apply {
            // Only the "curated" target reacts, by switching to page 1; every other target is
            // ignored.
            onItemClick = { target ->
                if (target == "curated") {
                    onTabChange(1)
                }
            }
            // The second argument is dropped, so a like toggle just opens the wallpaper's detail.
            onLikeToggle = { wallpaper, _ ->
                onShowDetail(wallpaper)
            }
        },
        CuratedFragment(),
        ProfileFragment()
    )

    init {
        // After a recreation the fragment manager brings back its own Discover page instead of
        // asking createFragment, so that page gets the same callbacks.
        val built = fragments[0] as DiscoverFragment
        // Every DiscoverFragment in the activity's fragment manager is rewired, not only the one
        // this adapter built.
        activity.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().forEach {
            it.onItemClick = built.onItemClick
            it.onLikeToggle = built.onLikeToggle
        }
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
