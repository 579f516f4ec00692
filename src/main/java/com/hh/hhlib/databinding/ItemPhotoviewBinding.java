/*
 * Binds the item_photoview layout: a RelativeLayout root holding an ImageView, a ProgressBar and a
 * PhotoView, each found by ID. Both inflate overloads end in bind, which looks the three children
 * up in a fixed order and builds the binding only when all are present; the first absent one
 * aborts with a NullPointerException naming its resource.
 */
package com.hh.hhlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hh.hhlib.R;
import com.hh.hhlib.util.view.photoview.PhotoView;

public final class ItemPhotoviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlayer;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final PhotoView pv;

  private ItemPhotoviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPlayer,
      @NonNull ProgressBar pb, @NonNull PhotoView pv) {
    this.rootView = rootView;
    this.ivPlayer = ivPlayer;
    this.pb = pb;
    this.pv = pv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; adding to it happens below, so a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.item_photoview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoviewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that a break leaves it holding the ID that failed;
    // for example, if the progress bar is absent, id equals R.id.pb when the block exits.
    missingId: {
      id = R.id.iv_player;
      ImageView ivPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayer == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.pv;
      PhotoView pv = ViewBindings.findChildViewById(rootView, id);
      if (pv == null) {
        break missingId;
      }

      return new ItemPhotoviewBinding((RelativeLayout) rootView, ivPlayer, pb, pv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
