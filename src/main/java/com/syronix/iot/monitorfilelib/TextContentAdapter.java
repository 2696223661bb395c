/*
 * RecyclerView adapter that shows each string of a caller-supplied list in its own text row. Rows
 * are inflated from item_text_content_view and filled through TextViewHolder's name view. addItem
 * appends to that same list and notifies only the new row.
 */
package com.syronix.iot.monitorfilelib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TextContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final List<String> items;
  public final Context context;

  public void addItem(String text) {
    if (text == null) return;
    // The old size is the new item's position. With three items, the new one lands at index 3 and
    // only that row is reported as inserted.
    int startPosition = items.size();
    items.add(text);
    notifyItemRangeInserted(startPosition, 1);
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows instead of failing.
    return items == null ? 0 : items.size();
  }

  public TextContentAdapter(Context context, List<String> items) {
    this.context = context;
    // The list is stored by reference, not copied, so changes made elsewhere need a matching
    // notify call.
    this.items = items;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Every holder made by onCreateViewHolder is a TextViewHolder, so this check only skips
    // holders of other types.
    if (holder instanceof TextViewHolder) {
      TextViewHolder viewHolder = (TextViewHolder) holder;
      String item = items.get(position);
      TextViewHolder.getNameView(viewHolder).setText(item);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView =
        LayoutInflater.from(context).inflate(R.layout.item_text_content_view, parent, false);
    return new TextViewHolder(itemView);
  }

  public static class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;

    public TextViewHolder(@NonNull View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.tv_name);
    }

    public static TextView getNameView(TextViewHolder holder) {
      return holder.nameView;
    }
  }
}
