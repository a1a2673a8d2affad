/*
 * Shows TabItemBean titles as selectable tabs in a RecyclerView, each row inflated from
 * item_tab_combo. The bean's follower flag is the selection: the first item is flagged when data
 * arrives, binding shows white text on a selected background or grey text on a normal one, and
 * getSelectedData reads the flag back. Clicks only go to the OnItemClickListener, and the caller
 * updates the flags and refreshes.
 */
package unzip.shartine.mobile.compressor.zipperfile.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;

import unzip.shartine.mobile.compressor.zipperfile.R;
import unzip.shartine.mobile.compressor.zipperfile.bean.TabItemBean;

public class TabItemAdapter extends RecyclerView.Adapter<TabItemAdapter.RvHolder> {
  private OnItemClickListener itemClickListener;
  private List<TabItemBean> homeDtos;
  /**
   * Used only to look up the two text colors at bind time.
   */
  private Context context;
  public TabItemAdapter(Context cxo, List<TabItemBean> modeDtos) {
    this.homeDtos = modeDtos;
    this.context = cxo;
    if (modeDtos != null && modeDtos.size() > 0) {
      this.homeDtos.get(0).setFollower(true);
    }
  }

  public List<TabItemBean> getDatas() {
    return homeDtos;
  }

  /**
   * The list must not be null here, because size() is called without a check.
   */
  public void setDatas(List<TabItemBean> modeDtos) {
    this.homeDtos = modeDtos;
    if (modeDtos.size() > 0) {
      this.homeDtos.get(0).setFollower(true);
    }
    notifyDataSetChanged();
  }

  /**
   * Returns the first flagged tab, otherwise item 0. On an empty list get(0) throws
   * IndexOutOfBoundsException, so callers need at least one tab.
   */
  public TabItemBean getSelectedData() {
    for (int i = 0; i < homeDtos.size(); i++) {
      if (homeDtos.get(i).isFollower()) {
        return homeDtos.get(i);
      }
    }
    return homeDtos.get(0);
  }

  @Override
  public TabItemAdapter.RvHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return new RvHolder(LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.item_tab_combo, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(final TabItemAdapter.RvHolder rvHolder, final int position) {
    final TabItemBean bean = homeDtos.get(position);
    LogUtils.w("appdebug", "ComboItemBean detail = " + bean);
    if (bean.getTitle() != null) {
      rvHolder.tvCombo.setText(bean.getTitle());
    }
    // Both branches set the text color and the background, so a recycled row never keeps the look
    // of its previous tab.
    if (bean.isFollower()) {
      rvHolder.tvCombo.setTextColor(context.getResources().getColor(R.color.white));
      rvHolder.llContainer.setBackgroundResource(R.drawable.btn_radio_selected);
    } else {
      rvHolder.tvCombo.setTextColor(context.getResources().getColor(R.color.btn_ghost_blue_border_disabled));
      rvHolder.llContainer.setBackgroundResource(R.drawable.btn_radio_normal);
    }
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
  public void onBindViewHolder(TabItemAdapter.RvHolder holder, int position, List<Object> payloads) {
    // Only an empty payload list leads to a full bind through the two-argument overload.
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, position);
      return;
    }
  }

  @Override
  public int getItemCount() {
    // Checks for null, to match the constructor, which also accepts a null list.
    return homeDtos == null ? 0 : homeDtos.size();
  }

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public interface OnItemClickListener {
    void onItemClick(View view, TabItemBean bean, int position);
  }

  static class RvHolder extends RecyclerView.ViewHolder {
    LinearLayout llContainer;
    TextView tvCombo;

    RvHolder(View itemView) {
      super(itemView);
      llContainer = itemView.findViewById(R.id.ll_container);
      tvCombo = itemView.findViewById(R.id.tv_combo);
    }
  }
}
