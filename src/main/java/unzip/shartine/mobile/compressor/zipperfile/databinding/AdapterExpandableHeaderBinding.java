/*
 * Binds the adapter_expandable_header layout: a FrameLayout root with a CheckBox, an ImageView and
 * a TextView inside it. inflate builds the tree and hands it to bind, which finds the three views
 * in order and constructs the binding only if all are present; the first missing one aborts with a
 * NullPointerException naming its id.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class AdapterExpandableHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A CheckBox reference, not a boolean; bound to the view whose id is isChecked.
   */
  @NonNull
  public final CheckBox isChecked;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvExpandableHeader;

  private AdapterExpandableHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox isChecked, @NonNull ImageView ivState,
      @NonNull TextView tvExpandableHeader) {
    this.rootView = rootView;
    this.isChecked = isChecked;
    this.ivState = ivState;
    this.tvExpandableHeader = tvExpandableHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterExpandableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterExpandableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_expandable_header, parent, false);
    if (attachToParent) {
      // Adding by hand after an unattached inflate keeps the return value the inflated root;
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterExpandableHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.isChecked;
      CheckBox isChecked = rootView.findViewById(id);
      if (isChecked == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = rootView.findViewById(id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_expandable_header;
      TextView tvExpandableHeader = rootView.findViewById(id);
      if (tvExpandableHeader == null) {
        break missingId;
      }

      // Only reached once isChecked, iv_state and tv_expandable_header are all found; casting
      // rootView fails with ClassCastException if the layout's root is not a FrameLayout.
      return new AdapterExpandableHeaderBinding((FrameLayout) rootView, isChecked, ivState,
          tvExpandableHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
