/*
 * Shows the feedback image paths the user has picked, plus a trailing add slot while fewer than
 * four are held. Binding marks the slot at position equal to the list size as the add slot. Every
 * row's add and delete views forward to the Listener, and delete carries the bound position.
 */
package com.syronix.iot.union.ui.feedback.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.ui.feedback.viewholder.FeedbackImageHolder
import com.syronix.iot.union.zoomimagelib2.R

class FeedbackImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onDelete(position: Int)
        fun onAddPhoto()
    }

    private var listener: Listener? = null

    private var imagePaths: ArrayList<String> = ArrayList()

    /**
     * Stores the caller's list itself, not a copy, so later changes to it appear after a refresh;
     * null keeps the old list.
     */
    fun setImagePaths(paths: ArrayList<String>?) {
        paths?.let {
            imagePaths = it
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackImageHolder {
        return FeedbackImageHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_feed_back_image, parent, false))
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        // With two paths there are three rows, the last being the add slot; at four paths the add
        // slot is gone.
        return if (imagePaths.size < 4) {
            // 还可以添加
            imagePaths.size + 1
        } else {
            imagePaths.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is FeedbackImageHolder){
            if(imagePaths.size < 4 && imagePaths.size == position){
                holder.bindImage(imagePaths,position,true)
            }else{
                holder.bindImage(imagePaths,position,false)
            }
            holder.addImageView.setOnClickListener {
                listener?.onAddPhoto()
            }
            holder.deleteImageView.setOnClickListener {
                // The position is the one captured at bind time.
                listener?.onDelete(position)
            }
        }
    }
}
