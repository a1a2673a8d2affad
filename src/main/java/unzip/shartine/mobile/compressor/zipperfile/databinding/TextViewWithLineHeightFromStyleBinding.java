/*
 * Wraps the view tree inflated from the text_view_with_line_height_from_style layout, which has a
 * single MaterialTextView root. Every instance comes from bind, reached directly or through either
 * inflate overload, and bind rejects a null root before casting it.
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

public final class TextViewWithLineHeightFromStyleBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private TextViewWithLineHeightFromStyleBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewWithLineHeightFromStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextViewWithLineHeightFromStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_view_with_line_height_from_style, parent, false);
    // Calling addView on the parent requires it to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewWithLineHeightFromStyleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextViewWithLineHeightFromStyleBinding((MaterialTextView) rootView);
  }
}
