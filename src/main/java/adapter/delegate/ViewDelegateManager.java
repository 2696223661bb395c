/*
 * Keeps item view delegates under integer view-type keys so that a RecyclerView adapter can pick a
 * view type for each item and later bind that item through the delegate that claims it.
 * addDelegate hands out the keys, getItemViewType maps an item to a key, getDelegate looks a key
 * up again, and convert binds the data.
 */
package adapter.delegate;

import androidx.collection.SparseArrayCompat;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ViewDelegateManager<T> {

    public SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public ViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // Keys are assigned in insertion order, so the first delegate gets 0 and the second gets
        // 1; a null delegate is skipped without using up a key.
        int viewType = delegates.size();
        if (delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    public void convert(ViewHolder holder, T t, int position) {
        for (int i = 0, count = delegates.size(); i < count; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(t, position)) {
                delegate.convert(holder, t, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    public int getItemViewType(T item, int position) {
        // Scans from the last-added delegate down, so when several delegates match, the newest
        // one's key is returned; convert scans from the first.
        for (int i = delegates.size() - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public ItemViewDelegate getDelegate(int viewType) {
        // An unregistered view type yields null from the sparse array.
        return delegates.get(viewType);
    }

    public int getDelegateCount() {
        return delegates.size();
    }
}
