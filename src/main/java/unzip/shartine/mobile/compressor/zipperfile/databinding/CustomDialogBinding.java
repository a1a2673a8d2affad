/*
 * Binds the custom_dialog layout: a RelativeLayout root with one required button. Both inflate
 * overloads end in bind, which throws if dialog_button is absent.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class CustomDialogBinding implements ViewBinding {
  /**
   * Cast from the bound view in bind after the button lookup succeeds. A root of another type then
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogButton;

  /**
   * Private, so the only way to get an instance is through bind, after the button has been found.
   */
  private CustomDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button dialogButton) {
    this.rootView = rootView;
    this.dialogButton = dialogButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only one child is required, so any failure names dialog_button.
    missingId: {
      id = R.id.dialog_button;
      Button dialogButton = rootView.findViewById(id);
      if (dialogButton == null) {
        break missingId;
      }

      // The root cast happens here, after the lookup.
      return new CustomDialogBinding((RelativeLayout) rootView, dialogButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
