/*
 * Binds a navigation bar whose RelativeLayout root holds a left ImageView, a centre TextView and a
 * right TextView. inflate produces the view tree, and bind looks up the three children by ID. bind
 * throws a NullPointerException naming the first absent ID instead of returning a partly filled
 * binding.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class MNavigationBarRightTextBinding implements ViewBinding {
  /**
   * The same object as rlNavigationBar.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView lzlIvNavigationBarLeft;

  @NonNull
  public final TextView lzlTvNavigationBarCenter;

  @NonNull
  public final RelativeLayout rlNavigationBar;

  @NonNull
  public final TextView tvNavigationBarRight;

  private MNavigationBarRightTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView lzlIvNavigationBarLeft, @NonNull TextView lzlTvNavigationBarCenter,
      @NonNull RelativeLayout rlNavigationBar, @NonNull TextView tvNavigationBarRight) {
    this.rootView = rootView;
    this.lzlIvNavigationBarLeft = lzlIvNavigationBarLeft;
    this.lzlTvNavigationBarCenter = lzlTvNavigationBarCenter;
    this.rlNavigationBar = rlNavigationBar;
    this.tvNavigationBarRight = tvNavigationBarRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MNavigationBarRightTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller is responsible for adding getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MNavigationBarRightTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually below; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.m_navigation_bar_right_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MNavigationBarRightTextBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so a break leaves id pointing at the missing view for
    // the message below.
    missingId: {
      // Unlike the bottom-bar bindings, these IDs all come from the imported R class.
      id = R.id.lzl_iv_navigation_bar_left;
      ImageView lzlIvNavigationBarLeft = rootView.findViewById(id);
      if (lzlIvNavigationBarLeft == null) {
        break missingId;
      }

      id = R.id.lzl_tv_navigation_bar_center;
      TextView lzlTvNavigationBarCenter = rootView.findViewById(id);
      if (lzlTvNavigationBarCenter == null) {
        break missingId;
      }

      // The root is cast, not looked up, and must be a RelativeLayout or a ClassCastException is
      // thrown.
      RelativeLayout rlNavigationBar = (RelativeLayout) rootView;

      id = R.id.tv_navigation_bar_right;
      TextView tvNavigationBarRight = rootView.findViewById(id);
      if (tvNavigationBarRight == null) {
        break missingId;
      }

      return new MNavigationBarRightTextBinding((RelativeLayout) rootView, lzlIvNavigationBarLeft,
          lzlTvNavigationBarCenter, rlNavigationBar, tvNavigationBarRight);
    }
    // Produces the full resource name of the failed ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
