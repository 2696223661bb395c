/*
 * Offers a choice between two devices, shows each with online or offline icons, and reports which
 * one was tapped. create puts both Device objects and the title and cancel strings into the
 * fragment arguments. onCreate reads them back and configures the inherited base through a
 * CustomWidthBuilder, then onViewCreated binds the two device rows. The tap callbacks are set with
 * chained setters after create and are held only in fields.
 */
package com.syronix.iot.union.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.main.device.DevicePageUtils.isOnline
import com.syronix.iot.union.zoomimagelib2.R

class PadAudioDeviceSelectorDialog : NewNormalCustomWidthDialog(311f) {

    companion object {
        fun create(
            studyMachineDevice: Device,
            companionDevice: Device,
            titleText: String,
            cancelText: String
        ): PadAudioDeviceSelectorDialog {
            // Storing the values in arguments lets them survive recreation of the fragment.
            // onCreate reads the devices back with getSerializable, so a Device stored any other
            // way comes back as null and the dialog closes.
            return PadAudioDeviceSelectorDialog().apply {
                arguments = bundleOf(
                    "study_machine_device" to studyMachineDevice,
                    "companion_device" to companionDevice,
                    "title_text" to titleText,
                    "cancel_text" to cancelText
                )
            }
        }
    }

    private var studyMachineDevice: Device? = null
    private var companionDevice: Device? = null

    /**
     * The click listeners are not in the arguments, so a recreated dialog keeps its devices but
     * has null listeners, and a row tap only closes it.
     */
    private var studyMachineClickListener: (() -> Unit)? = null
    private var companionClickListener: (() -> Unit)? = null

    fun setOnStudyMachineClick(listener: (() -> Unit)?): PadAudioDeviceSelectorDialog {
        this.studyMachineClickListener = listener
        return this
    }

    fun setOnCompanionClick(listener: (() -> Unit)?): PadAudioDeviceSelectorDialog {
        this.companionClickListener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // as? turns a missing or mistyped entry into null instead of throwing; onViewCreated then
        // closes the dialog.
        studyMachineDevice = arguments?.getSerializable("study_machine_device") as? Device
        companionDevice = arguments?.getSerializable("companion_device") as? Device

        // Missing strings become empty text rather than null.
        val title = arguments?.getString("title_text") ?: ""
        val cancel = arguments?.getString("cancel_text") ?: ""
        // Configures a centered dialog that can be cancelled by back press or an outside tap, with
        // radius 16f on all four corners. The cancel label is passed as the middle text.
        val builder = NewNormalCustomWidthDialog.CustomWidthBuilder().apply {
            setOutsideCancelable(true)
            setCancelable2(true)

            setGravity(Gravity.CENTER)

            setRadiusTopLeft(16f)
            setRadiusTopRight(16f)
            setRadiusBottomRight(16f)
            setRadiusBottomLeft(16f)
            setMiddleText(cancel)

            setContainerTopMargin(16f)

            setLayoutResId(R.layout.dialog_pad_audio_device_selector)
            setTitleText(title)
        }

        applyBuilder(builder)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Copying into locals lets the null check smart-cast both devices to non-null for the
        // calls below.
        val studyMachineDevice = studyMachineDevice
        val companionDevice = companionDevice
        if (studyMachineDevice == null || companionDevice == null) {
            dismissAllowingStateLoss()
            return
        }

        bindDeviceItem(
            root = view.findViewById(R.id.ll_study_machine_device),
            deviceIcon = view.findViewById(R.id.iv_study_machine_device),
            statusIcon = view.findViewById(R.id.iv_study_machine_status),
            nameView = view.findViewById(R.id.tv_study_machine_name),
            onlineRes = R.drawable.iv_audio_call_study_machine_online,
            offlineRes = R.drawable.iv_audio_call_study_machine_offline,
            device = studyMachineDevice,
            fallbackName = getString(R.string.common_device_study_machine),
            onClick = {
                studyMachineClickListener?.invoke()
                dismissAllowingStateLoss()
            }
        )

        bindDeviceItem(
            root = view.findViewById(R.id.ll_companion_machine_device),
            deviceIcon = view.findViewById(R.id.iv_companion_device),
            statusIcon = view.findViewById(R.id.iv_companion_status),
            nameView = view.findViewById(R.id.tv_companion_name),
            onlineRes = R.drawable.iv_audio_call_companion_machine_online,
            offlineRes = R.drawable.iv_audio_call_companion_machine_offline,
            device = companionDevice,
            fallbackName = getString(R.string.companion_machine),
            onClick = {
                companionClickListener?.invoke()
                dismissAllowingStateLoss()
            }
        )
    }

    private fun bindDeviceItem(
        root: View?,
        deviceIcon: ImageView?,
        statusIcon: ImageView?,
        nameView: TextView?,
        onlineRes: Int,
        offlineRes: Int,
        device: Device,
        fallbackName: String,
        onClick: () -> Unit
    ) {
        val isOnline = device.isOnline()
        deviceIcon?.setImageResource(if (isOnline) onlineRes else offlineRes)
        statusIcon?.setImageResource(
            if (isOnline) R.drawable.icon_device_online_b
            else R.drawable.icon_device_offline_b
        )
        // The name view always shows the fallback string passed in; the device is used only for
        // its online state.
        nameView?.text = fallbackName
        // The row tap runs the onClick lambda, which calls the caller's listener and then closes
        // the dialog.
        root?.setOnClickListener { onClick.invoke() }
    }
}
