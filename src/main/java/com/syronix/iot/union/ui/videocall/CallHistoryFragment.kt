/*
 * Shows a paged list of video-call records for one child and device, loaded through a view model
 * and drawn by a quick adapter. The base list fragment drives paging: configPage keeps the page
 * config, onRequestData asks the view model for the current page index, and the observer built in
 * initObservers passes each result to onDataLoaded and maps empty and error states. Each row picks
 * the applicant or replier side of a record from connectFrom. Tapping a row whose chosen user
 * matches the cached user either finishes the activity and posts a call event, opens a device
 * selector, or posts a new-call event.
 */
package com.syronix.iot.union.ui.videocall

import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.iot.union.cache.UCache
import app.common.log.Logger2
import app.net.model.ApiResult
import app.time.TimeFormatter
import app.device.config.DeviceLookup
import app.device.control.callhistory.CallHistoryVideoCallData
import com.syronix.iot.union.mid.app_api.api.AppRemoteVideoCallApi
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.RemoteVideoCallHistoryItemData
import com.syronix.iot.union.mid.app_api.bean.RemoteVideoCallHistoryResponseData
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.ui.dialog.PadAudioDeviceSelectorDialog
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import watch.contact.avatar.setTopMargin
import app.ui.util2.showErrorToast2
import com.syronix.iot.union.ui.view.HomeAdvertView
import com.brivolix.iot_lib_common_page.BaseListFragment
import e.a0.a.adapter.createListAdapter
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage.PageConfig
import com.brivolix.iot_lib_common_page.basic.IStatePage
import app.page.state.observer.ObserverCallbacks
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 设备通话记录页面
 */
class CallHistoryFragment : BaseListFragment<RemoteVideoCallHistoryItemData>() {

    /**
     * Kept so onRequestData can read the current page index; it stays null until configPage runs,
     * and onRequestData then falls back to page 1.
     */
    private var listConfig: PageConfig? = null

    private val api: AppRemoteVideoCallApi by inject()

    private val args: CallHistoryFragmentArgs by navArgs()

