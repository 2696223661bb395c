/*
 * Feeds a list of menu items to a list view, one row per item showing an optional icon and a text.
 * Rows are inflated once and then reused. A holder stored in each row's tag keeps its icon and
 * text views, so recycled rows skip the lookups. getCount treats a null list as empty.
 */
package menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syronix.design.R;
import com.syronix.design.menu.listener.IItemData;

import java.util.List;

public class MenuItemAdapter<T extends IItemData> extends BaseAdapter {
    public Context context;
    public List<T> items;

    public MenuItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 viewHolder;
        if (view == null) {
            // Inflating with the parent but with attachToRoot false gives the row the parent's
            // layout params without adding it.
            view = LayoutInflater.from(context).inflate(R.layout.uxc_pull_down_menu_list_item_view, viewGroup, false);
            viewHolder = new ViewHolder2();
            viewHolder.icon = (ImageView) view.findViewById(R.id.menu_icon);
            viewHolder.text = (TextView) view.findViewById(R.id.menu_text);
            view.setTag(viewHolder);
        }
        else {
            // A recycled row that still has a parent is detached first, so it can be returned and
            // attached again without the error for a view with two parents.
            if (view.getParent() != null) {
                ((ViewGroup)view.getParent()).removeView(view);
            }
        }
        viewHolder = (ViewHolder2) view.getTag();

        T item = items.get(i);
        // getItemId is used here as a drawable resource; 0 means no icon, so the icon is set to
        // GONE and takes no space.
        if (item.getItemId() == 0) {
            viewHolder.icon.setVisibility(View.GONE);
        }
        else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(item.getItemId());
        }
        viewHolder.text.setText(item.getItemText());
        return view;
    }

    public class ViewHolder2 {
        public ImageView icon;
        public TextView text;
    }
}
