/*
 * Builds a watch detail screen at runtime by appending views to watchDetailContainer. initData
 * picks the device, either the navigation device when it has a current child or one looked up by
 * id, then calls fillHeadView and fillBodyView in that order. fillHeadView adds the header with
 * the name, online state, device image, child avatar and shortcuts, and fillBodyView adds a card
 * of three menu rows. The shown name lives in watchName, starts from the navigation device and is
 * replaced by each value from WatchDetailViewModel.nameFlow. Back press pops to the main pager,
 * and onSaveInstanceState writes the same device_id key that initData can read from arguments.
 */
package com.syronix.iot.union.ui.ink

import android.os.Bundle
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.syronix.iot.union.databinding.FragmentWatchDetailBinding
import com.syronix.iot.union.databinding.ItemInkWatchDetailHeadBinding
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.dialog.EditRelationshipNameDialogFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.watch.WatchPageUtils
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iot.union.ui.watch.viewmodel.WatchDetailViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import app.navigation.directions.AppDirections
import app.navigation.directions.InkNavDirections
import app.device.config.DeviceLookup
import app.category.navigation.IdNavigator
import app.category.navigation.RangeNavigator
import app.dialog.action.EditNameBtn
import image.glide.ImageViewLoader
import app.common.log.Logger2
import app.ui.util2.dp2px
import app.ui.util2.navigateWithAnim
import app.ui.util2.setEllipsizedText
import app.ui.util2.showShortToast
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class InkWatchDetailFragment : BaseCommonFragment() {

    private val navArgs: InkWatchDetailFragmentArgs by navArgs()
    /**
     * Stays null until getViewLayout runs; every later use goes through safe calls, so with no
     * binding the views are simply not added.
     */
    private var binding: FragmentWatchDetailBinding? = null

    // 当前显示的手表名
    private var watchName: String? = null

    /**
     * 16dp converted to pixels once, on first use in fillBodyView, so mContext must be set by
     * then.
     */
    private val marginPx by lazy {
        dp2px(mContext, 16f)
    }

    /**
     * Koin sharedViewModel scopes this to the activity, so nameIdPairFlow is shared with other
     * fragments of the same activity.
     */
    private val contactSignalViewModel by sharedViewModel<ContactSignalViewModel>()
    private val watchDetailViewModel by viewModel<WatchDetailViewModel>()

    override fun getViewLayoutId(): Int {
        return 0
    }

    /**
     * Inflated without attaching, since the base page receives the returned root.
     */
    override fun getViewLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentWatchDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initView(view: View) {
    }

    /**
     * 如果没有绑定好孩子就按设备 id 获取设备
     */
    override fun initData() {
        val child = navArgs.device.currentChild

        val currDevice = if (child == null) {
            // An id of null or 0 falls back to the device_id argument; a missing key yields 0 from
            // getLong, and null arguments are caught by the ?: 0 below.
            val deviceId = navArgs.device.id.takeIf { it != null && it != 0L }
                ?: arguments?.getLong("device_id")
            // May return null, in which case no header is built and the body rows navigate with id
            // 0.
            DeviceLookup.findDeviceByIdAndSeries(deviceId ?: 0, "6")
        } else {
            navArgs.device
        }

        Logger2.log("InkWatchDetailFragment...currDevice...$currDevice")

        // Header is added before the body so it sits on top of the container.
        fillHeadView(currDevice?.currentChild, currDevice)
        fillBodyView(currDevice?.currentChild, currDevice)
    }

    private fun fillHeadView(child: Child?, currDevice: Device?) {
        // Without a child no header is shown at all.
        child ?: return

        val headView = ItemInkWatchDetailHeadBinding.inflate(
            LayoutInflater.from(activity),
            binding?.watchDetailContainer, false
        )
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        binding?.watchDetailContainer?.addView(
            headView.root, -1, -2
        )

        // 手表名
        // 数据来源： 1.页面传过来 2.接口更新
        if (watchName == null) {
            // Seeded from the navigation device rather than currDevice, and only while unset, so a
            // name already received is kept.
            watchName = navArgs.device.name
        }

        headView.watchNameTv.setEllipsizedText(
            watchName, 5
        )

        headView.onLineTextTv.text =
            if (currDevice != null && DevicePageUtils.isOnline(currDevice)) {
                "在线"
            } else {
                "离线"
            }
        headView.onLineStateIv.setImageResource(
            if (currDevice != null && DevicePageUtils.isOnline(currDevice)) {
                R.drawable.bg_watch_online
            } else {
                R.drawable.bg_watch_offline
            }
        )

        // Uses the fifth character of sn as the colour key, e.g. sn "ABCDE123" gives "E". A null
        // device, or an sn shorter than five characters, uses "normal".
        val deviceColor = currDevice?.sn?.getOrNull(4)?.toString() ?: "normal"
        // Null when the device or its model is missing, leaving the loader to show the bundled
        // watch drawable.
        val url = currDevice?.deviceModel?.getImageColorList(deviceColor)

        // The same drawable is passed for each of the three image slots, so loading and failure
        // look alike.
        ImageViewLoader.load(
            headView.watchIconIv,
            url,
            R.drawable.iv_intro_watch,
            R.drawable.iv_intro_watch,
            R.drawable.iv_intro_watch,
            options = DrawableTransitionOptions.withCrossFade(
                DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            )
        )

        // Rounds the avatar with a 4dp radius, or 1 when the fragment has no context.
        ImageLoaderUtils.loadRound(
            context,
            child.photo,
            R.drawable.ic_default_profile,
            context?.let { dp2px(it, 4f) } ?: 1,
            headView.watchChildIv
        )

        headView.watchNameTv.setOnClickListener {
            // Opens the dialog with the current name, which may already come from nameFlow rather
            // than the arguments.
            watchName?.let { showEditNameDialog(it) }
        }

        watchDetailViewModel.viewModelScope.launch {
            // Each emitted name replaces watchName and redraws the label, so later taps edit the
            // new name.
            watchDetailViewModel.nameFlow.collect {
                watchName = it
                headView.watchNameTv.setEllipsizedText(
                    watchName, 5
                )
            }
        }

        watchDetailViewModel.viewModelScope.launch {
            contactSignalViewModel.nameIdPairFlow.collect {
                // Writes into navArgs.device, which is the same object as currDevice only on the
                // path where the navigation device had a child, so only there does dialing see the
                // new phone.
                navArgs.device.phone = it.first
            }
        }

        // 通讯录
        headView.llContact.setOnClickListener {
            navigateWithAnim(
                AppDirections.pairDetailAction(
                    child?.childId ?: 0, currDevice?.id ?: 0
                )
            )
        }

        //本机号码
        headView.llPhone.setOnClickListener {
            // Dialing is skipped when no device was resolved.
            currDevice?.let {
                WatchPageUtils.dialDevicePhone(currDevice, this)
            }
        }

        //孩子信息
        headView.llStep.setOnClickListener {
            navigateWithAnim(InkNavDirections.actionStepFragment(child?.childId ?: 0))
        }
    }

    /**
     * Built even when child or device is null; ids then fall back to 0 and the photo to an empty
     * string.
     */
    private fun fillBodyView(child: Child?, currDevice: Device?) {
        // Array order is the on-screen row order.
        val icons = arrayOf(
            MenuItem(R.drawable.ink_location, "找手表", desc = "") {
                navigateWithAnim(
                    AppDirections.childPhotoAction(
                        child?.childId ?: 0,
                        currDevice?.id ?: 0,
                        child?.photo ?: "",
                        currDevice?.let { DevicePageUtils.isOnline(it) } ?: false
                    )
                )
            },
            MenuItem(R.drawable.ink_word, "词书同步", desc = "") {
                navigateWithAnim(
                    IdNavigator.idDirections(
                        currDevice?.id ?: 0,
                    )
                )
            },
            MenuItem(R.drawable.ink_picture_word, "图文传输", desc = "") {
                navigateWithAnim(
                    RangeNavigator.rangeDirections(
                        child?.childId ?: 0,
                        currDevice?.id ?: 0
                    )
                )
            }
        )

        // All rows share one vertical card with a white 8dp background and 16dp side margins.
        val infoView: LinearLayout =
            LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
            }
        val infoParams = LinearLayout.LayoutParams(-1, -2).apply {
            leftMargin = marginPx
            rightMargin = marginPx
        }
        infoView.setBackgroundResource(R.drawable.rect_white_8dp)


        // Rows are inflated with the container only to get layout params, then attached to
        // infoView; only icon and title are shown.
        icons.forEach { icon ->
            val itemView = LayoutInflater.from(activity)
                .inflate(R.layout.item_ink_watch_detail_body, binding?.watchDetailContainer, false)
            val iconView: ImageView = itemView.findViewById(R.id.icon_iv)
            val descView: TextView = itemView.findViewById(R.id.text_tv)
            iconView.setImageResource(icon.iconResId)
            descView.text = icon.title
            itemView.setOnClickListener {
                icon.click()
            }
            infoView.addView(itemView)
        }

        binding?.watchDetailContainer?.addView(infoView, infoParams)
    }

    override fun setListener() {
        // Tied to this fragment's lifecycle; popping with inclusive false keeps mainPagerFragment
        // on the stack and drops everything above it.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack(R.id.mainPagerFragment, false)
                }

            })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores 0 when the device has no id.
        outState.putLong("device_id", navArgs.device.id ?: 0L)
        super.onSaveInstanceState(outState)
    }

    /**
     * desc has no val, so it is accepted but never stored or shown.
     */
    private class MenuItem(
        val iconResId: Int,
        val title: String,
        desc: String,
        val click: () -> Unit
    )

    private fun showEditNameDialog(name: String) {
        EditRelationshipNameDialogFragment.Builder().apply {
            contentText = name
            hint = getString(R.string.app_user_profile_modify_device_name_hint)
            emptyTips = getString(R.string.app_user_profile_name_can_not_null)
            confirmText = getString(R.string.app_user_profile_dialog_save)
            title = getString(R.string.app_user_profile_modify_device_name)
            setAction { input ->
                if (input is EditNameBtn) {
                    // Trimmed so that input made only of spaces counts as empty and gets the toast
                    // instead of an update.
                    val newName = input.txt?.trim().orEmpty()
                    if (newName.isEmpty()) {
                        showShortToast(getString(R.string.app_user_profile_name_can_not_null))
                        return@setAction
                    }
                    // Nothing is sent when the navigation device has no id.
                    navArgs.device.id?.let { watchDetailViewModel.updateDeviceName(it, input.txt!!) }
                }
            }
        }.build().tryShowFragment(this)
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        // Turns off the base page's status-bar height padding.
        config.pageIsOpenPaddingStatusHeight = false
    }
}
