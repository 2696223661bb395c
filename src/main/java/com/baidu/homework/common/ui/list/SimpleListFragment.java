/*
 * Shows a pull-to-refresh list in a FrameLayout and leaves subclasses to supply the layouts, view
 * holders, binding and data loading. onCreateView creates the ListPullView and then runs init,
 * which builds the inner Adapter, attaches it and starts the first loadData(false). The Adapter
 * reads the shared itemData list and passes binding, holder creation and view types back to the
 * fragment. Code that changes itemData must then notify the adapter and call refresh on the pull
 * view. Pull updates come back through onUpdate with the isMore flag.
 */
package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.base.SimpleListAdapter2;
import com.baidu.homework.common.net.NetError;
import com.dradenor.lib.R;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleListFragment<ItemType, HolderType extends SimpleListAdapter2.ViewHolder> extends BaseFragment implements ListPullView.OnUpdateListener {

    public ListPullView listPullView;
    public SimpleListAdapter2<ItemType, HolderType> adapter;
    /**
     * Backing list for the adapter's getCount and getItem. It is created eagerly, so the count is
     * 0 before the first load.
     */
    public List<ItemType> itemData = new ArrayList<ItemType>();

    /**
     * 每页数据数量
     */
    public abstract int getRn();

    /**
     * 获取layout布局资源。
     */
    public abstract int[] getLayoutResIds();

    /**
     * 绑定View
     *
     * @param position 当前数据索引。
     * @param holder   通过getViewHolder创建出来的holder。
     * @param data     与position对应的数据。
     */
    public abstract void bindView(final int position, HolderType holder, ItemType data);

    /**
     * 获取列表项类型
     */
    public abstract int getItemViewType(int position);

    /**
     * 获取ViewHolder。
     *
     * @param view     第position项的view视图。
     * @param position 第position项。
     */
    public abstract HolderType getViewHolder(View view, int position);

    /**
     * 获取数据
     */
    public abstract void loadData(boolean isMore);

    /**
     * 获取列表View
     */
    public ListPullView createListPullView() {
        // Overrides refresh so that every refresh, including those from deleteAll and deleteItem,
        // calls onRefreshListView after the base refresh has run.
        return new ListPullView(getActivity()) {
            @Override
            public void refresh(boolean isEmpty, boolean loadFail, boolean hasNext) {
                super.refresh(isEmpty, loadFail, hasNext);
                SimpleListFragment.this.onRefreshListView(this, isEmpty);
            }
        };
    }

    /**
     * 列表View刷新后回调
     */
    public void onRefreshListView(ListPullView listPullView, boolean isEmpty) {

    }

    /**
     * 删除所有列表项
     */
    public void deleteAll() {
        itemData.clear();
        adapter.notifyDataSetChanged();
        // Arguments mean empty, not a load failure, and no next page.
        listPullView.refresh(true, false, false);
    }

    /**
     * 删除当前列表项
     */
    public void deleteItem(ItemType itemData) {
        // remove drops only the first equal element. If the item is absent, the list is unchanged
        // but the adapter is still notified.
        this.itemData.remove(itemData);
        adapter.notifyDataSetChanged();
        // Only reports the empty state once the last item is gone. Otherwise the pull view's state
        // is left as it was.
        if (this.itemData.isEmpty()) {
            listPullView.refresh(true, false, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout rootView = new FrameLayout(getActivity());
        // The field is assigned inside addView so that init, called next, can use it.
        rootView.addView(listPullView = createListPullView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        init();
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.skin_bg_1));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void init() {
        int[] layoutResIds = getLayoutResIds();
        // A single id uses the one-layout constructor. Any other length, including an empty array,
        // is wrapped as one row of the varargs array; for example {a, b} becomes {{a, b}}.
        if (layoutResIds.length == 1) {
            adapter = new Adapter(getActivity(), layoutResIds[0]);
        } else {
            adapter = new Adapter(getActivity(), new int[][]{layoutResIds});
        }
        listPullView.getListView().setAdapter(adapter);
        listPullView.setOnUpdateListener(this);
        // The page size reaches the pull view before the first loadData call.
        listPullView.prepareLoad(getRn());
        loadData(false);
    }

    @Override
    public void onUpdate(boolean isMore) {
        loadData(isMore);
    }

    public ListPullView getListPullView() {
        return listPullView;
    }

    public SimpleListAdapter2<ItemType, HolderType> getAdapter() {
        return adapter;
    }

    public List<ItemType> getItemData() {
        return itemData;
    }

    public void reload() {
        // Before onCreateView, or while the pull view has no children, it loads directly.
        // Otherwise the reload goes through the pull view's dragDown.
        if (listPullView != null && listPullView.getChildCount() > 0) {
            listPullView.dragDown();
        } else {
            loadData(false);
        }
    }

    public void onFailure(NetError error) {

    }

    public ItemType getItem(int position) {
        // Out-of-range positions return null instead of throwing; for example, position 3 with 3
        // items gives null.
        if (position < 0 || position >= itemData.size()) {
            return null;
        }
        return itemData.get(position);
    }

    /**
     * Bridges SimpleListAdapter2 callbacks to the fragment's abstract methods and its itemData.
     */
    public class Adapter extends SimpleListAdapter2<ItemType, HolderType> {

        public Adapter(Context activity, int resId) {
            super(activity, resId);
        }

        public Adapter(Context activity, int[]... resIds) {
            super(activity, resIds);
        }

        @Override
        public void bindView(final int position, HolderType holder, ItemType data) {
            SimpleListFragment.this.bindView(position, holder, data);
        }

        @Override
        public HolderType onCreateViewHolder(View view, int position) {
            return getViewHolder(view, position);
        }

        @Override
        public ItemType getItem(int position) {
            return SimpleListFragment.this.getItem(position);
        }

        @Override
        public int getCount() {
            // Reads the live list size, so edits to itemData show up once notifyDataSetChanged is
            // called.
            return itemData.size();
        }

        @Override
        public int getItemViewType(final int position) {
            return SimpleListFragment.this.getItemViewType(position);
        }
    }

}
