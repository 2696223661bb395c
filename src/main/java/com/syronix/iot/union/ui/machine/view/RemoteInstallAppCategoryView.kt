/*
 * A card for one app-store category, showing a title, a horizontal list of its apps and a "view
 * all" link to the full category. `setType` chooses which of two adapters the list uses. `setData`
 * or `setHengTuData` then fills the view, and each of them fills only its own adapter, so the type
 * and the setter should match. Both setters go through `setCommonData`, which sets the title and
 * the link's navigation target.
 */
package com.syronix.iot.union.ui.machine.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.navigation.directions.AppDirections
import app.ui.util2.navigateWithAnim
import com.syronix.iot.union.mid.app_api.bean.PadAppStoreList
import com.syronix.iot.union.ui.machine.adapter.MachineRemoteInstallAppHRvAdapter
import com.syronix.iot.union.ui.machine.adapter.MachineRemoteInstallHengTuAdapter
import com.syronix.iot.union.zoomimagelib2.R

class RemoteInstallAppCategoryView : FrameLayout {

    private var tvTitle: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var tvAll: TextView? = null
    private var groupAll: View? = null
    /**
     * Lazy, but `init` reads it at once, so it always exists; `hengTuAdapter` is only built when
     * `setType` or `setHengTuData` first touches it.
     */
    private val adapter: MachineRemoteInstallAppHRvAdapter by lazy {
        MachineRemoteInstallAppHRvAdapter()
    }
    private val hengTuAdapter: MachineRemoteInstallHengTuAdapter by lazy {
        MachineRemoteInstallHengTuAdapter()
    }
    private var type = TYPE_NORMAL


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Runs from every constructor. It inflates the layout into this view and caches the child
     * views; all later access to them uses safe calls.
     */
    private fun init() {
        inflate(context, R.layout.view_remote_install_category, this)
        tvTitle = findViewById(R.id.tv_title)
        recyclerView = findViewById(R.id.rv_recycler_view)
        tvAll = findViewById(R.id.tv_all)
        groupAll = findViewById(R.id.group_all)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // Starts with the normal adapter so the list has one before any `setType` call.
        recyclerView?.adapter = adapter
    }

    /**
     * Each call replaces the link's listener, which captures this category's id and name;
     * `showHengTu` is passed on as the navigation flag.
     */
    fun setCommonData(
        data: PadAppStoreList,
        cid: Long,
        sn: String,
        pid: String,
        deviceId: Long,
        showHengTu: Boolean = false
    ) {
        tvTitle?.text = data.name
        tvAll?.setOnClickListener {
            val directions =
                AppDirections.factory.namedSnFlagAction(data.id, data.name, deviceId, cid, sn, pid, showHengTu)
            this.navigateWithAnim(directions)
        }
    }

    fun setData(
        data: PadAppStoreList,
        cid: Long,
        sn: String,
        pid: String,
        deviceId: Long
    ) {
        setCommonData(data, cid, sn, pid, deviceId)
        adapter.cid = cid
        adapter.sn = sn
        adapter.pid = pid
        adapter.deviceId = deviceId
        // Keeps at most `SHOW_APP_MAX` apps in groups of three, e.g. 8 apps become
        // [[a1,a2,a3],[a4,a5,a6]] and 4 apps become [[a1,a2,a3],[a4]].
        val chunked = data.apps.take(SHOW_APP_MAX).chunked(3)
        // The whole grouped list is one item, so the adapter gets a single element.
        adapter.setList(mutableListOf(chunked))
        // `appTotal` is compared rather than the list size, so the link shows whenever the
        // category holds more than six apps, even if fewer were delivered.
        groupAll?.isVisible = data.appTotal > SHOW_APP_MAX
    }

    fun setHengTuData(
        data: PadAppStoreList,
        cid: Long,
        sn: String,
        pid: String,
        deviceId: Long
    ) {
        setCommonData(data, cid, sn, pid, deviceId, true)
        hengTuAdapter.appTotal = data.appTotal
        hengTuAdapter.cid = cid
        hengTuAdapter.sn = sn
        hengTuAdapter.pid = pid
        hengTuAdapter.deviceId = deviceId
        // Unlike `setData`, the list is not trimmed; the adapter gets every delivered app as one
        // item, plus `appTotal`.
        hengTuAdapter.setList(arrayListOf(data.apps))
        // Lets the adapter open the same full-category screen as the link, with the flag on.
        hengTuAdapter.setOnNavigateListener {
            val directions =
                AppDirections.factory.namedSnFlagAction(data.id, data.name, deviceId, cid, sn, pid, true)
            this.navigateWithAnim(directions)
        }
        // The threshold here is three apps, not `SHOW_APP_MAX`.
        groupAll?.isVisible = data.appTotal > 3
    }

    /**
     * Any value other than `TYPE_HENG_TU` falls back to the normal adapter.
     */
    fun setType(type: Int) {
        this.type = type
        if (type == TYPE_HENG_TU) {
            recyclerView?.adapter = hengTuAdapter
        } else {
            recyclerView?.adapter = adapter
        }
    }

    companion object {
        const val TAG = "RemoteInstallAppCategoryView"
        const val TYPE_NORMAL = 0
        const val TYPE_HENG_TU = 1
        const val SHOW_APP_MAX = 6
    }

}
