/*
 * RecyclerView adapter that shows a list of File objects as rows with an icon, name, date, and
 * either a size or a "more" marker. onCreateViewHolder inflates a row, wraps it in a
 * FileItemHolder, and wires its click handlers once. onBindViewHolder then fills that holder for
 * whatever position it is reused for. The click handlers read the listener fields and the holder's
 * position only when a click happens, so listeners set after rows exist still take effect.
 */
package com.syronix.iot.monitorfilelib;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.iot.filemonitor.FileStats;
import app.core.iot.filemonitor.FileUtils;

import java.io.File;
import java.util.List;

/**
 * Describe: file & directory shown Adapter
 */
public class FileDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Held by reference and read on every count and bind, so the adapter reflects the list's
     * current contents.
     */
    public final List<File> files;
    public OnItemClickListener clickListener;
    public OnItemLongClickListener longClickListener;

    public FileDataAdapter(Context context, List<File> files) {
        this.context = context;
        this.files = files;
    }

    /**
     * Runs once per new holder; a null holder is ignored. Each handler looks up the listener and
     * the holder's position at click time, so a recycled holder reports the row it currently
     * shows.
     */
    public final void setupItemListeners(final FileItemHolder holder) {
        if (holder == null) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is
                    // being removed, and that value reaches the listener as is.
                    int adapterPosition = holder.getAdapterPosition();
                    clickListener.onItemClick(v, adapterPosition);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    return longClickListener.onItemLongClick(v, adapterPosition);
                }
                // With no long-click listener the event is not consumed.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return files == null ? 0 : files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        File file = files.get(position);
        // A null entry, or a holder of another type, leaves the row's views as they were from
        // their previous bind.
        if (holder instanceof FileItemHolder && file != null) {
            FileItemHolder itemHolder = ((FileItemHolder) holder);
            itemHolder.name.setText(file.getName());
            itemHolder.date.setText(FileStats.getDateText(file));
            // Both branches set the visibility of `more` and `size` because recycled holders keep
            // whatever the last bind left.
            if (file.isDirectory()) {
                itemHolder.icon.setImageResource(R.drawable.sand_box_dir_icon);
                itemHolder.more.setVisibility(View.VISIBLE);
                itemHolder.size.setVisibility(View.GONE);
            } else {
                // The extension must equal "jpg", "txt" or "db" exactly; anything else, including
                // no extension, gets the generic file icon.
                if (FileUtils.getExtension(file).equals("jpg")) {
                    itemHolder.icon.setImageResource(R.drawable.sand_box_jpg_icon);
                } else if (FileUtils.getExtension(file).equals("txt")) {
                    itemHolder.icon.setImageResource(R.drawable.sand_box_txt_icon);
                }else if (FileUtils.getExtension(file).equals("db")) {
                    itemHolder.icon.setImageResource(R.drawable.sand_box_file_db);
                } else {
                    itemHolder.icon.setImageResource(R.drawable.sand_box_file_icon);
                }
                itemHolder.more.setVisibility(View.GONE);
                itemHolder.size.setVisibility(View.VISIBLE);
                SpannableString s1 = FileUtils.formatSize(FileStats.getSize(file));
                itemHolder.size.setText(s1);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies its layout params while RecyclerView
        // attaches the view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_list_file_view, parent, false);
        FileItemHolder fileItemHolder = new FileItemHolder(inflate);
        setupItemListeners(fileItemHolder);
        return fileItemHolder;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    /**
     * Looks up the five child views once, so each bind avoids repeated findViewById calls.
     */
    public static class FileItemHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView name;
        public final TextView date;
        public final TextView size;
        public final ImageView more;

        public FileItemHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            date = itemView.findViewById(R.id.tv_date);
            size = itemView.findViewById(R.id.tv_size);
            more = itemView.findViewById(R.id.iv_more);
        }
    }
}
