/*
 * Lists grade entries as a mix of section headers and selectable grade cells, choosing each row's
 * style from the entry's grade code. setItems replaces the backing list and refreshes every row.
 * onBindViewHolder styles each row by its code, enabled state and name length. The click listener,
 * set once per holder, reports only code-2 rows to the registered OnItemClickListener.
 */
package com.syronix.iot.union.ui.userprofile.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syronix.iot.union.zoomimagelib2.R;

import app.student.GradeInfo2;

import java.util.ArrayList;
import java.util.List;

public class SpanTypeAdapter extends RecyclerView.Adapter<SpanTypeAdapter.GradeViewHolder> {
    /**
     * The adapter owns this list; setItems refills it in place, so the final reference never
     * changes.
     */
    public final List<GradeInfo2> items = new ArrayList<>();
    public final Context context;

    public SpanTypeAdapter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public GradeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_grade_content, viewGroup, false);
        final GradeViewHolder gradeViewHolder = new GradeViewHolder(view);
        gradeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured at creation, because
                    // the holder is reused for other rows. The range check drops clicks while the
                    // position is unknown (-1) or past the end of the list.
                    int adapterPosition = gradeViewHolder.getAdapterPosition();
                    if (items != null && items.size() > adapterPosition && adapterPosition >= 0) {
                        GradeInfo2 gradeInfo2 = items.get(adapterPosition);
                        if (gradeInfo2.getGradeCode() == 2) { //非标题进行点击
                            onItemClickListener.onItemClick(adapterPosition);
                        }
                    }

                }
            }
        });
        return gradeViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull GradeViewHolder gradeViewHolder, int position) {
        GradeInfo2 gradeInfo2 = items.get(position);
        // Code 1 rows show only tagView. Every other code shows gradeView, though only code 2
        // responds to clicks.
        if (gradeInfo2.getGradeCode() == 1) { //标题，非点击
            gradeViewHolder.gradeView.setVisibility(View.GONE);
            gradeViewHolder.tagView.setVisibility(View.VISIBLE);
            gradeViewHolder.tagView.setText(gradeInfo2.getName());
        } else {
            gradeViewHolder.gradeView.setVisibility(View.VISIBLE);
            gradeViewHolder.tagView.setVisibility(View.GONE);
            gradeViewHolder.gradeView.setText(gradeInfo2.getName());
            // Enabled cells get the highlight text and background colours; disabled cells get the
            // neutral pair.
            if (gradeInfo2.isEnabled()) {
                gradeViewHolder.gradeView.setTextColor(context.getResources().getColor(R.color.tab_color_fe5c1e));
                gradeViewHolder.gradeView.setBackgroundColor(context.getResources().getColor(R.color.background_color_fff2ed));
            } else {
                gradeViewHolder.gradeView.setTextColor(context.getResources().getColor(R.color.text_color_626466));
                gradeViewHolder.gradeView.setBackgroundColor(context.getResources().getColor(R.color.border_color_F5F6F7));
            }
            if (gradeInfo2.getName().length() >= 3) { //文字为3或者3以上时进行文字缩放布局
                // Longer names shrink: the size is 260 divided by the character count, capped at
                // 41. For 4 characters, 65 is capped to 41; for 10 characters it is 26.
                Float spTextSize = 260.0f / gradeInfo2.getName().length();
                if (spTextSize > 41) {
                    spTextSize = 41f;
                }
                // setTextSize takes sp, and the value is first divided by the screen density: 26
                // on a density-2 screen becomes 13sp.
                gradeViewHolder.gradeView.setTextSize(spTextSize / gradeViewHolder.itemView.getResources().getDisplayMetrics().density);
            }
        }

    }

    public void setItems(List<GradeInfo2> items) {
        this.items.clear();
        this.items.addAll(items);
        // A full refresh is needed because the whole list is replaced.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class GradeViewHolder extends RecyclerView.ViewHolder {
        public final TextView gradeView;
        public final TextView tagView;

        public GradeViewHolder(View view) {
            super(view);
            gradeView = view.findViewById(R.id.rtv_grade_view);
            tagView = view.findViewById(R.id.tv_grade_tag);
        }
    }

    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
