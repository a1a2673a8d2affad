/*
 * Binds the dialog_split layout, a LinearLayout root with tv_btn_agree, tv_dialog_content and
 * tv_title TextViews, to public final fields. Inflating and binding are separate, so an already
 * inflated view can be bound directly through bind. Both paths reach the private constructor only
 * after every lookup succeeds.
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

public final class DialogSplitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBtnAgree;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * The root is stored privately and exposed through getRoot, while the three child views are
   * public fields.
   */
  private DialogSplitBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBtnAgree,
      @NonNull TextView tvDialogContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvBtnAgree = tvBtnAgree;
    this.tvDialogContent = tvDialogContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSplitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // The checks run in the order agree button, content, then title. The first null stops the
    // search, and the later ids are not looked up.
    missingId: {
      id = R.id.tv_btn_agree;
      TextView tvBtnAgree = rootView.findViewById(id);
      if (tvBtnAgree == null) {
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

      return new DialogSplitBinding((LinearLayout) rootView, tvBtnAgree, tvDialogContent, tvTitle);
    }
    // The NullPointerException carries the missing view's resource name, for example the name for
    // tv_dialog_content when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
