/*
 * Wraps the design_navigation_item_header layout, whose root LinearLayout also fills the
 * navigationHeaderContainer field, so the binding holds one view under two names. inflate builds
 * it from the resource. bind checks it for null and casts it without any child lookup.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class DesignNavigationItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout navigationHeaderContainer;

  private DesignNavigationItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout navigationHeaderContainer) {
    this.rootView = rootView;
    this.navigationHeaderContainer = navigationHeaderContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignNavigationItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesignNavigationItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached. addView attaches it only when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.design_navigation_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesignNavigationItemHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is needed because the container is the root. navigationHeaderContainer and
    // getRoot() return the same instance.
    LinearLayout navigationHeaderContainer = (LinearLayout) rootView;
    return new DesignNavigationItemHeaderBinding(navigationHeaderContainer,
        navigationHeaderContainer);
  }
}
