/*
 * Binds the dialog_scaninging layout, a LinearLayout root with tv_btn_agree and four title
 * TextViews, to typed fields. It uses the same ids and field types as the dialog_scaning binding
 * but inflates its own layout resource. inflate builds the view tree and passes it to bind, which
 * resolves every child or throws, so callers get either a full binding or an exception.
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

public final class DialogScaningingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBtnAgree;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitle4;

  private DialogScaningingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBtnAgree,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3,
      @NonNull TextView tvTitle4) {
    this.rootView = rootView;
    this.tvBtnAgree = tvBtnAgree;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScaningingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScaningingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root itself, and parent still
    // supplies layout params. The addView below does the attaching, which needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_scaninging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScaningingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // findViewById also matches the root view itself, so a root carrying one of these ids would
    // satisfy that lookup.
    missingId: {
      id = R.id.tv_btn_agree;
      TextView tvBtnAgree = rootView.findViewById(id);
      if (tvBtnAgree == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title3;
      TextView tvTitle3 = rootView.findViewById(id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_title4;
      TextView tvTitle4 = rootView.findViewById(id);
      if (tvTitle4 == null) {
        break missingId;
      }

      return new DialogScaningingBinding((LinearLayout) rootView, tvBtnAgree, tvTitle, tvTitle2,
          tvTitle3, tvTitle4);
    }
    // Reaching here means id holds the first missing view's id. getResourceName turns it into a
    // resource name for the message, so a missing tv_title3 is reported by that name rather than
    // as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
