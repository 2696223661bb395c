/*
 * Chooses and loads the cover image for one upload list row. loadCover prefers a thumbnail whose
 * path is built from the task's file path, and the fallback depends on the task's source.
 * BAIDU_YUN tasks get a fixed icon, and other tasks get the file itself, its content uri, or an
 * icon for the document type. setViewVisibility is a chainable helper for hiding or showing child
 * views by id.
 */
package com.syronix.iot.union.ui.cloudfile.uploadlist

import android.view.View
import android.widget.ImageView
import androidx.annotation.IdRes
import upload.util.FileUtils2
import app.ui.util2.isEpub
import app.ui.util2.isImage
import app.ui.util2.isPdf
import app.ui.util2.isWord
import com.bumptech.glide.Glide
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.syronix.iot.union.upload.data.UploadSource
import com.syronix.iot.union.upload.database.UploadTask
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.File

open class BaseUploadViewHolder(view: View) :
    BaseViewHolder(view) {


    fun loadCover(
        scaleType: BitmapTransformation,
        roundCorner: RoundedCorners,
        file: File,
        task: UploadTask
    ) {
        val context = itemView.context
        // BAIDU_YUN tasks never fall back to the original file or uri; without a usable thumbnail
        // they always get the fixed upload icon.
        if (task.uploadSource == UploadSource.BAIDU_YUN) {
            val thumbnailFile = File(FileUtils2.buildThumbnailPath(task.filePath))
            // Both checks must pass before Glide is asked to load the thumbnail; otherwise the
            // icon is set directly.
            if (thumbnailFile.isImage() && thumbnailFile.exists()) {
                Glide.with(context)
                    .load(thumbnailFile)
                    .placeholder(R.drawable.ic_baidu_upload_icon)
                    .transform(scaleType, roundCorner)
                    .into(get<ImageView>(R.id.cover))
            } else {
                setImageResource(R.id.cover, R.drawable.ic_baidu_upload_icon)
            }
        } else {
            val thumbnailFile = File(FileUtils2.buildThumbnailPath(task.filePath))
            if (thumbnailFile.isImage() && thumbnailFile.exists()) {
                Glide.with(context)
                    .load(thumbnailFile)
                    .placeholder(R.color.text_color_A3A3A3)
                    .transform(scaleType, roundCorner)
                    .into(get<ImageView>(R.id.cover))
            } else {
                // Image files load from disk when present and otherwise from task.uri, so an image
                // whose path no longer exists can still be shown.
                if (file.isImage()) {
                    if (file.exists()) {
                        Glide.with(context)
                            .load(file)
                            .placeholder(R.color.text_color_A3A3A3)
                            .transform(scaleType, roundCorner)
                            .into(get<ImageView>(R.id.cover))
                    } else {
                        Glide.with(context)
                            .load(task.uri)
                            .placeholder(R.color.text_color_A3A3A3)
                            .transform(scaleType, roundCorner)
                            .into(get<ImageView>(R.id.cover))
                    }
                } else {
                    // Non-image files get a static icon picked in the order PDF, Word, EPUB. Any
                    // other type gets the same color resource used as the loading placeholder.
                    val resId = if (file.isPdf()) {
                        R.drawable.ic_doc_pdf
                    } else if (file.isWord()) {
                        R.drawable.ic_doc_word
                    } else if (file.isEpub()) {
                        R.drawable.ic_doc_epub
                    } else {
                        R.color.text_color_A3A3A3
                    }
                    setImageResource(R.id.cover, resId)
                }
            }
        }

    }

    /**
     * Declared as a member extension, so it is callable only inside this holder and its
     * subclasses. hidden=true gives GONE, so the view takes no layout space, and the receiver is
     * returned for chaining.
     */
    fun BaseViewHolder.setViewVisibility(
        @IdRes id: Int,
        hidden: Boolean
    ): BaseViewHolder {
        val view = get<View>(id)
        view.visibility = if (hidden) View.GONE else View.VISIBLE
        return this
    }
}
