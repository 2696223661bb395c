/*
 * Turns an AppList into a flat list of typed rows for one RecyclerView, and maps each row type to
 * its own view holder and layout. setAppList stores the list, rebuilds items and redraws
 * everything, so items must change only through it for getItemCount and getItemViewType to stay in
 * step. Hot rows and app rows forward their clicks to the two constructor callbacks, and
 * statusClick is also given the row's position.
 */
package com.syronix.iot.union.ui.watchmanager.appcenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.App
import com.syronix.iot.union.mid.app_api.bean.AppList
import com.syronix.iot.union.ui.watchmanager.appcenter.viewholder.AppCenterAllViewHolder
import com.syronix.iot.union.ui.watchmanager.appcenter.viewholder.AppCenterHotViewHolder
import com.syronix.iot.union.ui.watchmanager.appcenter.viewholder.AppCenterImageViewHolder
import com.syronix.iot.union.ui.watchmanager.appcenter.viewholder.AppCenterTitleViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class AppCenterAdapter(
    private val appClick: ((App) -> Unit),
    private val statusClick: ((App, Int) -> Unit)
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows in display order: the image header, a hot row only when hots is non-empty, the title
     * row, then one row per app. With 2 hots and 3 apps that is 6 rows, with the first app at
     * position 3. A null list gives just the header and the title.
     */
    val items = mutableListOf<ListItem>()
    private var appList: AppList? = null

    object ViewType {
        const val IMAGE = 0
        const val HOT = 1
        const val ALL = 2
        const val ALL_TITLE = 3
    }

    class ListItem(
        val viewType: Int,
        val hot: List<App> = emptyList(),
        val app: App? = null
    )

    fun setAppList(appList: AppList?) {
        this.appList = appList
        rebuildItems()
        notifyDataSetChanged()
    }

    private fun rebuildItems() {
        items.run {
            clear()
            add(ListItem(ViewType.IMAGE))
            val hots = appList?.hots ?: emptyList()
            if (hots.isNotEmpty()) {
                add(ListItem(ViewType.HOT, hot = hots))
            }
            add(ListItem(ViewType.ALL_TITLE))
            appList?.list?.forEach {
                add(ListItem(ViewType.ALL, app = it))
            }
        }
    }

    override fun getItemCount() = items.size


    override fun getItemViewType(position: Int) = items[position].viewType


    /**
     * Any view type other than the three named ones, ALL included, gets the plain app layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.IMAGE -> AppCenterImageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_app_center_image, parent, false)
            )

            ViewType.HOT -> AppCenterHotViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_app_center_hot, parent, false)
            )

            ViewType.ALL_TITLE -> AppCenterTitleViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_app_center_title, parent, false)
            )

            else -> AppCenterAllViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_app_center, parent, false)
            )
        }
    }

    /**
     * The image header has no branch here, so it is shown as inflated. The position captured into
     * statusClick is the adapter position at bind time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AppCenterHotViewHolder) {
            items[position].apply {
                holder.setData(
                    hot,
                    appClick = { appClick(it) },
                    statusClick = { statusClick(it, position) })
            }
        } else if (holder is AppCenterTitleViewHolder) {
            // the title row has nothing to bind
        } else if (holder is AppCenterAllViewHolder) {
            items[position].apply {
                holder.setData(app, position, items.size,
                    appClick = { appClick(it) },
                    statusClick = { statusClick(it, position) })
            }
        }
    }
}
