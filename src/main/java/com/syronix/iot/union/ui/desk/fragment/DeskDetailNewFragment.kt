/*
 * Shows a desk device's detail page: a header with three navigation buttons for the device's
 * current child, followed by a card of six feature cells built from CellItem entries. initData
 * resolves the device (falling back to a lookup by id and series "8"), builds the header and body,
 * and subscribes to the view model's online status and to an event bus refresh key. onResume posts
 * to that key, which makes the view model fetch a DeskIndex; each index emission rewrites every
 * cell's description and the visibility of two cells. Every navigation passes the same child id
 * (usingChild, else the first bound child, else 0) and the device id or 0. The device id is saved
 * and restored across recreation, and an online status of 0 opens a single tracked
 * DeviceOfflineDialog while the fragment is resumed.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.syronix.iot.union.databinding.FragmentDeskDetailBinding
import com.syronix.iot.union.databinding.ItemDeskDetailHeadBinding
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.DeskIndex
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.desk.viewmodel.DeskDetailViewModel
import com.syronix.iot.union.ui.dialog.DeviceOfflineDialog
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.main.device.IDeviceListener
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import app.navigation.directions.AppDirections
import app.navigation.directions.AppNavDirections
import app.device.config.DeviceLookup
import app.analytics.EventTracker
import app.util2.hide
import app.ui.util2.navigateWithAnim
import app.util2.show
import liveeventbus.api.EventBus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeskDetailNewFragment :
    BaseCommonFragment(),
    IDeviceListener {
    companion object {
        /**
         * Sets the device field directly rather than through arguments; initData reads the
         * "device_id" argument only when this field has no usable id.
         */
        fun newInstance(mdev: Device) =
            DeskDetailNewFragment().apply {
                device = mdev
            }

        /**
         * Lives in the companion, so one key is shared by every instance; initData subscribes to
         * it and onResume posts to it.
         */
        var refreshEventKey = ""
    }

    private val viewModel: DeskDetailViewModel by viewModel()

    /**
     * Replaced by initData's lookup, by resetDevice and by onViewStateRestored; every child and
     * device id derived from it falls back to 0 when it is null.
     */
    private var device: Device? = null
    private var binding: FragmentDeskDetailBinding? = null
    /**
     * Set only when the device has a current child; otherwise it stays null and header access
     * through it is skipped.
     */
    private var headBinding: ItemDeskDetailHeadBinding? = null
    /**
     * Kept so showOfflineDialogNow can dismiss the previous dialog and onDestroy can close the
     * last one.
     */
    private var offlineDialog: DeviceOfflineDialog? = null

    override fun getViewLayoutId(): Int {
        return 0
    }

    override fun getViewLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        binding = FragmentDeskDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initData() {
        super.initData()
        // 设备缺少当前孩子时，按 id 重新获取设备
        if (device?.currentChild == null) {
            // The device's own id is used unless it is null or 0, then the "device_id" argument;
            // e.g. a device with id 0 and an argument of 42 looks up 42. If neither gives a value
            // the lookup uses 0, and its result replaces device even when null.
            val id = if (device?.id == null || device?.id == 0L)
                arguments?.getLong("device_id") else device?.id
            device = DeviceLookup.findDeviceByIdAndSeries(id ?: 0, "8")
        }
        viewModel.updateOnline(device?.id)
        fillHeadView(device?.currentChild, device)
        fillBodyView()
        observeViewModel()
        // Each post to the refresh key refetches the index for the resolved child (usingChild,
        // else the first bound child id, else 0); since onResume posts here, every resume triggers
        // a fetch.
        EventBus.get(refreshEventKey).observe(
            this
        ) {
            viewModel.fetchIndex(
                device?.id ?: 0,
                device?.usingChild ?: device?.bindChildIds?.firstOrNull() ?: 0
            )
        }
        // An event here while the fragment is not resumed marks the view model ready, so the next
        // onResume checks the online state.
        EventBus.get("")
            .observe(this) { if (!isResumed) viewModel.isReady = true }
        EventTracker.trackEvent("")
    }

    override fun onResume() {
        super.onResume()
        EventBus.get(refreshEventKey).post(1)
        // The flag is cleared before the check, so one ready event leads to at most one offline
        // check; showOfflineDialogNow still needs isResumed, which holds after super.onResume.
        if (viewModel.isReady) {
            viewModel.isReady = false
            val d = device
            if (d != null && !DevicePageUtils.isOnline(d)) {
                showOfflineDialogNow()
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs only on recreation with saved state; the device is looked up again from the id
        // stored by onSaveInstanceState, which is 0 if the device was null then.
        savedInstanceState?.let {
            device =
                DeviceLookup.findDeviceByIdAndSeries(
                    savedInstanceState.getLong("device_id"),
                    "8"
                )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("device_id", device?.id ?: 0)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // dismissAllowingStateLoss lets the dialog close even after the host's state has been
        // saved.
        offlineDialog?.dismissAllowingStateLoss()
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.setPageIsOpenPaddingStatusHeight(false)
        config.setPageContentViewBgColor(attachedContext.resources.getColor(R.color.transparent_background))
    }

    override fun getOrgDevice(): Device? {
        return device
    }

    override fun setItemData(device: Device) {
        resetDevice(device)
    }

    /**
     * Clears all header and body views before initData rebuilds them, so rows are not stacked
     * twice; initData registers its observers again on each call.
     */
    fun resetDevice(device: Device?) {
        this.device = device
        binding?.rootLayout?.removeAllViews()
        initData()
    }

    override fun setListener() {
        super.setListener()
        // Back press pops to mainPagerFragment and keeps that destination (inclusive false)
        // instead of popping one entry; the callback is tied to this fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack(R.id.mainPagerFragment, false)
                }
            })
    }

    private fun fillHeadView(
        data: Child?,
        mdevice: Device?
    ) {
        // With no child there is no header, but the body is still built by initData.
        if (data == null) {
            return
        }
        headBinding =
            ItemDeskDetailHeadBinding.inflate(
                LayoutInflater.from(activity),
                binding?.rootLayout,
                false
            )
        // A width of -1 is MATCH_PARENT, so the header spans the root layout.
        binding?.rootLayout?.addView(
            headBinding?.root,
            -1,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        mdevice?.name
        val model = mdevice?.deviceModel?.model
        // Model "805" hides the header layout; the three button listeners below are still set.
        if (TextUtils.equals(model, "805")) {
            headBinding?.headerLayout?.hide()
        }

        headBinding?.intelligentBtn?.setOnClickListener { onFirstItemClick(mdevice, it) }

        headBinding?.sitposeBtn?.setOnClickListener { onSecondItemClick(mdevice, it) }

        headBinding?.longsitBtn?.setOnClickListener { onThirdItemClick(mdevice, it) }
    }

    private fun onFirstItemClick(
        device: Device?,
        it: View
    ) {
        EventTracker.trackEvent("")
        // E.g. usingChild null and bindChildIds [7, 9] navigates with child 7; with no device both
        // ids are 0.
        navigateWithAnim(
            AppNavDirections.intelligenceAction(
                device?.usingChild ?: device?.bindChildIds?.firstOrNull() ?: 0,
                device?.id ?: 0
            )
        )
    }

    private fun onSecondItemClick(
        device: Device?,
        it: View
    ) {
        EventTracker.trackEvent("")
        navigateWithAnim(
            AppDirections.idPairAction3(
                device?.usingChild ?: device?.bindChildIds?.firstOrNull() ?: 0,
                device?.id ?: 0
            )
        )
    }

    private fun onThirdItemClick(
        device: Device?,
        it: View
    ) {
        EventTracker.trackEvent("")
        navigateWithAnim(
            AppNavDirections.sitRemindAction(
                device?.usingChild ?: device?.bindChildIds?.firstOrNull() ?: 0,
                device?.id ?: 0
            )
        )
    }

    private fun observeViewModel() {
        viewModel.viewModelScope.launch {
            // Only a status of exactly 0 opens the dialog; null and other values are ignored. The
            // LiveData observation is bound to this fragment's lifecycle.
            viewModel.onlineStatus.observe(this@DeskDetailNewFragment) { online ->
                if (online != null && online == 0) {
                    showOfflineDialogNow()
                }
            }
        }
    }

    private fun showOfflineDialogNow() {
        // Nothing is shown while not resumed; the isReady path in onResume covers events that
        // arrive then.
        if (!isResumed) return
        // Any earlier dialog is dismissed so only the newest one is referenced and later closed by
        // onDestroy.
        offlineDialog?.dismiss()
        offlineDialog =
            DeviceOfflineDialog.newInstance(110)
        offlineDialog!!.show(parentFragmentManager, "DeviceOfflineDialog")
    }

    /**
     * Marks the two cells that start hidden and are revealed only by index data.
     */
    enum class CellType {
        BOOK_QUERY, EYE_REMIND
    }

    /**
     * click runs when the cell's row is tapped; desc is only initial text, overwritten by the
     * matching function from fillBodyView on each index emission.
     */
    class CellItem(
        @DrawableRes var iconResId: Int,
        var title: String,
        var desc: String,
        val cellType: CellType? = null,
        var click: () -> Unit
    )

    /**
     * Order matters: fillBodyView pairs these six entries by position with six description
     * functions, and fillCellContainer finds eye remind as child 0 and book query as the second to
     * last child.
     */
    private fun getCellItemList() =
        listOf(
            CellItem(
                R.drawable.icon_desk_eye_reminder,  // 护眼
                resources.getString(R.string.eye_remind),
                "",
                CellType.EYE_REMIND
            ) {
                // 进入眼部护理
                navigateWithAnim(
                    AppNavDirections.eyeRemindAction(
                        device?.usingChild ?: device?.bindChildIds?.firstOrNull() ?: 0,
                        device?.id ?: 0
                    )
                )
            },
            CellItem(R.drawable.icon_desk_memo, "提醒事项", "") {
                // 进入 备忘提醒
                EventTracker.trackEvent("")
                navigateWithAnim(
                    AppNavDirections.remindAction(
                        device?.usingChild ?: device?.bindChildIds?.firstOrNull() ?: 0,
                        device?.id ?: 0
                    )
                )
            },
            CellItem(
                R.drawable.icon_desk_concentrate, "专注模式", ""
            ) {
                // 进入专注模式
                EventTracker.trackEvent("")
                navigateWithAnim(
                    AppNavDirections.concentrationPatternAction(
                        device?.usingChild ?: device?.bindChildIds?.firstOrNull() ?: 0,
                        device?.id ?: 0
                    )
                )
            },
            CellItem(
                R.drawable.icon_desk_voice_helper,  // 语音助手
                resources.getString(R.string.voice_assistant), ""
            ) {
                // 进入助手页面
                EventTracker.trackEvent("")
                navigateWithAnim(
                    AppNavDirections.voiceAssistantAction(
                        device?.usingChild ?: device?.bindChildIds?.firstOrNull() ?: 0,
                        device?.id ?: 0
                    )
                )
            },
            CellItem(
                R.drawable.icon_book_query, "可伴读绘本查询", "",
                CellType.BOOK_QUERY
            ) {
                // 进入可伴读绘本
                EventTracker.trackEvent("")
                navigateWithAnim(
                    AppNavDirections.bookQueryAction(
                        device?.usingChild ?: device?.bindChildIds?.firstOrNull() ?: 0,
                        device?.id ?: 0
                    )
                )
            },
            CellItem(
                R.drawable.icon_device_info, resources.getString(R.string.about_this_device), ""
            ) {
                // 关于此设备
                device?.let { DevicePageUtils.openDeviceDetailBySeries(this, it) }
            }
        )

    private fun fillBodyView() {
        // 需要改变desc的 所有 index-desc对
        val descFunList: List<(DeskIndex) -> String> = listOf(
            {
                if (it.eyeRemindState == null || it.eyeRemindState != 1) ""
                else ""
            },
            { "${it.memoSize}" },
            { "" },
            { if (it.voiceAssisantState == 0) "" else "" },
            { "" },
            { "" }
        )
        val cellItemList = getCellItemList()
        // One rounded white container holds all cells and is added to rootLayout after the header.
        val llContainer = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.rect_white_12dp)
        }

        // zip stops at the shorter list; both have six entries, so every cell gets a function and
        // forEachIndexed passes positions 0 to 5.
        descFunList.zip(cellItemList) { descFun, cellItem ->
            descFun to cellItem
        }.forEachIndexed { index, pair ->
            fillCellContainer(pair.second, llContainer, pair.first, index)
        }
        binding?.rootLayout?.addView(
            llContainer, -1,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    private fun fillCellContainer(
        cellItem: CellItem,
        llContainer: LinearLayout,
        fillFun: (DeskIndex) -> String,
        index: Int
    ) {
        // 每一项的容器
        val itemBindingView =
            LayoutInflater.from(activity).inflate(
                R.layout.item_watch_detail_body,
                binding?.rootLayout,
                false
            )
        val iconIv = itemBindingView.findViewById<ImageView>(R.id.icon_iv)
        val titleTv = itemBindingView.findViewById<TextView>(R.id.text_tv)
        val descTv = itemBindingView.findViewById<TextView>(R.id.tips_tv)
        val lineView = itemBindingView.findViewById<View>(R.id.line_cell)
        iconIv.setImageResource(cellItem.iconResId)
        titleTv.text = cellItem.title
        descTv.text = cellItem.desc
        itemBindingView.setOnClickListener { cellItem.click() }
        // Eye remind and book query rows start hidden until index data shows them.
        if (cellItem.cellType == CellType.EYE_REMIND ||
            cellItem.cellType == CellType.BOOK_QUERY
        ) {
            itemBindingView.hide()
        }
        // Index 5 is the sixth and last cell, so only it lacks a divider line.
        lineView.visibility = if (index == 5) View.GONE else View.VISIBLE
        llContainer.addView(itemBindingView)

        // One collector per cell, six in all; each rewrites its own description through its
        // function on every emission, and each also toggles the shared eye remind and book query
        // rows.
        viewModel.viewModelScope.launch {
            viewModel.indexFlow
                .collect {
                    descTv.text = fillFun(it)
                    // 拿到数据后更新默认隐藏的两项
                    if (it.eyeRemindState != null) {
                        // The eye remind row, child 0, is shown whenever its state is non-null and
                        // hidden when null.
                        llContainer.getChildAt(0)?.show()
                    } else {
                        llContainer.getChildAt(0)?.hide()
                    }
                    // With all six cells added, childCount - 2 is 4, the book query row; it is
                    // only shown here and never hidden again.
                    if (it.bookQueryState == 1) llContainer.getChildAt(llContainer.childCount - 2).show()
                }
        }
    }
}
