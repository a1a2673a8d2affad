/*
 * Wraps the item_drapdown layout, whose root is itself a TextView with no child views to look up.
 * inflate builds the view and hands it to bind, which checks for null and casts.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ItemDrapdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemDrapdownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrapdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrapdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_drapdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrapdownBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message rootView before the cast runs. A root that is
    // not a TextView instead fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDrapdownBinding((TextView) rootView);
  }
}
