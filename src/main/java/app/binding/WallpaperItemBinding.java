/*
 * Holds the views of a wallpaper list item with an image, a tag row, a like row and texts for the
 * title, resolution, download count and likes. inflate builds the item under a parent, finds each
 * child by id in a fixed order and throws a NullPointerException naming the first missing id. Two
 * further constructors reuse the same fields for other layouts' widgets, such as edit texts, chip
 * groups and a list. For that reason most fields are typed View or TextView, and the field names
 * only fit the inflate path.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import app.res.IdRes;
import app.res.LayoutRes;
import androidx.viewbinding.ViewBindings;

public final class WallpaperItemBinding {
    /**
     * Typed View because the third constructor stores an ImageButton here instead of a layout
     * root.
     */
    public final View rootView;

    public final TextView tvDownloads;

    public final TextView tvLikeIcon;

    public final TextView tvResolution;

    /**
     * ivImage holds an ImageView or a ChipGroup depending on the constructor.
     */
    public final View ivImage;

    public final View dynamicTag;

    public final View tvLikes;

    /**
     * llLike holds a LinearLayout, a CheckBox or a ProgressBar depending on the constructor.
     */
    public final View llLike;

    public final View tvTitle;

    public WallpaperItemBinding(LinearLayout rootView,
            LinearLayout dynamicTag,
            ImageView ivImage,
            LinearLayout llLike,
            TextView tvDownloads,
            TextView tvLikeIcon,
            TextView tvLikes,
            TextView tvResolution,
            TextView tvTitle) {
        this.rootView = rootView;
        this.dynamicTag = dynamicTag;
        this.ivImage = ivImage;
        this.llLike = llLike;
        this.tvDownloads = tvDownloads;
        this.tvLikeIcon = tvLikeIcon;
        this.tvLikes = tvLikes;
        this.tvResolution = tvResolution;
        this.tvTitle = tvTitle;
    }

    public static WallpaperItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent is used for layout params only; attachToRoot false leaves adding the view to
        // the caller.
        View rootView = inflater.inflate(LayoutRes.item_wallpaper, parent, false);
        int id;
        // Each step stores its id before looking it up, so a break leaves id at the view that
        // failed. If llLike is missing, dynamicTag and ivImage succeed and the message names
        // llLike.
        missingId: {
            id = IdRes.dynamicTag;
            LinearLayout dynamicTag = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dynamicTag == null) {
                break missingId;
            }

            id = IdRes.ivImage;
            ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = IdRes.llLike;
            LinearLayout llLike = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llLike == null) {
                break missingId;
            }

            id = IdRes.tvDownloads;
            TextView tvDownloads = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDownloads == null) {
                break missingId;
            }

            id = IdRes.tvLikeIcon;
            TextView tvLikeIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLikeIcon == null) {
                break missingId;
            }

            id = IdRes.tvLikes;
            TextView tvLikes = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLikes == null) {
                break missingId;
            }

            id = IdRes.tvResolution;
            TextView tvResolution = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvResolution == null) {
                break missingId;
            }

            id = IdRes.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
            // otherwise.
            return new WallpaperItemBinding((LinearLayout) rootView, dynamicTag, ivImage, llLike,
                    tvDownloads, tvLikeIcon, tvLikes, tvResolution, tvTitle);
        }
        // The thrown message carries the full resource name so the layout and missing view can be
        // identified.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Other layouts sharing these fields.
    public WallpaperItemBinding(LinearLayout root,
            ImageView imageView,
            Button button,
            TextView firstText,
            CheckBox checkBox,
            EditText firstEdit,
            EditText secondEdit,
            TextView secondText,
            TextView thirdText) {
        // Fields are filled by position, so tvResolution and tvTitle hold EditTexts and llLike
        // holds a CheckBox here.
        this.rootView = root;
        this.ivImage = imageView;
        this.dynamicTag = button;
        this.tvDownloads = firstText;
        this.llLike = checkBox;
        this.tvResolution = firstEdit;
        this.tvTitle = secondEdit;
        this.tvLikeIcon = secondText;
        this.tvLikes = thirdText;
    }

    public WallpaperItemBinding(LinearLayout layout,
            ImageButton imageButton,
            TextView firstText,
            TextView secondText,
            EditText editText,
            ChipGroup firstChips,
            ChipGroup secondChips,
            ScrollView scrollView,
            ProgressBar progressBar,
            RecyclerView recyclerView) {
        // The root LinearLayout is not kept; rootView holds the ImageButton and tvTitle the
        // RecyclerView.
        this.rootView = imageButton;
        this.tvDownloads = firstText;
        this.tvLikeIcon = secondText;
        this.tvResolution = editText;
        this.ivImage = firstChips;
        this.dynamicTag = secondChips;
        this.tvLikes = scrollView;
        this.llLike = progressBar;
        this.tvTitle = recyclerView;
    }
}
