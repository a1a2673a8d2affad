/*
 * Wraps the views of the audio_dialog_layout resource in typed public fields, so callers reach the
 * play and cancel icons, the seek bar and the text labels without doing their own lookups. A
 * caller either inflates a new tree through one of the inflate overloads or passes an already
 * inflated tree to bind. Both paths end in bind, which finds every child id and only then runs the
 * private constructor. A missing child makes bind throw, so a returned binding never holds a null
 * field.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class AudioDialogLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the passed view to ConstraintLayout
   * only in the constructor call, so a root of another type throws ClassCastException after all
   * child lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtnPlay;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SeekBar seekbarSchedule;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final TextView tvTing;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private AudioDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBtnPlay, @NonNull ImageView ivCancel, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout llProgress, @NonNull RelativeLayout relativeLayout,
      @NonNull SeekBar seekbarSchedule, @NonNull TextView tvAudioName, @NonNull TextView tvSchedule,
      @NonNull TextView tvTing, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.ivBtnPlay = ivBtnPlay;
    this.ivCancel = ivCancel;
    this.linearLayout1 = linearLayout1;
    this.llProgress = llProgress;
    this.relativeLayout = relativeLayout;
    this.seekbarSchedule = seekbarSchedule;
    this.tvAudioName = tvAudioName;
    this.tvSchedule = tvSchedule;
    this.tvTing = tvTing;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching; the attach happens just below. With attachToParent true, parent must not be null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.audio_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the id under test, so after a break it names the first view not found. With
    // both iv_btn_play and iv_cancel absent, only iv_btn_play is reported, because the checks stop
    // at the first null.
    missingId: {
      id = R.id.iv_btn_play;
      // findViewById is generic, so this assignment casts the result. A view of another class
      // under this id throws ClassCastException rather than breaking out.
      ImageView ivBtnPlay = rootView.findViewById(id);
      if (ivBtnPlay == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = rootView.findViewById(id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.seekbar_schedule;
      SeekBar seekbarSchedule = rootView.findViewById(id);
      if (seekbarSchedule == null) {
        break missingId;
      }

      id = R.id.tv_audio_name;
      TextView tvAudioName = rootView.findViewById(id);
      if (tvAudioName == null) {
        break missingId;
      }

      id = R.id.tv_schedule;
      TextView tvSchedule = rootView.findViewById(id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.tv_ting;
      TextView tvTing = rootView.findViewById(id);
      if (tvTing == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null.
      return new AudioDialogLayoutBinding((ConstraintLayout) rootView, ivBtnPlay, ivCancel,
          linearLayout1, llProgress, relativeLayout, seekbarSchedule, tvAudioName, tvSchedule,
          tvTing, tvTotalTime);
    }
    // Turns the numeric id into its full resource name so the message names the view as the layout
    // declares it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
