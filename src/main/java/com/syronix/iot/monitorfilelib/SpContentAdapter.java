/*
 * Shows SpEntry records in a RecyclerView, one row per entry with its key, its value's simple
 * class name and its value's text. The row count comes from the items list, and onBindViewHolder
 * fills each SpViewHolder built by onCreateViewHolder from the entry at that position.
 */
package com.syronix.iot.monitorfilelib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.sp.lib.model.SpEntry;

import java.util.List;

public class SpContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Stored as passed in, not copied; may be null, which the adapter treats as an empty list.
     */
    public final List<SpEntry> items;

    public SpContentAdapter(Context context, List<SpEntry> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        List<SpEntry> list = this.items;
        // A null list gives zero rows, so no row is bound against it.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof SpViewHolder) {
            SpViewHolder spViewHolder = (SpViewHolder) viewHolder;
            SpEntry item = this.items.get(i);
            SpViewHolder.getKeyView(spViewHolder).setText(item.key);
            // Each entry's value must be non-null, since both its class and its toString are read;
            // a boxed int, for example, shows as Integer.
            SpViewHolder.getTypeView(spViewHolder).setText(item.value.getClass().getSimpleName());
            SpViewHolder.getValueView(spViewHolder).setText(item.value.toString());
        }
    }

    @NonNull
    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches row views itself; the parent is
        // passed only so layout params are resolved.
        return new SpViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_sp_content_view, viewGroup, false));
    }

    public static class SpViewHolder extends RecyclerView.ViewHolder {
        public final TextView keyView;
        public final TextView typeView;
        public final TextView valueView;

        public SpViewHolder(@NonNull View view) {
            super(view);
            this.keyView = (TextView) view.findViewById(R.id.tv_sp_key);
            this.typeView = (TextView) view.findViewById(R.id.tv_sp_type);
            this.valueView = (TextView) view.findViewById(R.id.tv_sp_value);
        }

        public static TextView getKeyView(SpViewHolder spViewHolder) {
            return spViewHolder.keyView;
        }

        public static TextView getTypeView(SpViewHolder spViewHolder) {
            return spViewHolder.typeView;
        }

        public static TextView getValueView(SpViewHolder spViewHolder) {
            return spViewHolder.valueView;
        }
    }
}
