// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * A RecyclerView adapter over groups, each with an optional header, its children and an optional
 * footer. Positions are flattened group by group.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0x7f0a1001;
    public static final int TYPE_FOOTER = 0x7f0a1002;
    public static final int TYPE_CHILD = 0x7f0a1003;
    public static final int TYPE_NO_DATA = 0x7f0a1004;

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    public interface OnChildLongClickListener {
        boolean onChildLongClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    protected final Context mContext;
    private OnChildClickListener mOnChildClickListener;
    private OnChildLongClickListener mOnChildLongClickListener;

    public void setOnChildClickListener(OnChildClickListener listener) { mOnChildClickListener = listener; }

    public void setOnChildLongClickListener(OnChildLongClickListener listener) { mOnChildLongClickListener = listener; }

    public GroupedRecyclerViewAdapter(Context context) { mContext = context; }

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

    public int getHeaderViewType(int groupPosition) { return TYPE_HEADER; }
    public int getFooterViewType(int groupPosition) { return TYPE_FOOTER; }
    public int getChildViewType(int groupPosition, int childPosition) { return TYPE_CHILD; }

    public View getEmptyView(ViewGroup parent) { return new FrameLayout(parent.getContext()); }

    private int groupSize(int g) {
        return (hasHeader(g) ? 1 : 0) + getChildrenCount(g) + (hasFooter(g) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int n = 0;
        for (int g = 0; g < getGroupCount(); g++) n += groupSize(g);
        return n;
    }

    /** TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for the item at a flat position. */
    public int getItemType(int position) {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            int size = groupSize(g);
            if (position < count + size) {
                int i = position - count;
                if (hasHeader(g) && i == 0) return TYPE_HEADER;
                if (hasFooter(g) && i == size - 1) return TYPE_FOOTER;
                return TYPE_CHILD;
            }
            count += size;
        }
        return TYPE_NO_DATA;
    }

    public int getGroupPositionForPosition(int position) {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += groupSize(g);
            if (position < count) return g;
        }
        return -1;
    }

    public int getChildPositionForPosition(int groupPosition, int position) {
        int start = 0;
        for (int g = 0; g < groupPosition; g++) start += groupSize(g);
        return position - start - (hasHeader(groupPosition) ? 1 : 0);
    }

    private int headerPosition(int groupPosition) {
        int start = 0;
        for (int g = 0; g < groupPosition; g++) start += groupSize(g);
        return start;
    }

    @Override
    public int getItemViewType(int position) {
        int type = getItemType(position);
        int g = getGroupPositionForPosition(position);
        if (type == TYPE_HEADER) return getHeaderViewType(g);
        if (type == TYPE_FOOTER) return getFooterViewType(g);
        if (type == TYPE_CHILD) return getChildViewType(g, getChildPositionForPosition(g, position));
        return TYPE_NO_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getChildLayout(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemType(position);
        int g = getGroupPositionForPosition(position);
        if (!(holder instanceof BaseViewHolder)) return;
        BaseViewHolder h = (BaseViewHolder) holder;
        if (type == TYPE_HEADER) onBindHeaderViewHolder(h, g);
        else if (type == TYPE_FOOTER) onBindFooterViewHolder(h, g);
        else if (type == TYPE_CHILD) {
            int c = getChildPositionForPosition(g, position);
            h.itemView.setOnClickListener(v -> {
                if (mOnChildClickListener != null) mOnChildClickListener.onChildClick(this, h, g, c);
            });
            h.itemView.setOnLongClickListener(v -> mOnChildLongClickListener != null && mOnChildLongClickListener.onChildLongClick(this, h, g, c));
            onBindChildViewHolder(h, g, c);
        }
    }

    public void notifyGroupInserted(int groupPosition) { notifyDataSetChanged(); }

    public void notifyGroupRemoved(int groupPosition) { notifyDataSetChanged(); }

    public void notifyChildInserted(int groupPosition, int childPosition) { notifyDataSetChanged(); }

    public void notifyChildRemoved(int groupPosition, int childPosition) { notifyDataSetChanged(); }

    public void notifyChildChanged(int groupPosition, int childPosition) {
        if (groupPosition >= 0 && groupPosition < getGroupCount() && childPosition >= 0 && childPosition < getChildrenCount(groupPosition))
            notifyItemChanged(headerPosition(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + childPosition);
    }

    public void notifyHeaderChanged(int groupPosition) {
        if (groupPosition >= 0 && groupPosition < getGroupCount() && hasHeader(groupPosition)) notifyItemChanged(headerPosition(groupPosition));
    }

    public void notifyGroupChanged(int groupPosition) {
        if (groupPosition >= 0 && groupPosition < getGroupCount()) notifyItemRangeChanged(headerPosition(groupPosition), groupSize(groupPosition));
    }
}
