/*
 * Binds the layout_toast layout, a FrameLayout root also exposed as flToast, with one TextView for
 * the content. bind takes flToast from the root and looks up tv_content by id. If tv_content is
 * absent, it throws with that id's resource name.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class LayoutToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, taken by casting the root in bind rather than found by id.
   */
  @NonNull
  public final FrameLayout flToast;

  @NonNull
  public final TextView tvContent;

  private LayoutToastBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flToast,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.flToast = flToast;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the root to parent only when attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The root serves as the toast frame, so there is no lookup that can fail at this step.
      FrameLayout flToast = (FrameLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new LayoutToastBinding((FrameLayout) rootView, flToast, tvContent);
    }
    // tv_content is the only id that can be reported, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
