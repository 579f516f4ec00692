package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.bind.TaggedHolder;
import splash.ActivitySplashBinding;

/**
 * Four fields are typed Object because the two constructors store different kinds there, such as a
 * TaggedHolder or an ImageButton in headerHolder, so readers must check the type before casting.
 */
public final class MainLayoutBinding {
    public final Object headerHolder;

    public final LinearLayout mainContent;

    public final Object bottomBar;

    public final TextView titleView;

    public final Object categoryScroll;

    public final LinearLayout filterBar;

    public final NestedScrollView nestedScrollView;

    public final Object loadingHolder;

    public final RecyclerView recyclerView;

    public final TextView tvCount;

    public final View statusView;

    /**
     * The root FrameLayout is not stored; no field refers back to it.
     */
    public MainLayoutBinding(FrameLayout layout,
            TaggedHolder headerHolder,
            LinearLayout mainContent,
            TaggedHolder bottomBar,
            TextView titleView,
            ActivitySplashBinding categoryScroll,
            LinearLayout filterBar,
            NestedScrollView nestedScrollView,
            ActionModeCallbackWrapper loadingHolder,
            RecyclerView recyclerView,
            TextView tvCount,
            TextView statusView) {
        this.headerHolder = headerHolder;
        this.mainContent = mainContent;
        this.bottomBar = bottomBar;
        this.titleView = titleView;
        this.categoryScroll = categoryScroll;
        this.filterBar = filterBar;
        this.nestedScrollView = nestedScrollView;
        this.loadingHolder = loadingHolder;
        this.recyclerView = recyclerView;
        this.tvCount = tvCount;
        this.statusView = statusView;
    }

    // Second layout sharing these fields; its root is not kept.
    public MainLayoutBinding(LinearLayout layout,
            ImageButton headerHolder,
            TextView titleView,
            LinearLayout mainContent,
            HorizontalScrollView categoryScroll,
            ProgressBar loadingHolder,
            ProgressBar statusView,
            RecyclerView recyclerView,
            NestedScrollView nestedScrollView,
            LinearLayout filterBar,
            TextView tvCount,
            LinearLayout bottomBar) {
        this.headerHolder = headerHolder;
        this.titleView = titleView;
        this.mainContent = mainContent;
        this.categoryScroll = categoryScroll;
        this.loadingHolder = loadingHolder;
        this.statusView = statusView;
        this.recyclerView = recyclerView;
        this.nestedScrollView = nestedScrollView;
        this.filterBar = filterBar;
        this.tvCount = tvCount;
        this.bottomBar = bottomBar;
    }
}
