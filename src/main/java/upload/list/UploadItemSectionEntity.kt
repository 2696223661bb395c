/*
 * List row that wraps a single upload task, which can be reassigned in place.
 */
package upload.list

import com.syronix.iot.union.ui.cloudfile.uploadlist.UploadListAdapter
import com.syronix.iot.union.upload.database.UploadTask

data class UploadItemSectionEntity(override val type: UploadListAdapter.ItemType, var uploadTask: UploadTask) : UploadSectionEntity(type)
