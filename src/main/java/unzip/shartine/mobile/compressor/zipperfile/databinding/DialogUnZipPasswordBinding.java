/*
 * Binds the dialog_un_zip_password layout to public final fields. Its LinearLayout root holds an
 * EditText et_input and the TextViews tv_btn_agree, tv_btn_cancel, tv_dialog_content and tv_title.
 * Callers inflate the layout or bind an existing view, and both routes end in bind. bind finds
 * each of the five children or throws a NullPointerException naming the first missing one.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class DialogUnZipPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvBtnAgree;

  @NonNull
  public final TextView tvBtnCancel;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, once all five lookups are non-null, so no field here is ever null.
   */
  private DialogUnZipPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull TextView tvBtnAgree, @NonNull TextView tvBtnCancel,
      @NonNull TextView tvDialogContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.tvBtnAgree = tvBtnAgree;
    this.tvBtnCancel = tvBtnCancel;
    this.tvDialogContent = tvDialogContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnZipPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and its
    // layout params are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnZipPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_un_zip_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnZipPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The et_input id comes from the unzip.shartine.mobile R class rather than the zipperfile R
      // class used for the other ids, so the lookup uses the value that class defines for
      // et_input.
      id = unzip.shartine.mobile.R.id.et_input;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tv_btn_agree;
      TextView tvBtnAgree = rootView.findViewById(id);
      if (tvBtnAgree == null) {
        break missingId;
      }

      id = R.id.tv_btn_cancel;
      TextView tvBtnCancel = rootView.findViewById(id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = rootView.findViewById(id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException after all lookups
      // have passed.
      return new DialogUnZipPasswordBinding((LinearLayout) rootView, etInput, tvBtnAgree,
          tvBtnCancel, tvDialogContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
