/*
 * Adapts a list of MenuItem objects to rows of an inflated menu list-item layout, each row showing
 * an icon and a title. Row views are reused through a ViewHolder stored as the view's tag.
 * getCount treats a null list as empty, while getItem and getView index the list directly.
 */
package app.menu.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syronix.design.R;

import app.menu.popup.contract.MenuItem;

import java.util.List;

public class MenuItemAdapter<T extends MenuItem> extends BaseAdapter {

    public Context context;
    public List<T> items;

    public MenuItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int pos) {
        // Throws for a null list or for an index outside the list.
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.uxc_pull_down_menu_list_item_view, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.menu_icon);
            holder.text = (TextView) convertView.findViewById(R.id.menu_text);
            convertView.setTag(holder);
        } else {
            // A recycled view that is still attached to a parent is detached before it is filled
            // and returned.
            if (convertView.getParent() != null) {
                ((ViewGroup) convertView.getParent()).removeView(convertView);
            }
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();

        MenuItem item = items.get(position);
        // An item id of 0 hides the icon; any other value is passed to setImageResource as a
        // resource id.
        if (item.getItemId() == 0) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(item.getItemId());
        }
        holder.text.setText(item.getTitle());
        return convertView;
    }

    public class ViewHolder {
        public ImageView icon;
        public TextView text;

    }

}
