/*
 * Holds the views of a list screen with a back button, two tabs, a count, a title, a progress bar,
 * a list and an empty-state text. inflate builds the layout, looks up each required child by id in
 * a fixed order and returns a binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first missing id. A second constructor reuses the same fields
 * for another layout's widgets, which is why several fields are typed View.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.IdRes;
import app.res.LayoutRes;
import androidx.viewbinding.ViewBindings;

public final class AssetListBinding {
    /**
     * Typed View because the second constructor stores a Button here instead of the layout root.
     */
    public final View rootView;

    public final ImageButton btnBack;

    /**
     * tabRow, progressBar and recyclerView are typed View so they can hold a LinearLayout,
     * ProgressBar and RecyclerView, or a Button, ImageButton and ImageView.
     */
    public final View tabRow;

    public final View progressBar;

    public final View recyclerView;

    public final TextView emptyView;

    public final TextView tabTheme;

    public final TextView tabWallpaper;

    public final TextView tvCount;

    public final TextView tvTitle;

    public AssetListBinding(LinearLayout rootView,
            ImageButton btnBack,
            TextView emptyView,
            ProgressBar progressBar,
            RecyclerView recyclerView,
            LinearLayout tabRow,
            TextView tabTheme,
            TextView tabWallpaper,
            TextView tvCount,
            TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.emptyView = emptyView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.tabRow = tabRow;
        this.tabTheme = tabTheme;
        this.tabWallpaper = tabWallpaper;
        this.tvCount = tvCount;
        this.tvTitle = tvTitle;
    }

    public static AssetListBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root is returned detached and no parent
        // layout params are generated for it.
        View rootView = inflater.inflate(LayoutRes.activity_asset_list, null, false);
        int id;
        // Each step writes its id before the lookup, so a break leaves id at the one that failed.
        // If tabRow is absent, the first four lookups succeed and the message names tabRow.
        missingId: {
            id = IdRes.btnBack;
            ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = IdRes.emptyView;
            TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = IdRes.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = IdRes.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = IdRes.tabRow;
            LinearLayout tabRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabRow == null) {
                break missingId;
            }

            id = IdRes.tabTheme;
            TextView tabTheme = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tabTheme == null) {
                break missingId;
            }

            id = IdRes.tabWallpaper;
            TextView tabWallpaper = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tabWallpaper == null) {
                break missingId;
            }

            id = IdRes.tvCount;
            TextView tvCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = IdRes.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
            // otherwise.
            return new AssetListBinding((LinearLayout) rootView, btnBack, emptyView, progressBar,
                    recyclerView, tabRow, tabTheme, tabWallpaper, tvCount, tvTitle);
        }
        // getResourceName gives the full resource name of the missing id for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Second layout sharing these fields; its root FrameLayout is not kept.
    public AssetListBinding(FrameLayout layout,
            Button primaryButton,
            ImageButton primaryImageButton,
            Button secondaryButton,
            ImageButton secondaryImageButton,
            ImageView imageView,
            TextView firstText,
            TextView secondText,
            TextView thirdText,
            TextView fourthText,
            TextView fifthText) {
        // The fields follow parameter order, not their names: rootView gets a Button and tvTitle
        // the last TextView.
        this.rootView = primaryButton;
        this.btnBack = primaryImageButton;
        this.tabRow = secondaryButton;
        this.progressBar = secondaryImageButton;
        this.recyclerView = imageView;
        this.emptyView = firstText;
        this.tabTheme = secondText;
        this.tabWallpaper = thirdText;
        this.tvCount = fourthText;
        this.tvTitle = fifthText;
    }
}
