/*
 * Gives typed access to the views of the activity_zip_file_split layout: a LinearLayout root
 * holding a Button, two EditTexts, seven TextViews, an ImageView, a RelativeLayout, a RadioGroup,
 * four LinearLayouts and eighteen RadioButtons. Either inflate overload builds the tree and hands
 * it to bind. bind searches for each of the 35 required views by id in a fixed order and builds
 * the binding only when none is missing; otherwise it throws on the first absent one, naming its
 * id. The ids come from two R classes, unzip.shartine.mobile.R and the imported one, and every
 * lookup searches the same inflated tree.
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

import unzip.shartine.mobile.compressor.zipperfile.R;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the views
 * of the tree it was created from.
 */
public final class ActivityZipFileSplitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartZip;

  @NonNull
  public final TextView dec;

  @NonNull
  public final EditText etInput;

  /**
   * Held as a TextView rather than an EditText, so EditText-only methods need a cast by the
   * caller.
   */
  @NonNull
  public final TextView etInputLocation;

  @NonNull
  public final EditText etInputPassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RadioButton radio7z;

  @NonNull
  public final RadioButton radioBz2;

  @NonNull
  public final RadioButton radioEncryption;

  @NonNull
  public final RadioButton radioEpub;

  /**
   * This field and the three after it are plain LinearLayouts, not RadioGroups, so they expose
   * only LinearLayout methods; radioGroupPassword is the only field typed as RadioGroup.
   */
  @NonNull
  public final LinearLayout radioGroupDuration;

  @NonNull
  public final LinearLayout radioGroupDuration2;

  @NonNull
  public final LinearLayout radioGroupDuration3;

  @NonNull
  public final LinearLayout radioGroupDuration4;

  @NonNull
  public final RadioGroup radioGroupPassword;

  @NonNull
  public final RadioButton radioGz;

  @NonNull
  public final RadioButton radioJar;

  @NonNull
  public final RadioButton radioNoEncryption;

  @NonNull
  public final RadioButton radioOds;

  @NonNull
  public final RadioButton radioOdt;

  @NonNull
  public final RadioButton radioSwm;

  @NonNull
  public final RadioButton radioTar;

  @NonNull
  public final RadioButton radioWim;

  @NonNull
  public final RadioButton radioXpi;

  @NonNull
  public final RadioButton radioXz;

  @NonNull
  public final RadioButton radioXz2;

  @NonNull
  public final RadioButton radioXz3;

  @NonNull
  public final RadioButton radioZip;

  @NonNull
  public final RadioButton radioZipx;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvRecovered;

  @NonNull
  public final TextView tvType;

  private ActivityZipFileSplitBinding(@NonNull LinearLayout rootView, @NonNull Button btnStartZip,
      @NonNull TextView dec, @NonNull EditText etInput, @NonNull TextView etInputLocation,
      @NonNull EditText etInputPassword, @NonNull ImageView ivBack, @NonNull RadioButton radio7z,
      @NonNull RadioButton radioBz2, @NonNull RadioButton radioEncryption,
      @NonNull RadioButton radioEpub, @NonNull LinearLayout radioGroupDuration,
      @NonNull LinearLayout radioGroupDuration2, @NonNull LinearLayout radioGroupDuration3,
      @NonNull LinearLayout radioGroupDuration4, @NonNull RadioGroup radioGroupPassword,
      @NonNull RadioButton radioGz, @NonNull RadioButton radioJar,
      @NonNull RadioButton radioNoEncryption, @NonNull RadioButton radioOds,
      @NonNull RadioButton radioOdt, @NonNull RadioButton radioSwm, @NonNull RadioButton radioTar,
      @NonNull RadioButton radioWim, @NonNull RadioButton radioXpi, @NonNull RadioButton radioXz,
      @NonNull RadioButton radioXz2, @NonNull RadioButton radioXz3, @NonNull RadioButton radioZip,
      @NonNull RadioButton radioZipx, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvLocation, @NonNull TextView tvName, @NonNull TextView tvPassword,
      @NonNull TextView tvRecovered, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnStartZip = btnStartZip;
    this.dec = dec;
    this.etInput = etInput;
    this.etInputLocation = etInputLocation;
    this.etInputPassword = etInputPassword;
    this.ivBack = ivBack;
    this.radio7z = radio7z;
    this.radioBz2 = radioBz2;
    this.radioEncryption = radioEncryption;
    this.radioEpub = radioEpub;
    this.radioGroupDuration = radioGroupDuration;
    this.radioGroupDuration2 = radioGroupDuration2;
    this.radioGroupDuration3 = radioGroupDuration3;
    this.radioGroupDuration4 = radioGroupDuration4;
    this.radioGroupPassword = radioGroupPassword;
    this.radioGz = radioGz;
    this.radioJar = radioJar;
    this.radioNoEncryption = radioNoEncryption;
    this.radioOds = radioOds;
    this.radioOdt = radioOdt;
    this.radioSwm = radioSwm;
    this.radioTar = radioTar;
    this.radioWim = radioWim;
    this.radioXpi = radioXpi;
    this.radioXz = radioXz;
    this.radioXz2 = radioXz2;
    this.radioXz3 = radioXz3;
    this.radioZip = radioZip;
    this.radioZipx = radioZipx;
    this.rlTop = rlTop;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvPassword = tvPassword;
    this.tvRecovered = tvRecovered;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZipFileSplitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the inflated root are not turned into
    // LayoutParams, and the returned view is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZipFileSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can derive LayoutParams from it
    // but still return the inflated root itself, not the parent; bind needs that root to cast it
    // to LinearLayout.
    View root = inflater.inflate(R.layout.activity_zip_file_split, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById is generic, so each assignment below also casts to the local variable's type and
   * throws ClassCastException if the layout holds an unrelated view class under that id.
   */
  @NonNull
  public static ActivityZipFileSplitBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported below.
    int id;
    missingId: {
      // id is updated before each lookup so that a break leaves it holding the id that was not
      // found, which the error message then names.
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

      id = unzip.shartine.mobile.R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // Ids written as plain R come from the imported zipperfile R class, the fully qualified ones
      // from unzip.shartine.mobile.R; findViewById only compares the integer, so either kind
      // matches when a view in this tree carries that id.
      id = R.id.radio_7z;
      RadioButton radio7z = rootView.findViewById(id);
      if (radio7z == null) {
        break missingId;
      }

      id = R.id.radio_bz2;
      RadioButton radioBz2 = rootView.findViewById(id);
      if (radioBz2 == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.radio_encryption;
      RadioButton radioEncryption = rootView.findViewById(id);
      if (radioEncryption == null) {
        break missingId;
      }

      id = R.id.radio_epub;
      RadioButton radioEpub = rootView.findViewById(id);
      if (radioEpub == null) {
        break missingId;
      }

      // Looked up as LinearLayout, so a RadioGroup under this id would also match, because
      // RadioGroup extends LinearLayout.
      id = R.id.radio_group_duration;
      LinearLayout radioGroupDuration = rootView.findViewById(id);
      if (radioGroupDuration == null) {
        break missingId;
      }

      id = R.id.radio_group_duration2;
      LinearLayout radioGroupDuration2 = rootView.findViewById(id);
      if (radioGroupDuration2 == null) {
        break missingId;
      }

      id = R.id.radio_group_duration3;
      LinearLayout radioGroupDuration3 = rootView.findViewById(id);
      if (radioGroupDuration3 == null) {
        break missingId;
      }

      id = R.id.radio_group_duration4;
      LinearLayout radioGroupDuration4 = rootView.findViewById(id);
      if (radioGroupDuration4 == null) {
        break missingId;
      }

      // Unlike the four LinearLayout lookups above, this one needs the view to be a RadioGroup or
      // a subclass of it.
      id = R.id.radio_group_password;
      RadioGroup radioGroupPassword = rootView.findViewById(id);
      if (radioGroupPassword == null) {
        break missingId;
      }

      id = R.id.radio_gz;
      RadioButton radioGz = rootView.findViewById(id);
      if (radioGz == null) {
        break missingId;
      }

      id = R.id.radio_jar;
      RadioButton radioJar = rootView.findViewById(id);
      if (radioJar == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.radio_no_encryption;
      RadioButton radioNoEncryption = rootView.findViewById(id);
      if (radioNoEncryption == null) {
        break missingId;
      }

      id = R.id.radio_ods;
      RadioButton radioOds = rootView.findViewById(id);
      if (radioOds == null) {
        break missingId;
      }

      id = R.id.radio_odt;
      RadioButton radioOdt = rootView.findViewById(id);
      if (radioOdt == null) {
        break missingId;
      }

      id = R.id.radio_swm;
      RadioButton radioSwm = rootView.findViewById(id);
      if (radioSwm == null) {
        break missingId;
      }

      id = R.id.radio_tar;
      RadioButton radioTar = rootView.findViewById(id);
      if (radioTar == null) {
        break missingId;
      }

      id = R.id.radio_wim;
      RadioButton radioWim = rootView.findViewById(id);
      if (radioWim == null) {
        break missingId;
      }

      id = R.id.radio_xpi;
      RadioButton radioXpi = rootView.findViewById(id);
      if (radioXpi == null) {
        break missingId;
      }

      id = R.id.radio_xz;
      RadioButton radioXz = rootView.findViewById(id);
      if (radioXz == null) {
        break missingId;
      }

      id = R.id.radio_xz2;
      RadioButton radioXz2 = rootView.findViewById(id);
      if (radioXz2 == null) {
        break missingId;
      }

      id = R.id.radio_xz3;
      RadioButton radioXz3 = rootView.findViewById(id);
      if (radioXz3 == null) {
        break missingId;
      }

      id = R.id.radio_zip;
      RadioButton radioZip = rootView.findViewById(id);
      if (radioZip == null) {
        break missingId;
      }

      id = R.id.radio_zipx;
      RadioButton radioZipx = rootView.findViewById(id);
      if (radioZipx == null) {
        break missingId;
      }

      id = unzip.shartine.mobile.R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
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

      // Final lookup; if only this view is absent, the exception still names tv_type even though
      // the 34 earlier views were found.
      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast fails with ClassCastException if the
      // root handed to bind is not a LinearLayout.
      return new ActivityZipFileSplitBinding((LinearLayout) rootView, btnStartZip, dec, etInput,
          etInputLocation, etInputPassword, ivBack, radio7z, radioBz2, radioEncryption, radioEpub,
          radioGroupDuration, radioGroupDuration2, radioGroupDuration3, radioGroupDuration4,
          radioGroupPassword, radioGz, radioJar, radioNoEncryption, radioOds, radioOdt, radioSwm,
          radioTar, radioWim, radioXpi, radioXz, radioXz2, radioXz3, radioZip, radioZipx, rlTop,
          tvLocation, tvName, tvPassword, tvRecovered, tvType);
    }
    // getResourceName yields the package:type/entry form, so the message names the missing id's
    // entry instead of its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a binding with some
    // views unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
