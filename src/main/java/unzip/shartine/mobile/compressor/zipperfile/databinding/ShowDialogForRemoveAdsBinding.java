/*
 * Binds the show_dialog_for_remove_ads layout to typed fields for nine required views under a
 * RelativeLayout root. inflate builds the view tree and hands it to bind. bind looks up each id in
 * a fixed order and stops at the first one it cannot find. A missing view ends in a
 * NullPointerException that names the resource, so a caller gets either a binding with every field
 * filled or no binding at all.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.droidsonroids.gif.GifImageView;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ShowDialogForRemoveAdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field and every other field below is non-null after construction, because bind checks
   * each lookup before it calls the constructor.
   */
  @NonNull
  public final RelativeLayout abov;

  @NonNull
  public final TextView after;

  @NonNull
  public final LinearLayout beforAfter;

  @NonNull
  public final TextView before;

  @NonNull
  public final RelativeLayout buyPurchase;

  @NonNull
  public final ImageView closeAd;

  @NonNull
  public final TextView fiftyoff;

  @NonNull
  public final GifImageView gif;

  @NonNull
  public final TextView texts;

  private ShowDialogForRemoveAdsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout abov, @NonNull TextView after, @NonNull LinearLayout beforAfter,
      @NonNull TextView before, @NonNull RelativeLayout buyPurchase,
      @NonNull ImageView closeAd, @NonNull TextView fiftyoff, @NonNull GifImageView gif,
      @NonNull TextView texts) {
    this.rootView = rootView;
    this.abov = abov;
    this.after = after;
    this.beforAfter = beforAfter;
    this.before = before;
    this.buyPurchase = buyPurchase;
    this.closeAd = closeAd;
    this.fiftyoff = fiftyoff;
    this.gif = gif;
    this.texts = texts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowDialogForRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowDialogForRemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params, and attaching is left to the
    // step below.
    View root = inflater.inflate(R.layout.show_dialog_for_remove_ads, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowDialogForRemoveAdsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step stores its id before the lookup, so after a break id names the view that was
    // missing. For example, if abov and after are found but befor_after is not, id holds
    // R.id.befor_after and the error message names it.
    missingId: {
      id = R.id.abov;
      // findViewById searches rootView and its descendants. This bind has no explicit null check,
      // so a null rootView throws NullPointerException at this call.
      RelativeLayout abov = rootView.findViewById(id);
      if (abov == null) {
        break missingId;
      }

      id = R.id.after;
      TextView after = rootView.findViewById(id);
      if (after == null) {
        break missingId;
      }

      id = R.id.befor_after;
      LinearLayout beforAfter = rootView.findViewById(id);
      if (beforAfter == null) {
        break missingId;
      }

      id = R.id.before;
      TextView before = rootView.findViewById(id);
      if (before == null) {
        break missingId;
      }

      id = R.id.buy_purchase;
      RelativeLayout buyPurchase = rootView.findViewById(id);
      if (buyPurchase == null) {
        break missingId;
      }

      id = R.id.close_ad;
      ImageView closeAd = rootView.findViewById(id);
      if (closeAd == null) {
        break missingId;
      }

      id = R.id.fiftyoff;
      TextView fiftyoff = rootView.findViewById(id);
      if (fiftyoff == null) {
        break missingId;
      }

      id = R.id.gif;
      GifImageView gif = rootView.findViewById(id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.texts;
      TextView texts = rootView.findViewById(id);
      if (texts == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups succeed. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ShowDialogForRemoveAdsBinding((RelativeLayout) rootView, abov, after, beforAfter,
          before, buyPurchase, closeAd, fiftyoff, gif, texts);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
