/*
 * Generic ListView adapter that inflates each row from a single layout, or from a table mapping
 * item type to layout, and leaves data binding to the subclass's bindView. getView asks getItem
 * for the row, returns an empty placeholder View for null items, and inflates a layout only when
 * there is no reusable convertView. In multi-type mode, a subclass must override getItemViewType
 * so that it returns the type keys passed to the constructor.
 */
package com.baidu.homework.base;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * 一个简便的通用ListViewAdapter，支持单一布局或多个itemType与布局的对应
 */
public abstract class SimpleListAdapter<ItemType> extends BaseAdapter {
    private int singleItemLayoutId;
    private int itemTypeCount;
    private SparseIntArray itemTypeMap;
    private Context context;

    public SimpleListAdapter(Context context, int singleItemLayoutId) {
        this.context = context;
        this.singleItemLayoutId = singleItemLayoutId;
        this.itemTypeCount = 1;
    }

    /**
     * Each array is a pair {itemType, layoutId}; for example {0, 100}, {1, 200} registers two view
     * types. Only the first two elements of each array are read.
     */
    public SimpleListAdapter(Context context, int[]... itemTypes) {
        this.context = context;
        if (itemTypes == null || itemTypes.length == 0) {
            throw new RuntimeException("itemTypes不能为空");
        }
        this.itemTypeCount = itemTypes.length;
        itemTypeMap = new SparseIntArray(itemTypeCount);
        Set<Integer> itemTypeSet = new HashSet<Integer>();
        Set<Integer> layoutSet = new HashSet<Integer>();
        for (int[] itemType : itemTypes) {
            itemTypeSet.add(itemType[0]);
            layoutSet.add(itemType[1]);
            itemTypeMap.put(itemType[0], itemType[1]);
        }
        // A repeated type or layout makes its set smaller than the input; for example {0, 100},
        // {0, 200} leaves one type for two pairs, so construction fails.
        if (itemTypeSet.size() < itemTypes.length || layoutSet.size() < itemTypes.length) {
            throw new RuntimeException("已经有相同的itemType存在，请检查构造SimpleListAdapter的itemTypes数组是否有重复");
        }
    }

    @Override
    public abstract ItemType getItem(int position);

    /**
     * itemType的数量
     */
    @Override
    public final int getViewTypeCount() {
        return this.itemTypeCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 绑定每个item的view
     */
    public abstract void bindView(int position, View convertView, ItemType item);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemType item = getItem(position);
        if (item == null) { // 保持仍然有一个非空的view
            return new View(context);
        }
        // Placeholder views made for null items are plain View instances, so they are never bound
        // and a real layout is inflated in their place.
        if (convertView == null || convertView.getClass() == View.class) {
            int layoutId = 0;
            if (itemTypeMap == null) {
                layoutId = singleItemLayoutId;
            } else {
                layoutId = itemTypeMap.get(getItemViewType(position));
                // SparseIntArray.get yields 0 for an unmapped key, so any type that was not
                // registered ends up here.
                if (layoutId == 0) {
                    throw new RuntimeException(String.format("找不到对应的LayoutId(postion=%d itemType=%d),您是否没有覆盖SimpleListAdapter.getItemViewType方法?", position, getItemViewType(position)));
                }
            }
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            bindView(position, convertView, item);
        } else {
            bindView(position, convertView, item);
        }
        return convertView;
    }

}
