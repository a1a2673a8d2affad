/*
 * Wraps the view tree inflated from the text_view_with_line_height_from_appearance layout, whose
 * root is a single MaterialTextView. Both inflate overloads funnel into bind, which checks for
 * null and casts the root, so the binding exposes only that text view through getRoot.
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

public final class TextViewWithLineHeightFromAppearanceBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private TextViewWithLineHeightFromAppearanceBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewWithLineHeightFromAppearanceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextViewWithLineHeightFromAppearanceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters, and the view is added to the parent
    // just below only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.text_view_with_line_height_from_appearance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewWithLineHeightFromAppearanceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new TextViewWithLineHeightFromAppearanceBinding((MaterialTextView) rootView);
  }
}
