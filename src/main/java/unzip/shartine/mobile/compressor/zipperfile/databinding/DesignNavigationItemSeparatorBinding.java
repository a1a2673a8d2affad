/*
 * Wraps the design_navigation_item_separator layout, a FrameLayout root with no bound children.
 * inflate creates it and optionally attaches it to parent. bind checks it for null and casts it.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class DesignNavigationItemSeparatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The constructor is private, so instances come only from bind and its checks.
   */
  private DesignNavigationItemSeparatorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignNavigationItemSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesignNavigationItemSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params. The explicit addView is what attaches the view, and it
    // fails on a null parent.
    View root = inflater.inflate(R.layout.design_navigation_item_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesignNavigationItemSeparatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException.
    return new DesignNavigationItemSeparatorBinding((FrameLayout) rootView);
  }
}
