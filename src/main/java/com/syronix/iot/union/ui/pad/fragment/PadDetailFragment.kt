/*
 * Shows a pad device's detail page: a child header with shortcut links and an "often online"
 * switch, a usage view, and a list of per-app usage rows built from study records. setItemData
 * reads the device and child ids, rebuilds the headers and requests study records and the online
 * flag. initObserver, run from setListener, turns view model results into switch state and list
 * rows. Picking a record in the usage view rebuilds the rows through updateStudyRecords. The
 * switch is reverted on touch and set to the chosen state only after the view model reports a
 * successful update.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.network.NetworkHelper
import app.navigation.directions.AppDirections
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import app.common.log.Logger2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.databinding.ItemPadDetailHeadBinding
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.PadApp
import com.syronix.iot.union.mid.app_api.bean.PadStudyRecord
import com.syronix.iot.union.ui.machine.adapter.MachineDetailAdapter
import com.syronix.iot.union.ui.machine.model.MachineDetailViewModel
import com.syronix.iot.union.ui.main.device.AbsDeviceDetailFragment
import com.syronix.iot.union.ui.pad.view.PadUsage
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel

class PadDetailFragment : AbsDeviceDetailFragment<MultiItemEntity>() {
    /**
     * Stays 0 until setItemData runs, and falls back to 0 when the device has no id; every request
     * and navigation action uses it.
     */
    private var deviceId = 0L
    private var childId = 0L

    private var headBinding: ItemPadDetailHeadBinding? = null

    private val viewModel: MachineDetailViewModel by viewModel()

    /**
     * Lazy because requireContext only works once the fragment is attached; the same instance is
     * reused across header rebuilds.
     */
    private val machineTotalUseTime by lazy {
        PadUsage(requireContext())
    }
    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        super.configPage(config)
        config.setPageInitDefaultCallbackView(true)
    }

    override fun getListAdapter(): BaseQuickAdapter<MultiItemEntity, *> {
        return machineDetailAdapter
    }

    /**
     * Both parameters are unused. Because the same PadUsage view is added on every call,
     * setItemData removes it first so it is not added twice.
     */
    private fun addUsageHeader(childInfo: Child?, deviceDetailInfo: Device?) {
        val usageLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        machineTotalUseTime.layoutParams = usageLayoutParams
        machineDetailAdapter.addHeaderView(machineTotalUseTime)
    }

    /**
     * With no current child no header is built, and the previous headBinding reference is kept.
     */
    private fun addHeadView(childInfo: Child?, deviceDetailInfo: Device?) {
        if (childInfo == null) {
            return
        }
        headBinding = ItemPadDetailHeadBinding.inflate(
            LayoutInflater.from(attachedContext),
            recyclerView,
            false
        ).apply {
            this.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            machineDetailAdapter.addHeaderView(this.root)
            // The listeners read deviceId and childId when clicked, so they use the values from
            // the latest setItemData call.
            thirdDrawableText.setOnClickListener {
                navigateWithAnim(AppDirections.actionGlobalPadStudyStatisticsFragment(deviceId))
            }
            secondDrawableText.setOnClickListener {
                navigateWithAnim(AppDirections.actionGlobalPadUsageHistoryFragment(deviceId))
            }
            fourthDrawableText.setOnClickListener {
                navigateWithAnim(AppDirections.actionGlobalPadTerminalInfoFragment(deviceId))
            }
            firstDrawableText.setOnClickListener {
                navigateWithAnim(AppDirections.actionGlobalPadAppManageFragment(deviceId))
            }
            constraintLayout.setOnClickListener {
                navigateWithAnim(AppDirections.actionGlobalMachineStudentInfoFragment(childId.toString(), deviceId))
            }
            // Only a press by the user reaches toggleOnline. Setting isChecked from code, as the
            // observers and toggleOnline do, does not trigger a request.
            customWidthSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) {
                    toggleOnline(isChecked)
                }
            }
            roundConstraintLayout.setOnClickListener {
                openDetailPage()
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        machineTotalUseTime.setHost(this)

        // Headers and requests are built here only when the base class already holds a device.
        device?.run {
            setItemData(this)
        }
    }

    companion object {
        /**
         * The device is stored under "device_info". The result is null if building the fragment
         * throws, and the exception is only logged.
         */
        fun newInstance(dev: Device): PadDetailFragment? {
            var fragment: Fragment? = null
            try {
                val bundle = Bundle()
                bundle.putSerializable("device_info", dev)
                fragment = PadDetailFragment::class.java.newInstance()
                fragment?.arguments = bundle
            } catch (e: Exception) {
                Logger2.log("Fragment newCurrInstance...$e")
            }
            return fragment as PadDetailFragment?
        }
    }

    /**
     * A single adapter holds both headers and the app rows. Being lazy, it can be declared below
     * its first use.
     */
    private val machineDetailAdapter by lazy {
        MachineDetailAdapter()
    }

    private fun initObserver() {
        observeDataResult(viewModel.getPadStudyRecordResult()) {
            onSuccess { data ->
                val model = data ?: return@onSuccess
                // Null entries are dropped, and the last record is the default selection. With
                // three records, index 2 goes to the usage view and the list alike.
                val records = model.result?.filterNotNull() ?: mutableListOf()
                if (records.isEmpty()) {
                    return@onSuccess
                }
                machineTotalUseTime.updateView(records, records.last())
                updateStudyRecords(records[records.lastIndex])
            }
            onComplete {
                showSuccess()
            }
        }

        observeDataResult(viewModel.getPadOftenOnlineResult()) {
            onSuccess { data ->
                val model = data ?: return@onSuccess
                // Only msindex 1 turns the switch on. Any other value turns it off.
                this@PadDetailFragment.headBinding?.customWidthSwitch?.isChecked =
                    model.msindex == 1
            }
            onComplete {
                showSuccess()
            }
        }

        observeDataResult(viewModel.getPadOftenOnlineUpdateResult()) {
            onSuccess { data ->
                val model = data ?: return@onSuccess
                // toggleOnline reverted the switch on touch, so a successful update flips it back
                // to the state the user picked. A failed update leaves it reverted.
                if (model.result == true) {
                    if (headBinding?.customWidthSwitch != null) {
                        headBinding?.customWidthSwitch?.isChecked = !headBinding?.customWidthSwitch?.isChecked!!
                    }
                }
            }
            onComplete {
                showSuccess()
            }
        }

        // Choosing another record in the usage view rebuilds the app rows for that record.
        machineTotalUseTime.setOnSelectPadListener { updateStudyRecords(it) }
    }

    /**
     * Each of the two requests ends in its own onComplete that calls showSuccess.
     */
    override fun onRequestData() {
        viewModel.loadPadStudyRecord(deviceId)
        viewModel.loadPadOftenOnline(deviceId)
    }

    override fun pullRefresh() {
        onRequestData()
    }

    override fun setItemData(device: Device) {
        super.setItemData(device)
        deviceId = device.id ?: 0
        childId = device.currentChild?.childId ?: 0
        // A later call (device refresh) replaces this fragment's own headers; the base's VIP card
        // header stays. Headers are added in this order, so the child header sits above the usage view.
        headBinding?.root?.let { machineDetailAdapter.removeHeaderView(it) }
        machineDetailAdapter.removeHeaderView(machineTotalUseTime)
        addHeadView(device.currentChild, device)
        addUsageHeader(device.currentChild, device)
        onRequestData()
    }

    override fun setListener() {
        super.setListener()
        initObserver()
    }

    private fun updateStudyRecords(data: PadStudyRecord?) {
        // size collects the list rows. Null apps are skipped, and a missing used, title or icon
        // becomes 0 or "".
        val size: MutableList<MultiItemEntity> = mutableListOf<MultiItemEntity>()
        if (data != null) {
            if (data.apps?.isNullOrEmpty() == false) {
                data.apps?.forEach {
                    if (it != null) {
                        val app = PadApp(
                            it.used ?: 0,
                            it.title ?: "",
                            it.iconUrl ?: "",
                            false
                        )
                        size.add(MachineDetailAdapter.AppItem(app))
                    }
                }
                // Sets the largest time among the rows, for example 120 from times 30, 120 and 45,
                // and 0 when there are no rows. An empty apps list leaves the previous value.
                machineDetailAdapter.maxAppTime =
                    size.maxByOrNull { app ->
                        app as MachineDetailAdapter.AppItem
                        app.app?.time ?: 0
                    }?.let {
                        (it as MachineDetailAdapter.AppItem).app?.time ?: 0
                    } ?: 0
            }
            // Tells the usage view whether any app rows follow it.
            machineTotalUseTime.setRadius(size.isEmpty())
            // When data is null nothing is passed on, and the list keeps its current rows.
            onDataLoaded(size)
        }
    }

    private fun toggleOnline(isChecked: Boolean) {
        // Revert the switch; it is flipped again once the update succeeds.
        if (headBinding?.customWidthSwitch != null) {
            headBinding?.customWidthSwitch?.isChecked = !headBinding?.customWidthSwitch?.isChecked!!
        }
        // When offline, a toast is shown and the switch stays in its reverted state, with no
        // request sent.
        if (!NetworkHelper.isConnected(requireContext())) {
            showShortToast(R.string.net_no_connect)
            return
        }
        showLoading()
        // isChecked is the state the user chose, sent as 1 for on and 0 for off.
        viewModel.postPadOftenOnline(deviceId, if (isChecked) 1 else 0)
    }
}
