/*
 * Wraps the view tree inflated from the text_view_without_line_height layout, whose root is a
 * single MaterialTextView with no children bound. inflate funnels into bind, which rejects a null
 * root and casts it before the private constructor stores it.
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

public final class TextViewWithoutLineHeightBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private TextViewWithoutLineHeightBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewWithoutLineHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextViewWithoutLineHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_view_without_line_height, parent, false);
    // This step is reached only when attaching is requested, and parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewWithoutLineHeightBinding bind(@NonNull View rootView) {
    // The null check runs before the cast, so a null argument reports rootView instead of failing
    // later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextViewWithoutLineHeightBinding((MaterialTextView) rootView);
  }
}
