/*
 * Shows the app-control entries for one device and child, driven by the arguments packed in
 * newInstance. The first onResume asks the view model for the list, and the observer turns the
 * result into adapter rows: one placeholder row when empty, otherwise one row per entry. Each
 * refresh passes through onDataLoaded, and a message-bus event on the config channel triggers a
 * fresh request. Tapping a row navigates to the config screen with the ids, child name, fromMsg
 * flag and that entry's app data.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.mid.app_api.bean.RiskTags
import com.syronix.iot.union.ui.machine.adapter.MachineAppListAdapter
import com.syronix.iot.union.ui.machine.model.MachineAppListViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import app.event.bus.MessageBus
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.device.config.DeviceLookup
import app.ui.util2.dp2px
import app.ui.util2.navigate
import app.ui.util2.showErrorToast2
import org.koin.androidx.viewmodel.ext.android.viewModel

class MachineAppListFragment : BaseListFragment<MultiItemEntity>() {
    companion object {
        fun newInstance(
            controlType: Int,
            deviceId: Long,
            childId: Long,
            fromMsg: Int,
        ): MachineAppListFragment {
            // The bundle keys here must match the keys read by the lazy argument properties below,
            // or those reads fall back to defaults.
            val bundle = Bundle()
            val fragment = MachineAppListFragment()
            bundle.putInt("controlType", controlType)
            bundle.putLong("deviceId", deviceId)
            bundle.putLong("childId", childId)
            bundle.putInt("fromMsg", fromMsg)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Lives on the fragment instance, so returning to this screen does not reload; reloads after
     * the first come only from the message-bus observer.
     */
    private var dataRequested: Boolean = false

    private val viewModel: MachineAppListViewModel by viewModel()

    private val mAdapter: MachineAppListAdapter by lazy {
        MachineAppListAdapter()
    }

    /**
     * getInt yields 0 for an absent key, so this is null only when the fragment has no arguments
     * at all.
     */
    private val controlType: Int? by lazy { arguments?.getInt("controlType") }

    private val fromMsg: Int? by lazy { arguments?.getInt("fromMsg") }

    private val deviceId: Long? by lazy { arguments?.getLong("deviceId") }

    private val childId: Long? by lazy { arguments?.getLong("childId") }

    // Prefers the child's own name, otherwise the name of the device's current child
    private val childName: String by lazy {
        val repository = DeviceLookup
        val child = repository.findChild(childId ?: 0L)
        val childOwnName = child?.name
        val device = repository.findDeviceById(deviceId ?: 0L)
        // A blank own name counts as missing: "  " becomes null, so the device's current child
        // name is used, and an unknown device gives an empty string.
        val name = childOwnName?.ifBlank { null }
        if (name != null) {
            return@lazy name
        }
        device?.currentChild?.name.orEmpty()
    }

    override fun getListAdapter(): BaseQuickAdapter<MultiItemEntity, *> {
        return mAdapter
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.pageIsOpenPaddingStatusHeight = false
        config.pageInitDefaultCallbackView = true
    }

    override fun initView(view: View) {
        super.initView(view)
        getRecyclerView()?.let {
            (it.layoutParams as FrameLayout.LayoutParams).apply {
                topMargin = requireContext().dp2px(16f)
            }
        }
    }

    override fun setListener() {
        super.setListener()
        // Observers are attached here so they are in place before onResume sends the first
        // request.
        initObservers()
        initItemClick()
    }

    override fun onResume() {
        super.onResume()
        if(dataRequested) {
            return
        }
        dataRequested = true
        onRequestData()
    }

    override fun onRequestData() {
        // The nullable arguments are passed through unchanged; any defaulting is left to the view
        // model.
        viewModel.requestAppControl(deviceId, childId, controlType)
    }

    private fun initObservers() {

        viewModel.padAppControlLiveData
            .observeDataResult {
                moduleSuccess {
                    val list = ArrayList<MultiItemEntity>()
                    // A null or empty result still yields one EmptyData row, so the adapter draws
                    // its empty layout rather than an empty list.
                    if (it.isNullOrEmpty()) {
                        // 显示无内容的界面
                        Logger2.d("MachineAppListFragment$controlType", "列表为空")
                        list.add(MachineAppListAdapter.EmptyData(""))
                    } else {
                        Logger2.d("MachineAppListFragment$controlType", it.toString())
                        it.forEach {control ->
                            list.add(MachineAppListAdapter.ListData(control))
                        }
                    }
                    onDataLoaded(list)

                }

                moduleConfigPageState {
                    // Sets the empty-state text and hides its button for this page.
                    it.setEmptyText(getString(R.string.no_app))
                    it.setEmptyButtonVisible(false)
                }

                moduleComplete {
                    notifyDataCompleteDefault(it)
                }

                moduleError {
                    // Failures surface as a toast.
                    showErrorToast2(it)
                    true
                }

            }

        // A post on this channel reloads the list, bypassing the dataRequested guard; the fragment
        // is the lifecycle owner, so delivery follows its lifecycle.
        MessageBus.get("MachineAppConfigFragment").observe(this){
            onRequestData()
        }


    }

    private fun initItemClick() {
        mAdapter.setOnItemClickListener { _, _, position ->

            when(val item = mAdapter.data.get(position)) {
                is MachineAppListAdapter.ListData -> {
                    item.control?.let {
                        // Missing ids and fromMsg default to 0, and the entry's riskTags are
                        // wrapped in RiskTags for the destination.
                        navigate(AppDirections.ActionMachineAppConfigFragment(deviceId ?: 0L, childId ?: 0L, childName, fromMsg ?: 0, 0, it.appId, it.appName, RiskTags(it.riskTags)))
                    }
                }
            }
        }
    }

}
