/*
 * Wraps the adapter_child layout, a LinearLayout root holding one TextView, and exposes that
 * TextView as tvChild. inflate creates the tree and bind looks up tv_child, throwing if it is
 * absent, before building the binding.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class AdapterChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChild;

  private AdapterChildBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChild) {
    this.rootView = rootView;
    this.tvChild = tvChild;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root are dropped; pass a parent through the other
    // overload to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChildBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_child;
      TextView tvChild = rootView.findViewById(id);
      if (tvChild == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, after tv_child has
      // already been found.
      return new AdapterChildBinding((LinearLayout) rootView, tvChild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
