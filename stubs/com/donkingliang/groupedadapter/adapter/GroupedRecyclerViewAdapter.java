/*
 * Stand-in for com.donkingliang.groupedadapter (GroupedRecyclerViewAdapter, not served here): a
 * RecyclerView adapter over groups, each an optional header, its children and an optional footer,
 * laid out one after another. Only the members the app calls.
 */
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    private int countGroupItem(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    /** Position inside the list → {group, type, child index (-1 for header and footer)}. */
    private int[] locate(int position) {
        int start = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            int count = countGroupItem(group);
            if (position < start + count) {
                int offset = position - start;
                if (hasHeader(group)) {
                    if (offset == 0) return new int[]{group, TYPE_HEADER, -1};
                    offset--;
                }
                if (offset < getChildrenCount(group)) return new int[]{group, TYPE_CHILD, offset};
                return new int[]{group, TYPE_FOOTER, -1};
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    public int judgeType(int position) {
        return locate(position)[1];
    }

    public int getGroupPositionForPosition(int position) {
        return locate(position)[0];
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += countGroupItem(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return judgeType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] at = locate(position);
        int group = at[0];
        if (at[1] == TYPE_HEADER) {
            holder.itemView.setOnClickListener(v -> {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onHeaderClick(this, holder, locate(holder.getAdapterPosition())[0]);
                }
            });
            onBindHeaderViewHolder(holder, group);
        } else if (at[1] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            holder.itemView.setOnClickListener(v -> {
                if (mOnChildClickListener != null) {
                    int[] now = locate(holder.getAdapterPosition());
                    mOnChildClickListener.onChildClick(this, holder, now[0], now[2]);
                }
            });
            onBindChildViewHolder(holder, group, at[2]);
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * This stub ignores groupPosition and redraws the whole list, whereas the library notifies
     * only the inserted range of that group's children.
     */
    public void notifyChildrenInserted(int groupPosition) {
        notifyDataSetChanged();
    }

    /**
     * A full redraw in this stub, whereas the library notifies only the removed range of that
     * group.
     */
    public void notifyChildrenRemoved(int groupPosition) {
        notifyDataSetChanged();
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
