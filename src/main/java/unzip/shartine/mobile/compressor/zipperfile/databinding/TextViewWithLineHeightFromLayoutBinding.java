/*
 * Wraps the view tree inflated from the text_view_with_line_height_from_layout layout, a lone
 * MaterialTextView root with no child views bound. inflate creates the view and hands it to bind,
 * which checks for null and casts it before storing it.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class TextViewWithLineHeightFromLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private TextViewWithLineHeightFromLayoutBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewWithLineHeightFromLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextViewWithLineHeightFromLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view, so addView below is the only
    // place it joins the parent.
    View root = inflater.inflate(R.layout.text_view_with_line_height_from_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewWithLineHeightFromLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting fails with ClassCastException if the root is not a MaterialTextView.
    return new TextViewWithLineHeightFromLayoutBinding((MaterialTextView) rootView);
  }
}
