/*
 * Runs an account-cancellation screen whose mode comes from the navigation argument type. Type 0
 * lists the bound devices and payment contracts that must be cleared first, and type 1 lists
 * shared authorizations. Both modes share a MultiContainer view whose apply callback sends the
 * feedback text to AccountCancellationViewModel.accountCancel; a successful result clears identity
 * info and switches the container to type 4. Device unbinding and contract cancellation each
 * report through LiveData observers that request the check list again on success, so the list and
 * the next button refresh after every cleared item. Back navigation, from the system button or the
 * back icon, first goes home whenever MultiContainer.currentType equals TYPE4.
 */
package com.syronix.iot.union.ui.settings.account_canclelation

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.PayContractItems
import com.syronix.iot.union.mod.player.viewmodel.MallAudioPlayerViewModel
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iot.union.zoomimagelib2.R
import app.navigation.directions.AppDirections
import app.analytics.EventTracker
import app.base.DeviceRegistry
import app.net.model.ApiResult
import app.common.log.Logger2
import e.z.l.g.u.appcontext.DebounceGuard
import app.ui.util2.navigateAndPopToGraph
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import app.ui.util2.showToast
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountCancellationFragment : BaseFragment() {

    /**
     * args.type picks the setup branch in initView; any value other than 0 or 1 only sets the
     * container type, the apply callback and the back icon.
     */
    private val args by navArgs<AccountCancellationFragmentArgs>()
    private val viewModel by viewModel<AccountCancellationViewModel>()
    /**
     * Both adapters are lateinit and only one is assigned per screen, depending on args.type, so
     * reading the other one throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: AccountCancellationAdapter
    private lateinit var sharedAuthAdapter: AccountCancellationSharedAuthAdapter
    private val identityViewModel by inject<GlobalIdentityViewModel>()

    private lateinit var container: MultiContainer
    lateinit var iv_back: ImageView
    lateinit var tv_title: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it only intercepts system back
        // while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Logger2.log("")
                // navigateToHome runs only in the TYPE4 state, but navigateUp is called in every
                // case, after it.
                if (MultiContainer.currentType == MultiContainer.TYPE4) {
                    navigateToHome()
                }
                findNavController().navigateUp()
            }
        })
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
        // keyboard does open.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_accout_cancellation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Success clears cached identity through GlobalIdentityViewModel and switches the
        // container to type 4. Failure shows the describe() text as a toast. Any other ApiResult
        // state is ignored.
        viewModel.accountCancel.observe(viewLifecycleOwner) {
            if (it is ApiResult.Success) {
                Logger2.log("Resource.Success ${it.value}")
                identityViewModel.clearIdentityInfo()
                container.setType(4)
                showShortToast("账号注销成功")
            } else if (it is ApiResult.Failure) {
                Logger2.log("Resource.Error ${it.describe()}")
                showShortToast(it.describe())
            }
        }
        // A successful unbind requests the check list again, so the unbound device drops out of
        // the adapter and the next-button check below runs again.
        viewModel.unbindDevice.observe(viewLifecycleOwner) {
            if (it is ApiResult.Success) {
                viewModel.cancelCheckList()
            }
            if (it is ApiResult.Failure) {
                showErrorToast2(this, it)
            }
        }
    }

    private fun initView(view: View) {
        container = view.findViewById(R.id.container)
        iv_back = view.findViewById(R.id.iv_back)
        tv_title = view.findViewById(R.id.tv_title)
        tv_title.text = ""

        // The container type is set before branching, so every mode starts from the layout state
        // that args.type selects.
        container.setType(args.type)
        if (args.type == 0) {
            // The observer is registered before the request further down, and the adapter is
            // assigned before that request is made, so the first result can reach it.
            viewModel.cancelCheckList.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    adapter.setCancelCheckList(it)
                }
                // When the result is null, both safe calls yield null and isNullOrEmpty is true,
                // so a null result also enables the next button. For example, an empty
                // boundDeviceList with one payContractItems entry leaves the button as the layout
                // set it.
                if (it?.boundDeviceList.isNullOrEmpty() && it?.payContractItems.isNullOrEmpty()) {
                    container.tv_next.setBackgroundResource(R.drawable.bg_unbinding)
                    container.tv_next.setTextColor(
                        ContextCompat.getColor(
                            container.tv_next.context,
                            R.color.white
                        )
                    )
                    container.tv_next.text = ""
                    container.tv_next.isEnabled = true
                    container.tv_type1_title.text = "设备已全部解绑，账号可注销"
                    container.tv_type1_content.text = "您的账号下无任何设备，可进行下一步账号注销操作"
                }
            })
            // Cancelling a contract also reloads the check list, so the paid item's state updates
            // in place.
            viewModel.cancelPay.observe(viewLifecycleOwner) {
                if (it is ApiResult.Success) {
                    viewModel.cancelCheckList()
                    view.showToast("")
                }
                if (it is ApiResult.Failure) {
                    showErrorToast2(this, it)
                }
            }
            adapter = AccountCancellationAdapter(R.layout.item_account_cancellation)
            container.rv_devices.adapter = adapter
            viewModel.cancelCheckList()

            // Each click maps the pay item to a bound device in the cached user profile by
            // comparing the device id with payItem.device_id; if no device matches, the unbind
            // branch does nothing.
            adapter.setOnItemClickListener { _, _, position ->
                val payItem =
                    adapter.data[position] as PayContractItems

                // 根据 device_id 找到已绑定的设备
                val deviceSn = payItem.device_id
                val userProfile = UCache.userFlyingCache.retrieveUserProfileFromCache()
                val device = userProfile?.boundDeviceList?.find { it?.id == deviceSn }

                // The click is handled only when isRapidClickWithin(1000) returns false. A
                // contract_channel_code of 0L or an empty contract_code sends the user to the
                // device unbind flow; otherwise a confirmation dialog cancels the contract.
                if (!DebounceGuard.isRapidClickWithin(1000)) {
                    // 如果是绑定状态, 则直接解绑
                    if (payItem.contract_channel_code == 0L || payItem.contract_code.isNullOrEmpty()
                    ) {
                        // 跳转
                        device?.apply { navigateToDeviceUnbind(this) }
                    } else {
                        // 如果是签约状态, 则取消签约
                        showUnbindPayDialog(payItem)
                    }
                }
            }
        } else if (args.type == 1) {
            tv_title.text = ""
            // The observer is registered before sharedAuthAdapter exists, but the adapter is
            // assigned before loadSharedAuthList is called.
            viewModel.sharedAuthList.observe(viewLifecycleOwner) {
                sharedAuthAdapter.setContacts(it)
                it.forEach { data ->
                    Logger2.log("it?.name:" + data?.name)
                }
            }
            sharedAuthAdapter =
                AccountCancellationSharedAuthAdapter(R.layout.item_account_cancellation_auth)
            // Inside run the receiver is the RecyclerView, so adapter here is its adapter
            // property, not the fragment's adapter field.
            container.rvSharedAuth.run {
                adapter = sharedAuthAdapter
            }
            viewModel.loadSharedAuthList()
        }

        /**
         * 点击下一步
         */
        container.setApplyCallBack {
            // The typed feedback text is the only argument to accountCancel; the outcome arrives
            // through the accountCancel observer set up in onViewCreated.
            viewModel.accountCancel(container.edt_feedback.text.toString())
        }

        iv_back.setOnClickListener {
            if (MultiContainer.currentType == MultiContainer.TYPE4) {
                navigateToHome()
            }
            findNavController().navigateUp()
        }
    }

    /**
     * Only the right button acts: it cancels the contract by item.sn and contract_code, and the
     * cancelPay observer registered in the type 0 branch handles the result.
     */
    private fun showUnbindPayDialog(item: PayContractItems) {
        val contentView = NewNormalDialogFragment.Builder()
            .setGravity(Gravity.BOTTOM)
            .setTitleText(getString(R.string.app_pay_unbind_title))
            .setContentText(getString(R.string.app_pay_unbind_content))
            .setLeftText(getString(R.string.app_dialog_cancel))
            .setRightText(getString(R.string.app_dialog_ok))
            .setClickCallback { btn ->
                when (btn) {
                    is LeftBtn -> {
                        // cancel action
                    }
                    is RightBtn -> {
                        viewModel.cancelPay(item.sn, item.contract_code)
                    }
                }
            }.build()

        contentView.tryShowFragment(this)
    }


    /**
     * For deviceType "701", confirming opens child detail with the current child's childId and the
     * device id instead of unbinding; if either is null, nothing happens. Every other type is
     * unbound through the view model.
     */
    fun showUnbindDeviceDialog(content: String, device: Device) {
        val contentView = NewNormalDialogFragment.Builder()
            .setGravity(Gravity.BOTTOM)
            .setTitleText(getString(R.string.app_device_lamp_unbind_title))
            .setContentText(content)
            .setLeftText(getString(R.string.app_dialog_cancel))
            .setRightText(getString(R.string.app_dialog_ok))
            .setClickCallback { btn ->
                when (btn) {
                    is LeftBtn -> {
                        // cancel action
                    }
                    is RightBtn -> {
                        if (device.deviceType == "701") {
                            val childId = device.currentChild?.childId
                            device.id?.let { deviceId ->
                                run {
                                    childId?.let { it ->
                                        navigateWithAnim(
                                            AppDirections.toChildDetailFragment(
                                                it.toString(),
                                                deviceId
                                            )
                                        )
                                    }
                                }
                            }
                        } else {
                            // A null device id is sent as -1.
                            viewModel.unbindDevice(device.id ?: -1)
                        }
                    }
                }
            }.build()
        contentView.tryShowFragment(this)
    }

    /**
     * Sends two click analytics events keyed by device sn, then hands the unbind flow to the
     * config that DeviceRegistry returns for the device type and series, passing this fragment.
     */
    private fun navigateToDeviceUnbind(device: Device) {
        // 点击事件
        TraceDot.EventBuilder().itemClick("my_bound_device").withId(device.sn.toString()).send()
        // 点击事件
        EventTracker.trackEvent("", "", device.sn.toString())

        // A null deviceType is looked up as an empty string.
        val deviceType = device.deviceType ?: ""
        DeviceRegistry.findDeviceConfig(deviceType, device.series).unBindExecute
            .invoke(device, this)
    }

    private fun navigateToHome() {
        // 清除当前播放资源
        MallAudioPlayerViewModel.stopPlayback()
        // If the fragment is detached, activity is null and no navigation happens; otherwise
        // nav_host_fragment goes to toMainFragment2(false) and pops back to that graph.
        activity?.let {
            it.navigateAndPopToGraph(
                R.id.nav_host_fragment,
                AppDirections.toMainFragment2(false)
            )
        }
    }
}
