/*
 * Shows a list of ComboItemBean offers in a RecyclerView, each row inflated from item_vip_combo
 * and filled with title, description, prompt and price text. Selection lives in each bean's
 * follower flag: the constructor or setDatas flags the first item, binding picks one of two
 * backgrounds from the flag, and getSelectedData reads it back. Row clicks only go to the
 * registered OnItemClickListener, which has to change the flags and refresh the adapter itself.
 */
package unzip.shartine.mobile.compressor.zipperfile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;

import unzip.shartine.mobile.compressor.zipperfile.R;
import unzip.shartine.mobile.compressor.zipperfile.bean.ComboItemBean;

public class ComboItemAdapter extends RecyclerView.Adapter<ComboItemAdapter.RvHolder> {
  private OnItemClickListener itemClickListener;
  /**
   * Kept by reference as passed in, so flag changes a caller makes on its own list show up here
   * after a refresh.
   */
  private List<ComboItemBean> homeDtos;

  /**
   * A null or empty list is accepted; otherwise item 0 is flagged so there is a default choice.
   * Flags already set on other items are left alone.
   */
  public ComboItemAdapter(List<ComboItemBean> modeDtos) {
    this.homeDtos = modeDtos;
    if (modeDtos != null && modeDtos.size() > 0) {
      this.homeDtos.get(0).setFollower(true);
    }
  }

  public List<ComboItemBean> getDatas() {
    return homeDtos;
  }

  /**
   * Unlike the constructor, this calls size() with no null check, so the list must not be null.
   */
  public void setDatas(List<ComboItemBean> modeDtos) {
    this.homeDtos = modeDtos;
    if (modeDtos.size() > 0) {
      this.homeDtos.get(0).setFollower(true);
    }

    notifyDataSetChanged();
  }

  /**
   * Returns the first flagged item in list order. If none is flagged it falls back to item 0, and
   * an empty list gives null.
   */
  public ComboItemBean getSelectedData() {
    for (int i = 0; i < homeDtos.size(); i++) {
      if (homeDtos.get(i).isFollower()) {
        return homeDtos.get(i);
      }
    }

    if (homeDtos.size() > 0) {
      return homeDtos.get(0);
    }

    return null;
  }

  @Override
  public ComboItemAdapter.RvHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return new RvHolder(LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.item_vip_combo, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(final ComboItemAdapter.RvHolder rvHolder, final int position) {
    final ComboItemBean bean = homeDtos.get(position);
    LogUtils.w("appdebug", "ComboItemBean detail = " + bean);
    // A null field skips setText, so a recycled row keeps the text from the item it showed before.
    if (bean.getTitle() != null) {
      rvHolder.tvHotTitle.setText(bean.getTitle());
    }

    if (bean.getDescription() != null) {
      rvHolder.tvCombo.setText(bean.getDescription());
    }

    if (bean.getPrompt() != null) {
      rvHolder.tvOldPrice.setText(bean.getPrompt());
    }

    if (bean.getPriceInfo() != null) {
      rvHolder.tvPrice.setText(bean.getPriceInfo());
    }

    if (bean.isFollower()) {
      rvHolder.llContainer.setBackgroundResource(R.drawable.shape_bg_comb_l);
    } else {
      rvHolder.llContainer.setBackgroundResource(R.drawable.shape_bg_comb_s);
    }
    // The listener keeps the position from this bind and reports it with the bean.
    rvHolder.llContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemClickListener != null) {
          itemClickListener.onItemClick(rvHolder.llContainer, bean, position);
        }
      }
    });
  }

  @Override
  public void onBindViewHolder(ComboItemAdapter.RvHolder holder, int position, List<Object> payloads) {
      // An empty payload list means a full rebind, so this hands off to the two-argument overload.
      if (payloads.isEmpty()) {
          onBindViewHolder(holder, position);
          return;
      }
  }
  @Override
  public int getItemCount() {
    return homeDtos.size();
  }

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public interface OnItemClickListener {
    void onItemClick(View view, ComboItemBean bean, int position);
  }

  static class RvHolder extends RecyclerView.ViewHolder {
    LinearLayout llContainer;
    TextView tvHotTitle;
    TextView tvCombo;
    TextView tvPrice;
    TextView tvOldPrice;

    RvHolder(View itemView) {
      super(itemView);
      llContainer = itemView.findViewById(R.id.ll_container);
      tvHotTitle = itemView.findViewById(R.id.tv_hot_title);
      tvCombo = itemView.findViewById(R.id.tv_combo);
      tvPrice = itemView.findViewById(R.id.tv_price);
      tvOldPrice = itemView.findViewById(R.id.tv_old_price);
    }
  }
}
