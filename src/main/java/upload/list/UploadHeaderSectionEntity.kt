/*
 * Header row of the upload list that groups its task rows under one header type.
 */
package upload.list

import com.syronix.iot.union.ui.cloudfile.uploadlist.UploadListAdapter

import java.util.LinkedList

data class UploadHeaderSectionEntity(
    val headerType: UploadListAdapter.HeaderType,
    val items: LinkedList<UploadItemSectionEntity>
) : UploadSectionEntity(UploadListAdapter.ItemType.HEADER)
