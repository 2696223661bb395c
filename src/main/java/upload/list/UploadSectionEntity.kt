/*
 * Base list entry that turns an ItemType into the adapter's view type and header flag.
 */
package upload.list

import com.chad.library.adapter.base.entity.SectionEntity
import com.syronix.iot.union.ui.cloudfile.uploadlist.UploadListAdapter

open class UploadSectionEntity(open val type: UploadListAdapter.ItemType) : SectionEntity {
    override val itemType: Int
        get() = if (type == UploadListAdapter.ItemType.HEADER) -99 else type.ordinal
    override val isHeader: Boolean get() = type == UploadListAdapter.ItemType.HEADER
}
