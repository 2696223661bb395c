// Stand-in for the grouped RecyclerView adapter library (not served): only the members the app calls.
package com.donkingliang.groupedadapter.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) { super(itemView); }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return (T) v;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) get(id)).setText(text);
        return this;
    }

    public BaseViewHolder setTextRes(int id, int res) {
        ((TextView) get(id)).setText(res);
        return this;
    }

    public BaseViewHolder setTextColorRes(int id, int colorRes) {
        TextView view = get(id);
        view.setTextColor(view.getContext().getResources().getColor(colorRes, null));
        return this;
    }

    public BaseViewHolder setImageResource(int id, int res) {
        ((ImageView) get(id)).setImageResource(res);
        return this;
    }
}
