/*
 * Routes clicks by kind. Kind 0 picks a subcategory in CuratedFragment, kind 1 picks a category in
 * DiscoverFragment, and every other kind confirms the privacy dialog on SplashActivity. The three
 * constructor values are cast per branch, so they must be supplied in the order that branch
 * expects.
 */
package app.home

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvanix.xingyubizhiapp.bean.response.CategoryItem
import com.ralvanix.xingyubizhiapp.ui.home.CuratedFragment
import com.ralvanix.xingyubizhiapp.ui.home.DiscoverFragment
import com.ralvanix.xingyubizhiapp.ui.splash.SplashActivity
import com.ralvanix.xingyubizhiapp.util.SPUtils
import privacy.DialogPrivacyBinding
import app.click.detail.ActivityRunnable

class ClickAction(
    private val kind: Int,
    private val left: Any?,
    private val right: Any?,
    private val extra: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val self = left as CuratedFragment
                val sectionKey = right as String
                val sub = extra as String
                val viewModel = self.viewModel
                val section = viewModel.getTabByName(sectionKey)
                // 子分类变化时更新，若为当前分区则重新加载
                if (section.selectedSubCategory != sub) {
                    section.selectedSubCategory = sub
                    // The new choice is always stored on the section, but data reloads only when
                    // this section is the one currently selected.
                    if (viewModel.selectedCategory.value == sectionKey) {
                        viewModel.loadSection(section, true)
                    }
                }
                val subs = self.viewModel.getTabByName(sectionKey).subCategories
                val selected = self.viewModel.getTabByName(sectionKey).selectedSubCategory
                // 子分类标签位于偶数下标的子视图
                var childIndex = 0
                for (i in 0 until subs.size) {
                    val chip = self.binding!!.categoryContainer.getChildAt(childIndex) as? TextView
                    if (chip != null) {
                        self.stylePill(chip, chip.text == selected)
                    }
                    childIndex += 2
                }
            }

            1 -> {
                val self = left as DiscoverFragment
                val category = right as CategoryItem
                val categories = extra as List<CategoryItem>
                self.viewModel.selectCategory(category)
                val count = self.binding!!.tabContainer.childCount
                for (i in 0 until count) {
                    val chip = self.binding!!.tabContainer.getChildAt(i)
                    if (chip is TextView) {
                        // Chips are matched to categories by their displayed name and highlighted
                        // when that category's typename equals the clicked one.
                        val match = categories.firstOrNull { it.name == chip.text.toString() }
                        if (match != null) {
                            self.styleChip(chip, match.typename == category.typename)
                        }
                    }
                }
            }

            else -> {
                val dialogBinding = left as DialogPrivacyBinding
                val dialog = right as AlertDialog
                val activity = extra as SplashActivity
                // With the box unchecked the click does nothing and the dialog stays open.
                // Otherwise consent is saved, the dialog is dismissed and an ActivityRunnable of
                // kind 2 is posted to run after 1.5 seconds.
                if ((dialogBinding.cbConsent as CheckBox).isChecked) {
                    SPUtils.putBoolean("privacy_agreed", true)
                    dialog.dismiss()
                    (activity.binding.rootView as ConstraintLayout).postDelayed(ActivityRunnable(activity, 2), 1500L)
                }
            }
        }
    }
}
