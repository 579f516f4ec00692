/*
 * Binds layout_frame_error_view, which exposes only its FrameLayout root and no child views, so
 * bind needs no ID lookups.
 */
package com.hh.hhlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hh.hhlib.R;

public final class LayoutFrameErrorViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutFrameErrorViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFrameErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFrameErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching is done afterwards by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_frame_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFrameErrorViewBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not checked at runtime, so null is rejected explicitly; a
    // non-FrameLayout root would instead fail the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutFrameErrorViewBinding((FrameLayout) rootView);
  }
}
