/*
 * Wraps the view tree inflated from the text_view_with_theme_line_height layout, a lone
 * MaterialTextView root. Both inflate overloads build the view and pass it to bind, which checks
 * for null and casts it, so getRoot always returns a non-null text view.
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

public final class TextViewWithThemeLineHeightBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private TextViewWithThemeLineHeightBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewWithThemeLineHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextViewWithThemeLineHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false lets its layout parameters apply while leaving attachment to
    // the next step.
    View root = inflater.inflate(R.layout.text_view_with_theme_line_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewWithThemeLineHeightBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a MaterialTextView throws ClassCastException at this cast.
    return new TextViewWithThemeLineHeightBinding((MaterialTextView) rootView);
  }
}
