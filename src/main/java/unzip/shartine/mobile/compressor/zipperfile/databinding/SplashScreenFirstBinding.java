/*
 * Binds the splash_screen_first layout to a RelativeLayout root and four required children: a
 * FrameLayout container, a RelativeLayout, an image and a text view. inflate builds the tree and
 * delegates to bind. bind finds each child by id in a fixed order and returns a full binding, or
 * throws for the first id that is absent.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class SplashScreenFirstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field and the three that follow are never null after construction, because bind verifies
   * each lookup first.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RelativeLayout reSkip;

  @NonNull
  public final ImageView splash;

  @NonNull
  public final TextView tvSkip;

  private SplashScreenFirstBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull RelativeLayout reSkip, @NonNull ImageView splash,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.reSkip = reSkip;
    this.splash = splash;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is a separate step.
    View root = inflater.inflate(R.layout.splash_screen_first, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenFirstBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. If ad_container and
    // re_skip are found but splash is not, the exception names splash and tv_skip is never
    // searched.
    missingId: {
      id = R.id.ad_container;
      // A null rootView throws NullPointerException at this call, since there is no earlier check.
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.re_skip;
      RelativeLayout reSkip = rootView.findViewById(id);
      if (reSkip == null) {
        break missingId;
      }

      id = R.id.splash;
      ImageView splash = rootView.findViewById(id);
      if (splash == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new SplashScreenFirstBinding((RelativeLayout) rootView, adContainer, reSkip, splash,
          tvSkip);
    }
    // Only a break reaches this line. getResourceName converts the id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
