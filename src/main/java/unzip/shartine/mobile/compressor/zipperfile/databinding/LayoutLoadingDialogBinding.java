/*
 * Binds the layout_loading_dialog layout: a LinearLayout root, also exposed as llRoot, with a
 * content LinearLayout and a number TextView inside. bind looks up llContent and tvNumber by id
 * and takes llRoot from the root itself. A missing child throws, naming its id.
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

public final class LayoutLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Refers to the same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvNumber;

  private LayoutLoadingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llRoot, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.llRoot = llRoot;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand only when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // This step changes no id and cannot break; the next line sets id before the tvNumber
      // search, so a missing tvNumber reports its own id.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tvNumber;
      TextView tvNumber = (TextView) rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      return new LayoutLoadingDialogBinding((LinearLayout) rootView, llContent, llRoot, tvNumber);
    }
    // Only llContent or tvNumber can be named here, as these are the two ids searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
