package app.binding

import android.view.View
import android.widget.LinearLayout

/** 作者排行榜页面的视图 */
class ActivityRankingBinding(
    val root: LinearLayout,
    val btnBack: View,
    val emptyView: View,
    val progressBar: View,
    val recyclerView: View
)
