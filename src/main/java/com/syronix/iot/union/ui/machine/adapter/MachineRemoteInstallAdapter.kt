/*
 * A multi-type list adapter that turns five wrapper item classes (category list, horizontal group,
 * search result, empty message, banner) into rows, each backed by its own layout and custom view.
 * Banner rows get a dedicated view holder from onCreateDefViewHolder so convert can drive the
 * holder's banner adapter. All other types use the library's default holder. Every bound view
 * receives the same four device parameters, which convert reads at bind time. Call setDeviceParams
 * before the items are bound, because rows that are already on screen keep the old values until
 * they bind again.
 */
package com.syronix.iot.union.ui.machine.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.PadAppInfo
import com.syronix.iot.union.mid.app_api.bean.PadAppStoreList
import com.syronix.iot.union.ui.machine.adapter.holder.MachineRemoteInstallBannerViewHolder
import com.syronix.iot.union.ui.machine.view.RemoteInstallAppCategoryView
import com.syronix.iot.union.ui.machine.view.RemoteInstallAppInfoView
import com.syronix.iot.union.zoomimagelib2.R

class MachineRemoteInstallAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Device parameters handed to every row view in convert; they stay 0 or empty until
     * setDeviceParams is called.
     */
    private var cid = 0L
    private var sn = ""
    private var pid = ""
    private var deviceId = 0L

    init {
        // The type codes here must match the itemType of the wrapper classes below. Category and
        // horizontal group share one layout and differ only in the mode that convert sets on the
        // view.
        addItemType(TYPE_BANNER_CONTAINER, R.layout.item_remote_install_banner_container)
        addItemType(TYPE_CATEGORY, R.layout.item_remote_install_category)
        addItemType(TYPE_HORIZONTAL_GROUP, R.layout.item_remote_install_category)
        addItemType(TYPE_SEARCH, R.layout.item_remote_install_info)
        addItemType(TYPE_EMPTY, R.layout.item_remote_empty)
    }

    /**
     * Only the banner type gets a custom holder so that convert can reach its banner adapter; any
     * other type falls through to the default holder.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            TYPE_BANNER_CONTAINER -> {
                val convertView = parent.getItemView(R.layout.item_remote_install_banner_container)
                return MachineRemoteInstallBannerViewHolder(convertView)
            }
        }
        return super.onCreateDefViewHolder(parent, viewType)
    }

    /**
     * Most branches check the concrete wrapper class before reading its data, so an item whose
     * type code and class disagree leaves the row unbound. The banner branch instead relies on
     * only BannerData reporting type 4.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            TYPE_CATEGORY -> {
                if (item is GroupData) {
                    val itemView =
                        holder.getView<RemoteInstallAppCategoryView>(R.id.riacv_view)
                    itemView.setType(RemoteInstallAppCategoryView.TYPE_NORMAL)
                    itemView.setData(item.data, cid, sn, pid, deviceId)
                }
            }
            TYPE_HORIZONTAL_GROUP -> {
                if (item is HorizontalGroupData) {
                    val itemView =
                        holder.getView<RemoteInstallAppCategoryView>(R.id.riacv_view)
                    itemView.setType(RemoteInstallAppCategoryView.TYPE_HENG_TU)
                    itemView.setHengTuData(item.data, cid, sn, pid, deviceId)
                }
            }
            TYPE_SEARCH -> {
                if (item is SearchData) {
                    val itemView =
                        holder.getView<RemoteInstallAppInfoView>(R.id.riaiv_view)
                    itemView.setData(item.data, cid, sn, pid, deviceId)
                }
            }
            TYPE_EMPTY -> {
                if (item is EmptyData) {
                    val itemView = holder.getView<TextView>(R.id.tv_no_data)
                    itemView.text = item.content
                }
            }
            TYPE_BANNER_CONTAINER -> {
                // If the holder was not built by the banner path in onCreateDefViewHolder, the row
                // is left unbound.
                val viewHolder = holder as? MachineRemoteInstallBannerViewHolder
                viewHolder?.let {
                    // Order per bind: tracking parameters first, then the new app list, then the
                    // initial scroll is posted.
                    it.bannerAdapter.setTrackingInfo(cid, sn, pid, deviceId)
                    it.bannerAdapter.updateApps((item as BannerData).data.apps)
                    it.postInitialScroll()
                }
            }
        }
    }

    /**
     * Only stores the values; the fields are read in convert, so a change reaches only rows that
     * bind after it.
     */
    fun setDeviceParams(cid: Long, sn: String, pid: String, deviceId: Long) {
        this.cid = cid
        this.sn = sn
        this.pid = pid
        this.deviceId = deviceId
    }

    // 分类item
    data class GroupData(val data: PadAppStoreList) :
        MultiItemEntity {
        override val itemType: Int
            get() = TYPE_CATEGORY
    }

    //分组横滑tab
    data class HorizontalGroupData(val data: PadAppStoreList) :
        MultiItemEntity {
        override val itemType: Int
            get() = TYPE_HORIZONTAL_GROUP
    }

    // 搜索结果item
    data class SearchData(val data: PadAppInfo) : MultiItemEntity {
        override val itemType: Int
            get() = TYPE_SEARCH
    }

    // 空数据item
    data class EmptyData(val content: String) : MultiItemEntity {
        override val itemType: Int
            get() = TYPE_EMPTY
    }

    // banner容器
    data class BannerData(val data: PadAppStoreList) : MultiItemEntity {
        override val itemType: Int
            get() = TYPE_BANNER_CONTAINER
    }

    companion object {
        /**
         * The codes are not declared in numeric order (horizontal group is 5), but they must stay
         * distinct because addItemType keys layouts by them.
         */
        const val TYPE_CATEGORY = 1
        const val TYPE_HORIZONTAL_GROUP = 5
        const val TYPE_SEARCH = 2
        const val TYPE_EMPTY = 3
        const val TYPE_BANNER_CONTAINER = 4
    }
}
