/*
 * Binds the dlg_layout_shared layout to public final fields. Its RelativeLayout root holds the
 * Buttons cancel and sure, an EditText, a nested LinearLayout ll, and the TextViews path_value and
 * tv_name. Both inflate methods build the view tree and pass it to bind. bind resolves the six
 * children in a fixed order and throws on the first one that is absent.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class DlgLayoutSharedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView pathValue;

  @NonNull
  public final Button sure;

  @NonNull
  public final TextView tvName;

  /**
   * The parameters follow the alphabetical field order, which is also the order in which bind
   * looks the views up.
   */
  private DlgLayoutSharedBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull EditText etInput, @NonNull LinearLayout ll, @NonNull TextView pathValue,
      @NonNull Button sure, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.etInput = etInput;
    this.ll = ll;
    this.pathValue = pathValue;
    this.sure = sure;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgLayoutSharedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgLayoutSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the inflated root, not parent, while still
    // using parent for layout params. The addView below then needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_layout_shared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgLayoutSharedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      // et_input comes from the unzip.shartine.mobile R class, while every other id here comes
      // from the zipperfile R class; the lookup uses whichever value that class defines.
      id = unzip.shartine.mobile.R.id.et_input;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.path_value;
      TextView pathValue = rootView.findViewById(id);
      if (pathValue == null) {
        break missingId;
      }

      id = R.id.sure;
      Button sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new DlgLayoutSharedBinding((RelativeLayout) rootView, cancel, etInput, ll, pathValue,
          sure, tvName);
    }
    // If etInput is the only missing child, id still holds the value from the
    // unzip.shartine.mobile R class, and getResourceName resolves that value through this view's
    // resources for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
