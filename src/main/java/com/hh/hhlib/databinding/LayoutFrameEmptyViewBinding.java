/*
 * Binds layout_frame_empty_view, whose FrameLayout root doubles as emptyView and must contain a
 * TextView with ID local_tv_empty; bind fails with a NullPointerException naming that ID when it
 * is absent.
 */
package com.hh.hhlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hh.hhlib.R;

public final class LayoutFrameEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final TextView localTvEmpty;

  private LayoutFrameEmptyViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyView, @NonNull TextView localTvEmpty) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.localTvEmpty = localTvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFrameEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFrameEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_frame_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFrameEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is reused as emptyView with no lookup, so a root of another type fails with
      // ClassCastException rather than the missing-ID error.
      FrameLayout emptyView = (FrameLayout) rootView;

      // This is the only required child; if it is absent the break leaves id set to it, and the
      // message below names it.
      id = R.id.local_tv_empty;
      TextView localTvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (localTvEmpty == null) {
        break missingId;
      }

      return new LayoutFrameEmptyViewBinding((FrameLayout) rootView, emptyView, localTvEmpty);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
