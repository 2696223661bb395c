/*
 * A DiffUtil callback for two fragment lists. Items match when their fragment classes have the
 * same simple-name hash, and contents match only when both positions hold the very same instance.
 * Set both lists before diffing. Each comparison checks the indices first, so an out-of-range
 * position gives false instead of throwing.
 */
package com.syronix.iot.union.baseclasslib.viewpager2;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * pager 的diff工具
 */
public class ViewPagerDiffCallback<T extends Fragment> extends DiffUtil.Callback {

    public List<T> oldList;
    public List<T> newList;

    /**
     * 按对象引用对比两个位置的内容，先检查下标是否越界
     */
    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // Reference equality: a new instance of the same class counts as changed content.
        return oldList.size() > oldPosition && newList.size() > newPosition
                && oldList.get(oldPosition) == newList.get(newPosition);
    }

    /**
     * 按 Fragment 类名的 hashCode 判断两个位置是否为同一 item
     */
    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        //先检查下标，防止越界
        return oldList.size() > oldPosition && newList.size() > newPosition
                && oldList.get(oldPosition).getClass().getSimpleName().hashCode()
                == newList.get(newPosition).getClass().getSimpleName().hashCode();
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldPosition, int newPosition) {
        return super.getChangePayload(oldPosition, newPosition);
    }

    /**
     * 新列表大小
     */
    @Override
    public int getNewListSize() {
        return newList.size();
    }

    /**
     * 旧列表大小
     */
    @Override
    public int getOldListSize() {
        return oldList.size();
    }
}
