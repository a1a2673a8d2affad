/*
 * Wraps the design_navigation_item layout, whose root is a NavigationMenuItemView from the
 * Material library with no bound children. inflate builds it, bind checks it for null and casts
 * it, and getRoot returns it with that concrete type.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.internal.NavigationMenuItemView;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class DesignNavigationItemBinding implements ViewBinding {
  @NonNull
  private final NavigationMenuItemView rootView;

  private DesignNavigationItemBinding(@NonNull NavigationMenuItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NavigationMenuItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesignNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. addView attaches the view separately, so a true
    // flag with a null parent throws.
    View root = inflater.inflate(R.layout.design_navigation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesignNavigationItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the root is some other view type.
    return new DesignNavigationItemBinding((NavigationMenuItemView) rootView);
  }
}
