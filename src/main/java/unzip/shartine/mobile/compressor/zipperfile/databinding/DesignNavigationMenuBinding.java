/*
 * Wraps the design_navigation_menu layout, whose root NavigationMenuView also fills the
 * designNavigationView field. Both getRoot() and that field reach the same view. inflate builds it
 * from the resource, optionally adds it to parent, and passes it to bind.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.internal.NavigationMenuView;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class DesignNavigationMenuBinding implements ViewBinding {
  @NonNull
  private final NavigationMenuView rootView;

  @NonNull
  public final NavigationMenuView designNavigationView;

  private DesignNavigationMenuBinding(@NonNull NavigationMenuView rootView,
      @NonNull NavigationMenuView designNavigationView) {
    this.rootView = rootView;
    this.designNavigationView = designNavigationView;
  }

  @Override
  @NonNull
  public NavigationMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignNavigationMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesignNavigationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment is left to the addView below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.design_navigation_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesignNavigationMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the navigation view, so no child lookup runs. A root of another type
    // throws ClassCastException.
    NavigationMenuView designNavigationView = (NavigationMenuView) rootView;
    return new DesignNavigationMenuBinding(designNavigationView, designNavigationView);
  }
}
