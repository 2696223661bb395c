/*
 * Shows the image strings given at construction, one PicListHolder per entry, each loading its own
 * string through loadImage.
 */
package com.syronix.iot.union.ui.answer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.ui.answer.holder.PicListHolder
import com.syronix.iotunion.R

class PicListAdapter(private var imageList: List<String>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // An empty list yields 0, which equals its size, so both branches amount to
        // imageList.size.
        return if (imageList.isNotEmpty()){
            imageList.size
        } else {
            0
        }
    }

    /**
     * The cast holds because onCreateViewHolder creates a PicListHolder for every view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PicListHolder).loadImage(imageList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_detail_pic, parent, false)
        return PicListHolder(view)
    }
}
