/*
 * Wraps the inflated activity_edit_file_zip layout and holds direct references to 26 of its
 * descendant views, so callers reach them as fields instead of through repeated findViewById
 * calls. Both inflate overloads lead into bind. bind looks up each required view by id in a fixed
 * order and builds the object only when every lookup succeeds. If a lookup returns null, bind
 * stops at that first gap and throws, naming the missing id. Every field is final, so the set of
 * views stays fixed for the life of the binding.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaredrummler.materialspinner.MaterialSpinner;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ActivityEditFileZipBinding implements ViewBinding {
  /**
   * The view passed to bind, kept so that getRoot can return it; it is never looked up by id
   * itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartZip;

  @NonNull
  public final TextView dec;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView etInputLocation;

  @NonNull
  public final EditText etInputPassword;

  @NonNull
  public final ImageView help;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llSplit;

  @NonNull
  public final RadioButton radioEncryption;

  @NonNull
  public final RadioGroup radioGroupPassword;

  @NonNull
  public final RadioButton radioNoEncryption;

  @NonNull
  public final LinearLayout reSpinnerZip;

  @NonNull
  public final RelativeLayout ree;

  @NonNull
  public final RelativeLayout reew2;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Both spinner and spinnerSplit are MaterialSpinner widgets from the spinner library; they are
   * found and checked exactly like the platform widgets.
   */
  @NonNull
  public final MaterialSpinner spinner;

  @NonNull
  public final MaterialSpinner spinnerSplit;

  @NonNull
  public final TextView splitZipName;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvM;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvRecovered;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView zipName;

  /**
   * Private, so the only way to build a binding is through bind, which has already checked every
   * argument for null; the constructor does no checks of its own and only stores each reference.
   */
  private ActivityEditFileZipBinding(@NonNull LinearLayout rootView, @NonNull Button btnStartZip,
      @NonNull TextView dec, @NonNull EditText etInput, @NonNull TextView etInputLocation,
      @NonNull EditText etInputPassword, @NonNull ImageView help, @NonNull ImageView ivBack,
      @NonNull LinearLayout llSplit, @NonNull RadioButton radioEncryption,
      @NonNull RadioGroup radioGroupPassword, @NonNull RadioButton radioNoEncryption,
      @NonNull LinearLayout reSpinnerZip, @NonNull RelativeLayout ree,
      @NonNull RelativeLayout reew2, @NonNull RelativeLayout rlTop, @NonNull MaterialSpinner spinner,
      @NonNull MaterialSpinner spinnerSplit, @NonNull TextView splitZipName,
      @NonNull TextView tvLocation, @NonNull TextView tvM, @NonNull TextView tvName,
      @NonNull TextView tvPassword, @NonNull TextView tvRecovered, @NonNull TextView tvTip,
      @NonNull TextView tvType, @NonNull TextView zipName) {
    this.rootView = rootView;
    this.btnStartZip = btnStartZip;
    this.dec = dec;
    this.etInput = etInput;
    this.etInputLocation = etInputLocation;
    this.etInputPassword = etInputPassword;
    this.help = help;
    this.ivBack = ivBack;
    this.llSplit = llSplit;
    this.radioEncryption = radioEncryption;
    this.radioGroupPassword = radioGroupPassword;
    this.radioNoEncryption = radioNoEncryption;
    this.reSpinnerZip = reSpinnerZip;
    this.ree = ree;
    this.reew2 = reew2;
    this.rlTop = rlTop;
    this.spinner = spinner;
    this.spinnerSplit = spinnerSplit;
    this.splitZipName = splitZipName;
    this.tvLocation = tvLocation;
    this.tvM = tvM;
    this.tvName = tvName;
    this.tvPassword = tvPassword;
    this.tvRecovered = tvRecovered;
    this.tvTip = tvTip;
    this.tvType = tvType;
    this.zipName = zipName;
  }

  /**
   * Returns the root stored at construction, which is the top view of the inflated layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and without attaching, so the root has no parent to
   * supply its layout params.
   */
  @NonNull
  public static ActivityEditFileZipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityEditFileZipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than the parent; the root is then added by hand below, which keeps bind receiving the view
    // it expects.
    View root = inflater.inflate(R.layout.activity_edit_file_zip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds every required view under rootView and returns a binding, or throws NullPointerException
   * naming the first id not found; rootView must itself be a LinearLayout, or the cast in the
   * return throws ClassCastException.
   */
  @NonNull
  public static ActivityEditFileZipBinding bind(@NonNull View rootView) {
    // Holds the id being checked, declared outside the block so the error path after it can still
    // read which lookup failed.
    int id;
    // A labeled block used as a jump target: each failed lookup breaks out to the throw below,
    // while full success returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = unzip.shartine.mobile.R.id.btn_start_zip;
      Button btnStartZip = rootView.findViewById(id);
      if (btnStartZip == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.dec;
      TextView dec = rootView.findViewById(id);
      if (dec == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.et_input;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.et_input_location;
      TextView etInputLocation = rootView.findViewById(id);
      if (etInputLocation == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.et_input_password;
      EditText etInputPassword = rootView.findViewById(id);
      if (etInputPassword == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.help;
      ImageView help = rootView.findViewById(id);
      if (help == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.ll_split;
      LinearLayout llSplit = rootView.findViewById(id);
      if (llSplit == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.radio_encryption;
      RadioButton radioEncryption = rootView.findViewById(id);
      if (radioEncryption == null) {
        break missingId;
      }

      // This id and several below come from the imported R of the zipperfile package, while the
      // rest use the unzip.shartine.mobile R class; either way, the view must be present in the
      // inflated tree.
      id = R.id.radio_group_password;
      RadioGroup radioGroupPassword = rootView.findViewById(id);
      if (radioGroupPassword == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.radio_no_encryption;
      RadioButton radioNoEncryption = rootView.findViewById(id);
      if (radioNoEncryption == null) {
        break missingId;
      }

      id = R.id.re_spinner_zip;
      LinearLayout reSpinnerZip = rootView.findViewById(id);
      if (reSpinnerZip == null) {
        break missingId;
      }

      id = R.id.ree;
      RelativeLayout ree = rootView.findViewById(id);
      if (ree == null) {
        break missingId;
      }

      id = R.id.reew2;
      RelativeLayout reew2 = rootView.findViewById(id);
      if (reew2 == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.spinner;
      MaterialSpinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner_split;
      MaterialSpinner spinnerSplit = rootView.findViewById(id);
      if (spinnerSplit == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.split_zip_name;
      TextView splitZipName = rootView.findViewById(id);
      if (splitZipName == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_m;
      TextView tvM = rootView.findViewById(id);
      if (tvM == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = rootView.findViewById(id);
      if (tvPassword == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.tv_recovered;
      TextView tvRecovered = rootView.findViewById(id);
      if (tvRecovered == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.zip_name;
      TextView zipName = rootView.findViewById(id);
      if (zipName == null) {
        break missingId;
      }

      return new ActivityEditFileZipBinding((LinearLayout) rootView, btnStartZip, dec, etInput,
          etInputLocation, etInputPassword, help, ivBack, llSplit, radioEncryption,
          radioGroupPassword, radioNoEncryption, reSpinnerZip, ree, reew2, rlTop, spinner,
          spinnerSplit, splitZipName, tvLocation, tvM, tvName, tvPassword, tvRecovered, tvTip,
          tvType, zipName);
    }
    // Example: if the tree has no view with the spinner_split id, id still holds
    // R.id.spinner_split here, and the message ends with its full resource name, of the form
    // package:id/spinner_split.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so a binding that has been built never holds a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
