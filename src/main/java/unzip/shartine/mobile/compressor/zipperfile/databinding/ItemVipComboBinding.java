/*
 * Binds the item_vip_combo layout: a FrameLayout root with three LinearLayout containers and six
 * TextViews, including price, old price and title fields. Callers get an instance from inflate,
 * which inflates the layout and calls bind, or from bind on an existing view. bind looks up all
 * nine children by id in a fixed order and builds the binding only when none is missing. Otherwise
 * it throws, naming the first absent id.
 */
package unzip.shartine.mobile.compressor.zipperfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unzip.shartine.mobile.compressor.zipperfile.R;

public final class ItemVipComboBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike llContainer in the tab combo binding, this container is found as a child by id, so it
   * is a different object from the FrameLayout root.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llContainerHot;

  @NonNull
  public final LinearLayout llContainerZh;

  @NonNull
  public final TextView tvCombo;

  @NonNull
  public final TextView tvHotTitle;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRmbStr;

  @NonNull
  public final TextView tvZh;

  private ItemVipComboBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llContainerHot, @NonNull LinearLayout llContainerZh,
      @NonNull TextView tvCombo, @NonNull TextView tvHotTitle, @NonNull TextView tvOldPrice,
      @NonNull TextView tvPrice, @NonNull TextView tvRmbStr, @NonNull TextView tvZh) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.llContainerHot = llContainerHot;
    this.llContainerZh = llContainerZh;
    this.tvCombo = tvCombo;
    this.tvHotTitle = tvHotTitle;
    this.tvOldPrice = tvOldPrice;
    this.tvPrice = tvPrice;
    this.tvRmbStr = tvRmbStr;
    this.tvZh = tvZh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipComboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and calls addView only if attachToParent is set; a null
   * parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static ItemVipComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipComboBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A break out of this labeled block skips construction. The id variable keeps the last id
    // tried, and that is the one reported.
    missingId: {
      id = R.id.ll_container;
      LinearLayout llContainer = (LinearLayout) rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_container_hot;
      LinearLayout llContainerHot = (LinearLayout) rootView.findViewById(id);
      if (llContainerHot == null) {
        break missingId;
      }

      id = R.id.ll_container_zh;
      LinearLayout llContainerZh = (LinearLayout) rootView.findViewById(id);
      if (llContainerZh == null) {
        break missingId;
      }

      // findViewById searches only rootView's own subtree, so this tv_combo lookup finds the view
      // inside this layout's tree.
      id = R.id.tv_combo;
      TextView tvCombo = (TextView) rootView.findViewById(id);
      if (tvCombo == null) {
        break missingId;
      }

      id = R.id.tv_hot_title;
      TextView tvHotTitle = (TextView) rootView.findViewById(id);
      if (tvHotTitle == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      TextView tvOldPrice = (TextView) rootView.findViewById(id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_rmb_str;
      TextView tvRmbStr = (TextView) rootView.findViewById(id);
      if (tvRmbStr == null) {
        break missingId;
      }

      id = R.id.tv_zh;
      TextView tvZh = (TextView) rootView.findViewById(id);
      if (tvZh == null) {
        break missingId;
      }

      // All nine lookups succeeded. The root is cast to FrameLayout, so a root of another type
      // throws ClassCastException rather than the missing-view error.
      return new ItemVipComboBinding((FrameLayout) rootView, llContainer, llContainerHot,
          llContainerZh, tvCombo, tvHotTitle, tvOldPrice, tvPrice, tvRmbStr, tvZh);
    }
    // For example, if only tv_old_price is absent, the five lookups before it pass and id holds
    // R.id.tv_old_price. Its resource name goes into the message, and the remaining three views
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
