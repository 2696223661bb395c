/*
 * Shows a watch device's detail page as a header row followed by a block of menu rows, and each
 * row navigates to a device or child page. initData picks the device, builds the header and asks
 * detailViewModel for the long-endurance control state. The observers set up in bindObservers wait
 * for that result, then build the menu block with fillBodyView. fillBodyView also requests the
 * emergency contact, and that contact's name is shown in the emergency row's description. The
 * result of initData is kept in the device field, which the observer reads later when it builds
 * the menu.
 */
package com.syronix.iot.union.ui.watch.view

import com.jeremyliao.liveeventbus.LiveEventBus
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.databinding.FragmentWatchDetailBinding
import com.syronix.iot.union.databinding.ItemWatchDetailHeadBinding
import com.syronix.iot.union.ui.emergency.EmergencyContactViewModel
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.watch.WatchPageUtils
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iot.union.ui.watch.viewmodel.WatchDetailViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.base.DeviceRegistry
import app.device.config.DeviceLookup
import app.analytics.EventTracker
import app.ui.util2.DensityUtils
import app.ui.util2.navigateWithAnim
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@SuppressLint("CheckResult")
class WatchDetailFragment : BaseCommonFragment() {
    /**
     * Set in getViewLayout; every use goes through ?. so calls made before inflation do nothing.
     */
    var binding: FragmentWatchDetailBinding? = null
    private val navArgs: WatchDetailFragmentArgs by navArgs()
    private val emergencyViewModel by viewModel<EmergencyContactViewModel>()
    private val contactSignalViewModel by sharedViewModel<ContactSignalViewModel>()
    private val detailViewModel by viewModel<WatchDetailViewModel>()
    /**
     * Description TextView of the emergency menu row. It stays null until fillBodyView runs, so an
     * emergency contact that arrives earlier changes nothing on screen.
     */
    private var tipsView: TextView? = null
    // 设备名称
    private var deviceName: String? = null
    /**
     * Holds the device chosen in initData; the long-endurance observer reads it when building the
     * menu.
     */
    private var device: Device? = null

    /**
     * Returns early when there is no child, so no header row and none of its click handlers are
     * created. The header is appended to the container at full width and wrap-content height (-1,
     * -2).
     */
    private fun fillHeadView(currentChild: Child?, currDevice: Device?) {
        if (currentChild == null) {
            return
        }
        val head = ItemWatchDetailHeadBinding.inflate(LayoutInflater.from(activity), binding?.watchDetailContainer, false)
        binding?.watchDetailContainer?.addView(head.root, -1, -2)
        // Filled from the navigation arguments only when no name is set yet.
        if (deviceName == null) {
            deviceName = navArgs.device.name
        }
        head.contactBtn.setOnClickListener {
            navigateWithAnim(AppDirections.pairDetailAction(currentChild.childId!!, currDevice?.id ?: 0))
            EventTracker.trackEvent("")
        }
        head.phoneBtn.setOnClickListener {
            currDevice?.let { WatchPageUtils.dialDevicePhone(currDevice, this) }
        }
        head.sportsBtn.setOnClickListener {
            // The current time is passed as the time argument of the move detail page.
            navigateWithAnim(AppDirections.moveDetailAction(currentChild.childId ?: 0, System.currentTimeMillis()))
            EventTracker.trackEvent("")
        }
        head.headBody.setOnClickListener {
            navigateWithAnim(AppDirections.childPhotoAction(currentChild.childId ?: 0, currDevice?.id
                    ?: 0, currentChild.photo ?: "", currDevice?.let { DevicePageUtils.instance.isOnline(it) } ?: false))
            EventTracker.trackEvent("")
        }

        // Collection runs in detailViewModel's scope, so it lasts as long as that ViewModel. Each
        // emitted pair overwrites the phone on the nav-arg device with its first element.
        detailViewModel.viewModelScope.launch {
            contactSignalViewModel.nameIdPairFlow.collect {
                navArgs.device.phone = it.first
            }
        }
    }

    override fun getViewLayoutId(): Int {
        // Returns 0 because the view is built through view binding in getViewLayout.
        return 0
    }

