/*
 * Binds finished upload rows. bind sends UPLOADED_WORD_ITEM to the word path and every other type
 * to the common path, and both paths fill the name, a formatted size and a cover through the base
 * holder's helpers. The device given to setDevice decides which word transcoding note is shown, so
 * it has to be set before bind.
 */
package com.syronix.iot.union.ui.cloudfile.uploadlist

import android.view.View
import app.device.config.isAxxFamilyDevice
import app.ui.util2.formatSize
import upload.list.UploadItemSectionEntity
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.upload.database.UploadTask
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.File

class UploadedItemViewHolder(view: View) : BaseUploadViewHolder(view) {

    private var device: Device? = null

    fun bind(
        scaleType: BitmapTransformation,
        roundCorner: RoundedCorners,
        uploadTaskEntity: UploadItemSectionEntity
    ) {
        val uploadTask = uploadTaskEntity.uploadTask
        when(uploadTaskEntity.type) {
            UploadListAdapter.ItemType.UPLOADED_WORD_ITEM -> {
                bindWordItem(scaleType, roundCorner, uploadTask)
            }
            else -> {
                bindCommonItem(scaleType, roundCorner, uploadTask)
            }
        }
    }

    fun setDevice(device: Device?) {
        this.device = device
    }


    // 常规文件Item
    private fun bindCommonItem(
        scaleType: BitmapTransformation,
        roundCorner: RoundedCorners,
        uploadTask: UploadTask
    ) {
        val file = File(uploadTask.filePath)
        // Prefers the display size when it is positive, e.g. an uploadShowTotalSize of null or 0
        // falls back to totalSize.
        val totalSize = uploadTask.uploadShowTotalSize?.takeIf { it > 0 } ?: uploadTask.totalSize
        setText(R.id.fileName, uploadTask.fileName)
        setText(R.id.size, formatSize(totalSize))
        loadCover(scaleType, roundCorner, file, uploadTask)
    }

    // word Item
    private fun bindWordItem(
        scaleType: BitmapTransformation,
        roundCorner: RoundedCorners,
        uploadTask: UploadTask
    ) {
        // word 文件转码提示
        val noteRes = if (device != null && isAxxFamilyDevice(device)) {
            // Axx-family devices get the inkpad note; any other device, or no device at all, gets
            // the pad note below.
            R.string.inkpad_upload_list_word_transform_note
        } else {
            R.string.pad_upload_list_word_transform_note
        }
        val file = File(uploadTask.filePath)
        setText(R.id.fileName, uploadTask.fileName)
        // Unlike the common row, the word row always shows the raw totalSize and ignores
        // uploadShowTotalSize.
        setText(R.id.size, formatSize(uploadTask.totalSize))
        setTextRes(R.id.note, noteRes)
        loadCover(scaleType, roundCorner, file, uploadTask)
    }

}
