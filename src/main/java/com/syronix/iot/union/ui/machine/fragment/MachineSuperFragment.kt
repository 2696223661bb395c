/*
 * Shows a refreshable list of PadSuperControl entries for one device and child, loaded through
 * MachineSuperViewModel. A data request from the base page calls onRequestData, which passes the
 * navigation ids to the view model. observeData feeds the view model's superConfigs result into
 * onDataLoaded and notifyDataComplete. Tapping a row navigates to the pad super control screen
 * with the same ids and the tapped entry. The observer and the click handler are attached only in
 * setListener.
 */
package com.syronix.iot.union.ui.machine.fragment

import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.ui.util2.navigateWithAnim
import app.iot.lib.core.ui.ext.setBottomSpacing
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.mid.app_api.bean.PadSuperControl
import com.syronix.iot.union.ui.machine.adapter.MachineSuperAdapter
import com.syronix.iot.union.ui.machine.model.MachineSuperViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage.ConfigBasePage
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 超级控制
 */
class MachineSuperFragment : BaseListFragment<PadSuperControl>() {
    private val viewModel: MachineSuperViewModel by viewModel()
    private val args: MachineSuperFragmentArgs by navArgs()
    /**
     * Created lazily once, so the base class and bindItemClick work on the same adapter and its
     * data.
     */
    private val machineAdapter: MachineSuperAdapter by lazy { MachineSuperAdapter() }

    override fun getListAdapter(): BaseQuickAdapter<PadSuperControl, *> {
        return machineAdapter
    }

    override fun configPage(config: ConfigBasePage) {
        config.run {
            pageIsOpenPaddingStatusHeight = true
            pageTitle = getString(R.string.super_control)
            pageInitDefaultCallbackView = true
            pageInitOnRefreshData = true
        }
    }

    override fun initData() {
        recyclerView?.setBottomSpacing()
    }

    override fun onRequestData() {
        viewModel.requestSuperConfig(args.deviceId, args.childId)
    }

    override fun setListener() {
        // Keeps the base class listeners before this page adds its own.
        super.setListener()

        observeData()

        bindItemClick()
    }

    private fun bindItemClick() {
        machineAdapter.setOnItemClickListener { adapter, view, position ->
            val list = machineAdapter.data
            // Skips any position outside the current data, such as -1 or a position equal to
            // list.size, so list[position] cannot throw.
            if (position >= 0 && position < list.size) {
                // Passes deviceId and childId unchanged, a fixed 0 and the tapped entry as the
                // action's arguments.
                navigateWithAnim(
                    AppDirections.padSuperControlAction(
                        args.deviceId,
                        args.childId,
                        0,
                        list[position]
                    )
                )
            }
        }
    }

    private fun observeData() {
        viewModel.superConfigs.observeDataResult {
            onDataSuccess { list ->
                if (list != null) {
                    Logger2.log("MachineSuperFragment", list.toString())
                }
                onDataLoaded(list)
            }
            // Hands the final request state to the base page after each result.
            onComplete { currState ->
                notifyDataComplete(currState)
            }
        }
    }
}