    override fun getViewLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentWatchDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initData() {
        // Uses the nav-arg device when it has a current child. Otherwise it looks the device up
        // with series "6", by the nav-arg id, or by the "device_id" argument when that id is null
        // or 0. For example, nav id 0 and argument 42 give a lookup of (42, "6"). A missing
        // argument gives 0.
        var currDevice = navArgs.device.currentChild?.let { navArgs.device } ?: DeviceLookup.instance.findDeviceByIdAndSeries(
                navArgs.device.id?.takeIf { it != 0L } ?: arguments?.getLong("device_id") ?: 0,
                "6"
        )
        device = currDevice
        Logger2.log("WatchDetailFragment...currDevice..." + currDevice)
        fillHeadView(currDevice?.currentChild, currDevice)
        // Missing ids are sent as 0. The answer comes back through mLongEnduranceCtl, which is
        // observed in bindObservers.
        detailViewModel.longEnduranceCtl(currDevice?.id ?: 0L, currDevice?.currentChild?.childId ?: 0L)
    }

    override fun initView(view: View) {
        EventTracker.trackView("")
    }

    override fun onResume() {
        super.onResume()
        // refresh has an empty body, so resuming the page does no extra work.
        refresh()
    }

    fun refresh() {
    }

    @SuppressLint("CheckResult")
    private fun bindObservers() {
        // Only a non-empty contact name replaces the emergency row's description.
        emergencyViewModel.emergencyContact.observe(viewLifecycleOwner) { res ->
            if (res != null) {
                if (!TextUtils.isEmpty(res?.name)) {
                    tipsView?.text = res?.name
                }
            }
        }
        // This bus subscription is bound to the fragment's own lifecycle rather than
        // viewLifecycleOwner. Empty strings are ignored.
        LiveEventBus.get("emergency_contact", String::class.java).observe(this) {
            it?.let {
                if (!TextUtils.isEmpty(it)) {
                    tipsView?.text = it
                }
            }
        }

        //监听返回事件，返回要看的tab
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Pops back to mainPagerFragment and keeps that destination on the stack
                // (inclusive is false).
                findNavController().popBackStack(R.id.mainPagerFragment, false)
            }
        })

        detailViewModel.mLongEnduranceCtl.observeDataResult(this) {

            onDataSuccess {
                // The flag is true when the result is null, when ctl is null or empty, or when ctl
                // lacks "long_power_ctl". For example, a ctl holding "long_power_ctl" gives false,
                // and the long-endurance menu row is left out.
                val isLongEnduranceControlClose = if (it == null) {
                    true
                } else {
                    if (it.ctl.isNullOrEmpty() || !it.ctl.contains("long_power_ctl")) {
                        true
                    } else {
                        false
                    }
                }
                fillBodyView(device?.currentChild, device, isLongEnduranceControlClose)
            }

            // For errors that shouldHandleFlag accepts, the page is shown as successful and the
            // menu is built with the flag false, so the long-endurance row is omitted.
            onAppError {
                if (shouldHandleFlag(it)) {
                    showSuccess()
                    fillBodyView(device?.currentChild, device, false)
                }
            }
        }
    }

    /**
     * Each call appends a new menu block to the container and requests the emergency contact
     * again, so every delivered result adds another block.
     */
    private fun fillBodyView(currentChild: Child?, device: Device?, isLongEnduranceControlClose: Boolean) {
        val list = mutableListOf<MenuItem>()
        list.add(MenuItem(R.drawable.ic_app_watch_scan, "", "") {
            // Delegates to the goToAnswerDetail handler in the device's registry config; when that
            // handler is null, the click does nothing.
            device?.let { currDevice ->
                DeviceRegistry.findDeviceConfig(currDevice.deviceModel?.model, currDevice.series).goToAnswerDetail?.invoke(currDevice, 0,
                    findNavController())
            }

        })
        list.add(MenuItem(R.drawable.ic_app_center, "", "") {
            navigateWithAnim(AppDirections.serialNumberAction(currentChild?.childId ?: 0,
                    device?.id ?: 0, device?.sn ?: "", device?.let {
                DevicePageUtils.instance.isOnline(it)
            } ?: false))
            EventTracker.trackEvent("")
        })
        list.add(MenuItem(R.drawable.ic_app_manage, "", "") {
            navigateWithAnim(AppDirections.singleIdAction(device?.id ?: 0))
            EventTracker.trackEvent("")
        })
        list.add(MenuItem(R.drawable.ic_shcool_ban, "", "") {
            navigateWithAnim(AppDirections.ownerAction(currentChild?.childId ?: 0, device?.id
                    ?: 0))
            EventTracker.trackEvent("")
        })
        // The long-endurance row is added only while the control flag is true. It is placed
        // between the owner row and the find-watch row.
        if (isLongEnduranceControlClose) {
            list.add(MenuItem(R.drawable.ic_long_endurance, "", "") {
                navigateWithAnim(AppDirections.flagIdsAction(currentChild?.childId ?: 0,
                        device?.id ?: 0, device?.let {
                    DevicePageUtils.instance.isOnline(it)
                } ?: false))
            })
        }
        list.add(MenuItem(R.drawable.ic_find_watch, "", "") {
            navigateWithAnim(AppDirections.photoFlagAction(currentChild?.childId ?: 0,
                    device?.id ?: 0, currentChild?.photo ?: "", device?.let {
                DevicePageUtils.instance.isOnline(it)
            } ?: false))
            EventTracker.trackEvent("")
        })
        list.add(MenuItem(R.drawable.ic_emergency, "", "") {
            navigateWithAnim(AppDirections.emergencyContactAction(currentChild?.childId
                    ?: 0, device?.id ?: 0))
            EventTracker.trackEvent("")
        })
        list.add(MenuItem(R.drawable.ic_message_manage, "", "") {
            navigateWithAnim(AppDirections.messageManageAction(currentChild?.childId ?: 0,
                    device?.id ?: 0))
            EventTracker.trackEvent("")
        })
        val body = LinearLayout(activity)
        body.orientation = LinearLayout.VERTICAL
        // 宽度是match_parent, 高度是自适应
        val layoutSizeParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        // The block gets 16dp margins on the left and right and none at the top or bottom.
        layoutSizeParams.setMargins(DensityUtils.dp(attachedContext,16f), 0, DensityUtils.dp(attachedContext,16f), 0)
        body.setBackgroundResource(R.drawable.rect_white_8dp)
        for (item in list) {
            val body_item = LayoutInflater.from(activity).inflate(R.layout.item_watch_detail_body, binding?.watchDetailContainer, false)
            val icon = body_item.findViewById<ImageView>(R.id.icon_iv)
            val title = body_item.findViewById<TextView>(R.id.text_tv)
            val desc = body_item.findViewById<TextView>(R.id.tips_tv)
            // The emergency row is recognised by its icon resource, and its description view
            // becomes the target of later contact-name updates.
            if (item.iconResId == R.drawable.ic_emergency) {
                tipsView = desc
            }
            icon.setImageResource(item.iconResId)
            title.text = item.title
            desc.text = item.desc
            // Each row runs the lambda stored in its MenuItem.
            body_item.setOnClickListener { item.click() }
            body.addView(body_item)
        }
        binding?.watchDetailContainer?.addView(body, layoutSizeParams)
        // The request uses navArgs.childId, not the child id from the chosen device.
        emergencyViewModel.getEmergencyContact(navArgs.childId)
    }

    override fun setListener() {
        bindObservers()
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.pageIsOpenPaddingStatusHeight = false
        config.pageInitDefaultCallbackView = true
    }

    /**
     * Holds one menu row's icon, title, description and click action; fillBodyView turns each one
     * into an inflated row.
     */
    class MenuItem(val iconResId: Int, val title: String, val desc: String, val click: () -> Unit)

    override fun onSaveInstanceState(outState: Bundle) {
        /**
         * Saves the nav-arg device id, or 0 when it is null.
         */
        outState.putLong("device_id", navArgs.device.id ?: 0)
        super.onSaveInstanceState(outState)
    }

}
