package binding

import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/** 精选页的视图 */
class FragmentCuratedBinding(
    val root: LinearLayout,
    val btnSearch: ImageButton,
    val btnVip: TextView,
    val categoryContainer: LinearLayout,
    val categoryScroll: HorizontalScrollView,
    val loadMoreProgress: ProgressBar,
    val progressBar: ProgressBar,
    val recyclerView: RecyclerView,
    val scrollView: NestedScrollView,
    val sectionContainer: LinearLayout,
    val tvEmpty: TextView,
    val vipBanner: LinearLayout
)
