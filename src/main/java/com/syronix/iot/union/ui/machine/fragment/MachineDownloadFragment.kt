package com.syronix.iot.union.ui.machine.fragment

import android.view.View
import android.widget.CompoundButton
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.ui.util2.navigateWithAnim
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.ext.observeNoStateDataConvert
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.mid.app_api.bean.PadDownloadManager
import com.syronix.iot.union.ui.machine.adapter.MachineDownloadAdapter
import com.syronix.iot.union.ui.machine.model.MachineDownloadViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The pad's download management (action_machineDownloadFragment; missing from the first commit): the download switches and the apps waiting for the parent. */
class MachineDownloadFragment : BaseListFragment<MultiItemEntity>() {

    private val navArgs: MachineDownloadFragmentArgs by navArgs()
    private val viewModel: MachineDownloadViewModel by viewModel()
    private val downloadAdapter by lazy(MachineDownloadAdapterFactory)
    private var swDownload: CompoundButton? = null
    private var swGreenDownload: CompoundButton? = null

    fun argsOf() = navArgs

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.pageInitDefaultCallbackView = true
        config.pageInitOnRefreshData = true
        config.pageTitle = getString(R.string.machine_download_title)
    }

    override fun getListAdapter(): BaseQuickAdapter<MultiItemEntity, *> = downloadAdapter

    override fun initView(view: View) {
        super.initView(view)
        getTitleBar()?.let { it.setRightImage(R.drawable.icon_subject_history).setTitleClickListener(TitleBarListener(it, this)) }
        val head = inflateLayout(R.layout.item_machine_download_head)
        swDownload = head.findViewById(R.id.sw_download_ctrl)
        swGreenDownload = head.findViewById(R.id.sw_green_download_ctrl)
        swDownload?.setOnClickListener { sendSwitch() }
        swGreenDownload?.setOnClickListener { sendSwitch() }
        head.findViewById<View>(R.id.cl_green_app).setOnClickListener {
            navigateWithAnim(AppDirections.snLongAction(navArgs.deviceId, navArgs.childId, navArgs.sn, navArgs.pid))
        }
        downloadAdapter.addHeaderView(head)
        downloadAdapter.addChildClickViewIds(R.id.tv_agree, R.id.tv_refuse)
        downloadAdapter.setOnItemChildClickListener { _, v, position ->
            val app = (downloadAdapter.getItem(position) as? MachineDownloadAdapter.TodoAppItem)?.app ?: return@setOnItemChildClickListener
            if (v.id == R.id.tv_agree) {
                viewModel.downloadDone(navArgs.deviceId, navArgs.childId, app.id, navArgs.fromMsg)
            } else {
                viewModel.cancelDownload(navArgs.deviceId, navArgs.childId, app.id, navArgs.fromMsg)
            }
        }
    }

    override fun setListener() {
        super.setListener()
        observeDataResult(viewModel.padDownloadManagerLiveData) {
            setSuccessCallback { data -> data?.let { showManager(it) } }
            setCompleteCallback { notifyDataCompleteDefault(it) }
        }
        // after a switch or a handled app the page shows what the server keeps
        for (result in listOf(viewModel.switchLiveData, viewModel.downloadDoneLiveData, viewModel.cancelDownloadLiveData)) {
            result.observeNoStateDataConvert(this, { onComplete { onRequestData() } }, requireContext())
        }
        viewModel.ctrlState.observe(this) {
            swDownload?.isChecked = it.first
            swGreenDownload?.isChecked = it.second
        }
    }

    override fun onRequestData() {
        viewModel.downloadManager(navArgs.deviceId, navArgs.childId)
    }

    private fun sendSwitch() {
        viewModel.switchDevice(navArgs.deviceId, navArgs.childId, if (swDownload?.isChecked == true) 1 else 0, if (swGreenDownload?.isChecked == true) 1 else 0)
    }

    private fun showManager(data: PadDownloadManager) {
        swDownload?.isChecked = data.padForbiddenDownloadApp == 1
        swGreenDownload?.isChecked = data.padForbiddenDownloadGreenApp == 1
        val todo = data.todoList.orEmpty()
        onDataLoaded(if (todo.isEmpty()) listOf(MachineDownloadAdapter.EmptyItem()) else todo.map { MachineDownloadAdapter.TodoAppItem(it) })
    }
}
