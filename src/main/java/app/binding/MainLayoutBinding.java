/*
 * Groups the views of a main screen layout into final fields without inflating anything. Values
 * come only through the two constructors, which serve two different layouts and store different
 * types in the same fields. Fields typed Object or View take whichever kind each constructor
 * passes, so a reader must check the type before casting. Neither constructor keeps its root
 * layout.
 */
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

/**
 * Four fields are typed Object because the two constructors store different kinds there, such as a
 * TaggedHolder or an ImageButton in filterHeader, so readers must check the type before casting.
 */
public final class MainLayoutBinding {
    public final Object filterHeader;

    public final LinearLayout tabContainer;

    public final Object sortHeader;

    public final TextView titleView;

    public final Object moreMenu;

    /**
     * In both constructors bottomBar receives the filterBar parameter, while sortHeader receives
     * the bottomBar parameter.
     */
    public final LinearLayout bottomBar;

    public final NestedScrollView scrollView;

    /**
     * Holds an ActionModeCallbackWrapper from the first constructor or a ProgressBar from the
     * second.
     */
    public final Object pagerHolder;

    public final RecyclerView recyclerView;

    public final TextView countView;

    /**
     * Typed View because it receives a TextView from the first constructor and a ProgressBar from
     * the second.
     */
    public final View subtitleView;

    /**
     * filterHeader and sortHeader get TaggedHolders and moreMenu an ActivitySplashBinding, so
     * these fields hold bindings rather than views here.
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
        this.filterHeader = headerHolder;
        this.tabContainer = mainContent;
        this.sortHeader = bottomBar;
        this.titleView = titleView;
        this.moreMenu = categoryScroll;
        this.bottomBar = filterBar;
        this.scrollView = nestedScrollView;
        this.pagerHolder = loadingHolder;
        this.recyclerView = recyclerView;
        this.countView = tvCount;
        this.subtitleView = statusView;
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
        // Here filterHeader holds an ImageButton, moreMenu a HorizontalScrollView and pagerHolder
        // a ProgressBar.
        this.filterHeader = headerHolder;
        this.titleView = titleView;
        this.tabContainer = mainContent;
        this.moreMenu = categoryScroll;
        this.pagerHolder = loadingHolder;
        this.subtitleView = statusView;
        this.recyclerView = recyclerView;
        this.scrollView = nestedScrollView;
        this.bottomBar = filterBar;
        this.countView = tvCount;
        this.sortHeader = bottomBar;
    }
}
