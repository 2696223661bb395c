/*
 * Binds one cell of the feedback image grid, which is either the add button or an uploaded picture
 * with a delete icon.
 */
package com.syronix.iot.union.ui.feedback.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.zoomimagelib2.R

class FeedbackImageHolder(view: View) :RecyclerView.ViewHolder(view) {

    val addImageView: ImageView = view.findViewById(R.id.iv_add)
    private val uploadImageView: ImageView = view.findViewById(R.id.iv_upload)
    val deleteImageView: ImageView = view.findViewById(R.id.iv_delect)

    fun bindImage(imagePath: List<String>, position: Int, addImage: Boolean) {
        addImageView.visibility = if (addImage) View.VISIBLE else View.GONE
        uploadImageView.visibility = if (addImage) View.GONE else View.VISIBLE
        deleteImageView.visibility = if (addImage) View.GONE else View.VISIBLE
        // imagePath is indexed only for picture cells, so the add cell's position need not be a
        // valid index into the list.
        if (!addImage) {
            ImageLoaderUtils.loadImage(uploadImageView.context,imagePath[position],uploadImageView)
        }
    }
}
