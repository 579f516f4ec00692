/*
 * Holds the views of a list item with an image and four texts for the title, price, download count
 * and a tag. inflate builds the item layout under a parent, looks up each child by id and throws a
 * NullPointerException naming the first id it cannot find. A second constructor fills the same
 * fields from another layout's views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.IdRes;
import app.res.LayoutRes;
import androidx.viewbinding.ViewBindings;

public final class CuratedThemeItemBinding {
    public final LinearLayout rootView;

    public final ImageView ivImage;

    public final TextView tvDownloads;

    public final TextView tvPrice;

    public final TextView tvTitle;

    public final TextView tvVip;

    public CuratedThemeItemBinding(LinearLayout rootView,
            ImageView ivImage,
            TextView tvDownloads,
            TextView tvPrice,
            TextView tvTitle,
            TextView tvVip) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.tvDownloads = tvDownloads;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
        this.tvVip = tvVip;
    }

    public static CuratedThemeItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent is passed with attachToRoot false, so the parent's layout params apply but
        // the view is not added; the caller must attach it.
        View rootView = inflater.inflate(LayoutRes.item_curated_theme, parent, false);
        int id;
        // The id variable tracks the current lookup, so if tvPrice is missing, the break leaves id
        // at IdRes.tvPrice and the message names it.
        missingId: {
            id = IdRes.ivImage;
            ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = IdRes.tvDownloads;
            TextView tvDownloads = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDownloads == null) {
                break missingId;
            }

            id = IdRes.tvPrice;
            TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = IdRes.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = IdRes.tvVip;
            TextView tvVip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVip == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
            // otherwise.
            return new CuratedThemeItemBinding((LinearLayout) rootView, ivImage, tvDownloads,
                    tvPrice, tvTitle, tvVip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Second layout sharing these fields.
    public CuratedThemeItemBinding(TextView firstText,
            ImageView imageView,
            LinearLayout layout,
            TextView secondText,
            TextView thirdText,
            TextView fourthText) {
        // Assignment follows parameter order: the first TextView goes to tvDownloads and the
        // LinearLayout becomes rootView.
        this.tvDownloads = firstText;
        this.ivImage = imageView;
        this.rootView = layout;
        this.tvPrice = secondText;
        this.tvTitle = thirdText;
        this.tvVip = fourthText;
    }
}
