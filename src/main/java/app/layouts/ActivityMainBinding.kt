package app.layouts

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView

/** 主页面的视图：底部导航与页面容器 */
class ActivityMainBinding(val root: ConstraintLayout, val bottomNav: BottomNavigationView, val viewPager: ViewPager2, val kind: Int)
