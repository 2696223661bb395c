// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.donkingliang.groupedadapter.layoutmanger;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;

/** A grid whose headers and footers take the full row; children take one cell. */
public class GroupedGridLayoutManager extends GridLayoutManager {
    private final GroupedRecyclerViewAdapter adapter;

    public GroupedGridLayoutManager(Context context, int spanCount, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        this.adapter = adapter;
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = GroupedGridLayoutManager.this.adapter.getItemType(position);
                if (type == GroupedRecyclerViewAdapter.TYPE_CHILD) {
                    int g = GroupedGridLayoutManager.this.adapter.getGroupPositionForPosition(position);
                    return getChildSpanSize(g, GroupedGridLayoutManager.this.adapter.getChildPositionForPosition(g, position));
                }
                return getSpanCount();
            }
        });
    }

    public int getChildSpanSize(int groupPosition, int childPosition) { return 1; }
}
