/*
 * Binds the activity_unzip_set layout to typed fields: a start button, a back icon, a radio group
 * with two radio buttons and several text views. inflate creates the view tree, and bind resolves
 * all eleven children by ID in field order before the private constructor stores them. The first
 * child that cannot be found ends the lookups with a NullPointerException naming its resource. A
 * child of the wrong type fails its cast with ClassCastException.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ActivityUnzipSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartUnzip;

  @NonNull
  public final TextView dec;

  /**
   * Typed as TextView, so any TextView subclass under this ID passes the cast. Callers see only
   * TextView methods unless they cast further.
   */
  @NonNull
  public final TextView etInput;

  @NonNull
  public final ImageView ivBack;

  /**
   * radioDelete and radioNoDelete are exposed apart from radioGroupUnZip. The binding sets no
   * checked state on any of them.
   */
  @NonNull
  public final RadioButton radioDelete;

  @NonNull
  public final RadioGroup radioGroupUnZip;

  @NonNull
  public final RadioButton radioNoDelete;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvDeleteZipName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecovered;

  private ActivityUnzipSetBinding(@NonNull LinearLayout rootView, @NonNull Button btnStartUnzip,
      @NonNull TextView dec, @NonNull TextView etInput, @NonNull ImageView ivBack,
      @NonNull RadioButton radioDelete, @NonNull RadioGroup radioGroupUnZip,
      @NonNull RadioButton radioNoDelete, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvDeleteZipName, @NonNull TextView tvName, @NonNull TextView tvRecovered) {
    this.rootView = rootView;
    this.btnStartUnzip = btnStartUnzip;
    this.dec = dec;
    this.etInput = etInput;
    this.ivBack = ivBack;
    this.radioDelete = radioDelete;
    this.radioGroupUnZip = radioGroupUnZip;
    this.radioNoDelete = radioNoDelete;
    this.rlTop = rlTop;
    this.tvDeleteZipName = tvDeleteZipName;
    this.tvName = tvName;
    this.tvRecovered = tvRecovered;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnzipSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnzipSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_unzip_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnzipSetBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID of the view that was not found.
    int id;
    missingId: {
      id = unzip.shartine.mobile.R.id.btn_start_unzip;
      Button btnStartUnzip = (Button) rootView.findViewById(id);
      if (btnStartUnzip == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.dec;
      TextView dec = (TextView) rootView.findViewById(id);
      if (dec == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.et_input;
      TextView etInput = (TextView) rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.radio_delete;
      RadioButton radioDelete = (RadioButton) rootView.findViewById(id);
      if (radioDelete == null) {
        break missingId;
      }

      id = R.id.radio_group_un_zip;
      // Looked up on its own, apart from its two buttons. bind does not check that the buttons sit
      // inside this group.
      RadioGroup radioGroupUnZip = (RadioGroup) rootView.findViewById(id);
      if (radioGroupUnZip == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.radio_no_delete;
      RadioButton radioNoDelete = (RadioButton) rootView.findViewById(id);
      if (radioNoDelete == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.rl_top;
      RelativeLayout rlTop = (RelativeLayout) rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_delete_zip_name;
      TextView tvDeleteZipName = (TextView) rootView.findViewById(id);
      if (tvDeleteZipName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_recovered;
      TextView tvRecovered = (TextView) rootView.findViewById(id);
      if (tvRecovered == null) {
        break missingId;
      }

      // All eleven lookups have succeeded here, so every field of the new binding is non-null.
      return new ActivityUnzipSetBinding((LinearLayout) rootView, btnStartUnzip, dec, etInput,
          ivBack, radioDelete, radioGroupUnZip, radioNoDelete, rlTop, tvDeleteZipName, tvName,
          tvRecovered);
    }
    // For example, if only radio_no_delete is absent: the first six lookups succeed, id is left at
    // radio_no_delete's value, and the message ends with that resource's name. Later views such as
    // rl_top are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
