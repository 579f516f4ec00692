package com.hh.hhlib.kotlinev

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

/**
 * describe : navigation 扩展方法
 */
var lastNavTime: Long = 0

fun nav(activity: Activity, id: Int): NavController {
    // requireViewById exists only from API 28; older levels check the findViewById result for null
    // themselves.
    val view: View = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        activity.requireViewById(id)
    } else {
        activity.findViewById(id)
            ?: throw IllegalArgumentException("ID does not reference a View inside this Activity")
    }
    return Navigation.findNavController(view)
        ?: throw IllegalStateException("Activity $activity does not have a NavController set on $id")
}

/**
 * 防止导航失败 和重复导航
 */
fun NavController.navigateAction(resId: Int, bundle: Bundle? = null, interval: Long = 500) {
    val currentTime = System.currentTimeMillis()
    // lastNavTime is shared by every NavController, so any call within interval ms of the last
    // accepted one is dropped. For example, with interval 500 and last 1000, a call at 1400 is
    // ignored and one at 1500 proceeds.
    if (currentTime >= lastNavTime + interval) {
        // Stamped before navigate, so a failed attempt still blocks the next interval.
        lastNavTime = currentTime
        try {
            navigate(resId, bundle)
        } catch (e: Exception) {
        }
    }
}

/**
 * @return the navController which was set on the given view or one of its ancestors.
 * @see Navigation.findNavController
 */
fun nav(view: View): NavController {
    return Navigation.findNavController(view)
}


/**
 * 获取 NavController
 * @return the navController
 * @throws IllegalStateException if the given fragment is not a NavHostFragment and
 * the NavController is not set via [View.setTag]
 * on the [fragment's][Fragment.getView] view.
 */
fun Fragment.nav(): NavController {
    // Walks up the parent chain, checking each fragment and its manager's primary navigation
    // fragment before falling back to views.
    var findFragment : Fragment? = this
    while (findFragment != null) {
        if (findFragment is NavHostFragment) {
            return findFragment.navController
        }
        val f = findFragment.parentFragmentManager.primaryNavigationFragment
        if (f is NavHostFragment) {
            return f.navController
        }
        findFragment = findFragment.parentFragment
    }

    // Try looking for one associated with the view instead, if applicable
    val view = view
    if (view != null) {
        return Navigation.findNavController(view)
    }
    // A DialogFragment may have no view of its own, so its dialog window's decor view is tried.
    val dialog = (this as? DialogFragment)?.dialog
    val dialogView = dialog?.window?.decorView
    if (dialogView != null) {
        return Navigation.findNavController(dialogView)
    }

    throw IllegalStateException("Fragment $this does not have a NavController set")
}