    /**
     * Built lazily and only once, so getListAdapter and the item click handler share the same
     * adapter; the lambda runs for every bound row.
     */
    private val mAdapter by lazy {
        createListAdapter<RemoteVideoCallHistoryItemData>(R.layout.item_call_history) { data, pos, vh ->
            val avatar = if (data.connectFrom == "PARENT") {
                data.applyAvatar ?: ""
            } else {
                data.replyAvatar ?: ""
            }
            val ivAvatar = vh.getView<ImageView>(R.id.iv_avatar)
            // Placeholder, error and fallback all use the same default drawable, so a missing or
            // failed avatar shows the default image.
            Glide.with(this@CallHistoryFragment).load(avatar)
                .placeholder(R.drawable.ic_pid_avatar_default)
                .error(R.drawable.ic_pid_avatar_default)
                .fallback(R.drawable.ic_pid_avatar_default)
                .circleCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivAvatar)

            // The name follows the same side choice as the avatar above.
            val name = if (data.connectFrom == "PARENT") {
                data.applyUserName ?: ""
            } else {
                data.replyUserName ?: ""
            }
            vh.getView<TextView>(R.id.tv_name).text = name
            // 显示陪伴标识：sn 以 "C" 开头表示陪伴设备
            vh.getView<TextView>(R.id.tv_companion_badge).visibility =
                if (data.sn?.startsWith("C") == true) android.view.View.VISIBLE
                else android.view.View.GONE
            // Any status other than the four failure values, including "ACCEPT" and unlisted
            // values, gets the dark color; the four failure values get the other color.
            val tvName = vh.getView<TextView>(R.id.tv_name)
            if (data.connectStatus != "NOT_PICKUP" &&
                data.connectStatus != "REJECT" &&
                data.connectStatus != "CANCEL" &&
                data.connectStatus != "UNKNOWN"
            ) {
                tvName.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_141414))
            } else {
                tvName.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_fe5c1e))
            }
            // Only "DEVICE" counts as incoming; "PARENT" and any other value are shown as
            // outgoing.
            val isIncoming = data.connectFrom == "DEVICE"
            val ivCallType = vh.getView<ImageView>(R.id.iv_call_type)
            val tvCallDirection = vh.getView<TextView>(R.id.tv_call_direction)
            if (isIncoming) {
                ivCallType.setImageResource(R.drawable.ic_incoming_call)
                tvCallDirection.text = "来电"
            } else {
                ivCallType.setImageResource(R.drawable.ic_outgoing_call)
                tvCallDirection.text = "去电"
            }
            val tvConnectStatus = vh.getView<TextView>(R.id.tv_connect_status)
            when (data.connectStatus) {
                "ACCEPT" -> {
                    // Times are in milliseconds and a missing one counts as 0; for example start
                    // 1000 and end 3726000 give diff 3725, shown as 1时2分5秒. A zero or negative
                    // diff, as with a missing end time, shows "已接听".
                    val now = data.connectEndTime ?: 0L
                    val start = data.connectStartTime ?: 0L
                    val diff = (now - start) / 1000
                    when {
                        diff <= 0 -> tvConnectStatus.text = "已接听"
                        diff < 60 -> tvConnectStatus.text = "${diff}秒"
                        diff < 60 * 60 -> tvConnectStatus.text = "${diff / 60}分${diff % 60}秒"
                        else -> tvConnectStatus.text = "${diff / 3600}时${diff % 3600 / 60}分${diff % 60}秒"
                    }
                }
                "NOT_PICKUP" -> tvConnectStatus.text = "未接听"
                "REJECT" -> tvConnectStatus.text = "已拒接"
                "CANCEL" -> tvConnectStatus.text = "已取消"
                "UNKNOWN" -> tvConnectStatus.text = "未知"
                else -> tvConnectStatus.text = ""
            }
            // Only a positive start time is formatted; otherwise the text is cleared so a recycled
            // row does not keep an earlier record's time.
            val connectStartTime = data.connectStartTime ?: 0L
            if (connectStartTime > 0) {
                val tvTime = vh.getView<TextView>(R.id.tv_time)
                val formatDate = TimeFormatter.formatRelativeDateTime(connectStartTime, "yyyy-MM-dd", "MM-dd HH:mm")
                tvTime.text = formatDate
            } else {
                vh.getView<TextView>(R.id.tv_time).text = ""
            }
        }
    }

    /**
     * The view model gets the injected api as its constructor parameter.
     */
    private val viewModel by viewModel<CallHistoryViewModel> { parametersOf(api) }

    override fun configPage(config: PageConfig) {
        config.pageIsOpenPaddingStatusHeight = true
        // 根据目标标题
        config.pageTitle = getString(R.string.call_history_title, args.childName)
        config.pageInitOnRefreshData = true
        config.pageInitDefaultCallbackView = true
        config.pageIsAutoLoadMore = true
        // Each request asks for 20 records, and auto load-more fetches the next page.
        config.pageSize = 20
        config.pageIsBackPressedCallback = true
        // Stored here because onRequestData reads pageIndex from it.
        listConfig = config
    }

    override fun getListAdapter(): BaseQuickAdapter<RemoteVideoCallHistoryItemData, *> {
        return mAdapter
    }

    override fun initView(view: View) {
        super.initView(view)
        recyclerView?.run {
            setTopMargin(0)
        }
    }

    /**
     * When opened from remote supervise, back closes the whole host activity instead of going back
     * one page.
     */
    override fun onPageBackPressed(isLeftBack: Boolean) {
        super.onPageBackPressed(isLeftBack)
        if (args.fromRemoteSupervise) {
            requireActivity().finish()
        } else {
            onLeftBackPressed()
        }
    }

    override fun setListener() {
        super.setListener()
        // Observers are attached with the fragment as lifecycle owner before the item click
        // listener is set.
        initObservers()
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    override fun onRequestData() {
        // A null childId or sn is sent as an empty string.
        viewModel.getCallHistory(args.childId.orEmpty(), args.sn.orEmpty(), listConfig?.pageIndex ?: 1)
    }

    private fun initObservers() {
        val callHistoryList = viewModel.getCallHistoryList()
        val service = loadService
        val config = pageConfig
        val callbacks = ObserverCallbacks<RemoteVideoCallHistoryResponseData>()
        // A null response or null list still calls onDataLoaded, with an empty list.
        callbacks.onDataSuccess = { dataSuccess ->
            onDataLoaded(
                dataSuccess?.list?.mapNotNull { it as RemoteVideoCallHistoryItemData }?.toMutableList()
                    ?: mutableListOf()
            )
        }
        callbacks.configPageState = {
            it.emptyText = getString(R.string.call_history_empty)
        }
        // Logs the raw value and treats a null response or a null or empty list as empty.
        callbacks.customCheckEmpty = {
            Logger2.log("call history ==== ${it.value}")
            it.value?.list.isNullOrEmpty()
        }
        callbacks.onComplete = {
            notifyDataCompleteDefault(it)
        }
        // Server error codes are shown as a toast, and returning true marks them as handled.
        callbacks.onServerCodeResult = {
            showErrorToast2(it)
            true
        }
        // 列表页信息，供空页面判断和头部内容状态判断使用
        val pageInfo = ArrayMap<String, Any>()
        // pageInfo is shared by the overrides below: getListPageInfo refreshes it from the page
        // config, and customCheckEmpty and interceptStateResult read it back, so they see whatever
        // values the last getListPageInfo call wrote.
        callHistoryList.observe(this, object : IStatePageObserver<RemoteVideoCallHistoryResponseData>(service) {
            override fun configPageState(config: IStatePage.StatePageConfig) {
                callbacks.configPageState?.invoke(config)
            }

            override fun customCheckEmpty(resource: ApiResult.Success<RemoteVideoCallHistoryResponseData>): Boolean {
                val isEmpty = callbacks.customCheckEmpty?.invoke(resource) ?: super.customCheckEmpty(resource)
                // The empty state is reported only on page 1; an empty page 3 returns false so the
                // rows already loaded stay visible. If listPageIndex has not been written yet the
                // check is false.
                return isEmpty && pageInfo["listPageIndex"] == 1
            }

            override fun getListPageInfo(): ArrayMap<String, Any> {
                pageInfo["listIsEmpty"] = config?.listIsEmpty ?: true
                pageInfo["listPageIndex"] = config?.pageIndex ?: 1
                pageInfo["lHasHeadContentState"] = config?.hasHeadContentState() ?: false
                return pageInfo
            }

            // An interceptor set on callbacks wins first; it is not set here, so a head content
            // state forces the success view and any other case keeps the original result.
            override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
                val intercepted = callbacks.interceptStateResult?.invoke(resultCall)
                if (intercepted != null) {
                    return intercepted
                }
                if (pageInfo["lHasHeadContentState"] == true) {
                    return SuccessCallback::class.java
                }
                super.interceptStateResult(resultCall)
                return resultCall
            }

            override fun onComplete(currState: Int) {
                callbacks.onComplete?.invoke(currState)
            }

            override fun onDataSuccess(data: RemoteVideoCallHistoryResponseData?) {
                callbacks.onDataSuccess?.invoke(data)
            }

            override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
                return callbacks.onServerCodeResult?.invoke(resource) ?: false
            }
        })
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item at the tapped position decides the target and the peer.
        val data = mAdapter.getItem(position)
        val targetId = if (data.connectFrom == "PARENT") {
            data.applyUserId
        } else {
            data.replyUserId
        }
        val userId = UCache.cacheForUser.userId

        // The tap does nothing unless the user picked from the record (applicant for "PARENT",
        // replier otherwise) equals the cached current user id.
        if (targetId != userId) {
            return
        }
        // In remote supervise mode the activity is finished and the call request is posted with
        // childId parsed as Long, using 0 when it is null or not numeric.
        if (args.fromRemoteSupervise) {
            requireActivity().finish()
            LiveEventBus.get<CallHistoryVideoCallData>("call_history_video_call")
                .post(CallHistoryVideoCallData(args.childId?.toLongOrNull() ?: 0L, args.sn))
            return
        } else {
            // 被叫人
            val name = if (data.connectFrom == "PARENT") {
                data.replyUserName
            } else {
                data.applyUserName
            }
            val avatar = if (data.connectFrom == "PARENT") {
                data.replyAvatar
            } else {
                data.applyAvatar
            }
            // The peer is always the side opposite the target checked above: replier for "PARENT",
            // applicant otherwise.
            val useId = if (data.connectFrom == "PARENT") {
                data.replyUserId
            } else {
                data.applyUserId
            }
            val id = useId?.toString()
            val childSn = data.sn
            // When the record's sn resolves to a device pair, the user chooses which device to
            // call from; otherwise the call is posted directly for the device from args.sn.
            val ds = DeviceLookup.findDevicePairBySn(childSn)
            if (ds != null) {
                showAudioDeviceSelector(ds.first, ds.second, name, avatar, id)
                return
            }
            val device = DeviceLookup.findDeviceBySn(args.sn)
            // Online is false when no device matches args.sn; the last argument is 1, the same
            // value the selector posts for the first device.
            val advertInfo = HomeAdvertView.AdvertInfo(
                name,
                avatar,
                device?.name,
                id,
                args.sn,
                device?.let { DevicePageUtils.isOnline(it) } ?: false,
                1,
            )
            LiveEventBus.get<HomeAdvertView.AdvertInfo>("click_new_call")
                .post(advertInfo)
            return
        }
    }

    /**
     * Each dialog button posts the same peer name, photo and id with that device's name, sn and
     * online state, passing 1 for the first device and 2 for the companion.
     */
    private fun showAudioDeviceSelector(
        parentDevice: Device,
        companionDevice: Device,
        peerName: String?,
        peerPhoto: String?,
        peerId: String?,
    ) {
        val dialog = PadAudioDeviceSelectorDialog.create(
            parentDevice,
            companionDevice,
            getString(R.string.app_audio_call),
            getString(R.string.app_dialog_cancel)
        )
        dialog.setOnStudyMachineClick {
            LiveEventBus.get<HomeAdvertView.AdvertInfo>("click_new_call")
                .post(
                    HomeAdvertView.AdvertInfo(
                        peerName,
                        peerPhoto,
                        parentDevice.name,
                        peerId,
                        parentDevice.sn,
                        parentDevice.let { DevicePageUtils.isOnline(it) },
                        1,
                    )
                )
        }
        dialog.setOnCompanionClick {
            LiveEventBus.get<HomeAdvertView.AdvertInfo>("click_new_call")
                .post(
                    HomeAdvertView.AdvertInfo(
                        peerName,
                        peerPhoto,
                        companionDevice.name,
                        peerId,
                        companionDevice.sn,
                        companionDevice.let { DevicePageUtils.isOnline(it) },
                        2,
                    )
                )
        }
        // The dialog is shown on the host activity, and nothing is posted until a button is
        // tapped.
        dialog.tryShowFragmentActivity(requireActivity())
    }
}
