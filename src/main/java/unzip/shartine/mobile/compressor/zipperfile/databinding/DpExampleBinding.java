/*
 * Binds the dp_example layout, a RelativeLayout root holding a Button, a LinearLayout and two
 * TextViews, to a holder whose fields expose those views. inflate reads the layout and then calls
 * bind; bind can also wrap a view inflated some other way. Lookups run in a fixed order with id
 * tracking the current one, so a failure reports exactly which view was absent. Nothing is cached
 * or shared between instances; each call builds a fresh holder around the given views.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

/**
 * Binding class for layout dp_example
 */
public final class DpExampleBinding implements ViewBinding {
  /**
   * Not looked up by id: bind casts the view it receives, so this is whatever root the caller
   * passed in.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button giveUsAReviewLandmineButton;

  /**
   * A container inside the root, found by id like the other children rather than taken from the
   * root.
   */
  @NonNull
  public final LinearLayout giveUsAReviewLandmineMainLayout;

  @NonNull
  public final TextView giveUsAReviewLandmineText1;

  @NonNull
  public final TextView giveUsAReviewLandmineText2;

  private DpExampleBinding(@NonNull RelativeLayout rootView,
      @NonNull Button giveUsAReviewLandmineButton,
      @NonNull LinearLayout giveUsAReviewLandmineMainLayout,
      @NonNull TextView giveUsAReviewLandmineText1, @NonNull TextView giveUsAReviewLandmineText2) {
    this.rootView = rootView;
    this.giveUsAReviewLandmineButton = giveUsAReviewLandmineButton;
    this.giveUsAReviewLandmineMainLayout = giveUsAReviewLandmineMainLayout;
    this.giveUsAReviewLandmineText1 = giveUsAReviewLandmineText1;
    this.giveUsAReviewLandmineText2 = giveUsAReviewLandmineText2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpExampleBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, leaving the root without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root correct layout params for
    // that parent without inserting it.
    View root = inflater.inflate(R.layout.dp_example, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpExampleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each break below jumps past the return to the throw, so falling out of this block always
    // means a required view was missing.
    missingId: {
      // The Button is looked up first; if it is absent, the error reports its id and the other
      // three are not searched.
      id = R.id.give_us_a_review_landmine_button;
      Button giveUsAReviewLandmineButton = rootView.findViewById(id);
      if (giveUsAReviewLandmineButton == null) {
        break missingId;
      }

      id = R.id.give_us_a_review_landmine_main_layout;
      LinearLayout giveUsAReviewLandmineMainLayout = rootView.findViewById(id);
      if (giveUsAReviewLandmineMainLayout == null) {
        break missingId;
      }

      id = R.id.give_us_a_review_landmine_text_1;
      TextView giveUsAReviewLandmineText1 = rootView.findViewById(id);
      if (giveUsAReviewLandmineText1 == null) {
        break missingId;
      }

      id = R.id.give_us_a_review_landmine_text_2;
      TextView giveUsAReviewLandmineText2 = rootView.findViewById(id);
      if (giveUsAReviewLandmineText2 == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed; a non-RelativeLayout root passes
      // the lookups and then fails with ClassCastException.
      return new DpExampleBinding((RelativeLayout) rootView, giveUsAReviewLandmineButton,
          giveUsAReviewLandmineMainLayout, giveUsAReviewLandmineText1, giveUsAReviewLandmineText2);
    }
    // Converts the last assigned id to its resource name so the NullPointerException message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
