package app.layouts

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** 主页面的视图：底部导航与页面容器 */
class DialogBinding(val root: ConstraintLayout, val bottomNav: View, val viewPager: View, val kind: Int)
