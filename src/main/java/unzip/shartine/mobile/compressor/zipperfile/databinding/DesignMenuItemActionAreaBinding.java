/*
 * Wraps the design_menu_item_action_area layout, a FrameLayout root with no named children.
 * inflate builds it, and bind only checks the root for null and casts it.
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

public final class DesignMenuItemActionAreaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DesignMenuItemActionAreaBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignMenuItemActionAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesignMenuItemActionAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false and a non-null parent, the view comes back unattached but with
    // layout params suited to parent.
    View root = inflater.inflate(R.layout.design_menu_item_action_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesignMenuItemActionAreaBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check: a root that is not a FrameLayout throws ClassCastException.
    return new DesignMenuItemActionAreaBinding((FrameLayout) rootView);
  }
}
