/*
 * Binds the dialog_stay layout to public final fields. Its LinearLayout root holds a nested
 * LinearLayout ll1, the TextViews tv_btn_agree and tv_btn_cancel, and eight ImageViews, v1 to v8.
 * inflate turns the layout into views and hands the root to bind. bind checks the eleven children
 * in declaration order and throws on the first absent one, so the constructor runs only when all
 * eleven are non-null.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class DialogStayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final TextView tvBtnAgree;

  @NonNull
  public final TextView tvBtnCancel;

  /**
   * The eight ImageViews are separate fields rather than an array, so code that touches all of
   * them must name each one.
   */
  @NonNull
  public final ImageView v1;

  @NonNull
  public final ImageView v2;

  @NonNull
  public final ImageView v3;

  @NonNull
  public final ImageView v4;

  @NonNull
  public final ImageView v5;

  @NonNull
  public final ImageView v6;

  @NonNull
  public final ImageView v7;

  @NonNull
  public final ImageView v8;

  /**
   * The parameter order matches the lookup order in bind: the root, then ll1, the two TextViews,
   * and v1 through v8.
   */
  private DialogStayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll1,
      @NonNull TextView tvBtnAgree, @NonNull TextView tvBtnCancel, @NonNull ImageView v1,
      @NonNull ImageView v2, @NonNull ImageView v3, @NonNull ImageView v4, @NonNull ImageView v5,
      @NonNull ImageView v6, @NonNull ImageView v7, @NonNull ImageView v8) {
    this.rootView = rootView;
    this.ll1 = ll1;
    this.tvBtnAgree = tvBtnAgree;
    this.tvBtnCancel = tvBtnCancel;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.v7 = v7;
    this.v8 = v8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the new root rather than parent, which is what
    // bind needs; parent still provides layout params.
    View root = inflater.inflate(R.layout.dialog_stay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // The eleven lookups run in sequence. For example, if v5 and v8 are both missing, the search
    // stops at v5 and the message names v5, while v6 to v8 are never searched.
    missingId: {
      id = R.id.ll1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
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

      // v1 to v8 are all required, so removing any of them from the layout makes bind throw rather
      // than leave a null field.
      id = R.id.v1;
      ImageView v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      ImageView v2 = rootView.findViewById(id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      ImageView v3 = rootView.findViewById(id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v4;
      ImageView v4 = rootView.findViewById(id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.v5;
      ImageView v5 = rootView.findViewById(id);
      if (v5 == null) {
        break missingId;
      }

      id = R.id.v6;
      ImageView v6 = rootView.findViewById(id);
      if (v6 == null) {
        break missingId;
      }

      id = R.id.v7;
      ImageView v7 = rootView.findViewById(id);
      if (v7 == null) {
        break missingId;
      }

      id = R.id.v8;
      ImageView v8 = rootView.findViewById(id);
      if (v8 == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout comes last, so a wrong root type surfaces as
      // ClassCastException only after every child has been found.
      return new DialogStayBinding((LinearLayout) rootView, ll1, tvBtnAgree, tvBtnCancel, v1, v2,
          v3, v4, v5, v6, v7, v8);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
