/*
 * Binds the select_dialog_singlechoice_material layout, whose root is one CheckedTextView that is
 * exposed as both the root and text1. Each inflate overload inflates the view and then calls bind,
 * which rejects null and casts the root, so a failure can only come from a null or from a root of
 * the wrong type.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class SelectDialogSinglechoiceMaterialBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * Refers to the same view as rootView, because bind passes the cast root in both argument
   * positions.
   */
  @NonNull
  public final CheckedTextView text1;

  private SelectDialogSinglechoiceMaterialBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDialogSinglechoiceMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDialogSinglechoiceMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added below when asked, so it is never
    // attached twice.
    View root = inflater.inflate(R.layout.select_dialog_singlechoice_material, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDialogSinglechoiceMaterialBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CheckedTextView throws ClassCastException.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SelectDialogSinglechoiceMaterialBinding((CheckedTextView) rootView, text1);
  }
}
