/*
 * Lets the user rename a device: the arguments supply the device id and the current text, which
 * appears as a hint under the input field. Typing switches between that hint and a clear button.
 * Confirming passes the id, the typed text and the hint text to renameDevice, which chooses the
 * name and calls the view model. The view model's result LiveData is observed for the view's
 * lifecycle; it closes the dialog on success and shows an error toast on failure.
 */
package com.syronix.iot.union.ui.mallaudio.dialogfragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.time.KeyboardUtils
import app.net.model.ApiResult
import app.ui.click2.ThrottledClickListener
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.ui.mallaudio.viewmodel.EditDeviceNameViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 编辑设备名称
 */
class EditDeviceNameDialogFragment: BaseDialogFragment() {

    private var deviceId: Long? = null

    /**
     * Read from the arguments, shown in hintView and used as the fallback name.
     */
    private var content: String? = null

    private var nameInput: EditText? = null

    private var hintView: TextView? = null

    private var clearButton: ImageView? = null

    private var confirmButton: TextView? = null


    override fun getWindowAnimations(): Int {
        return 0
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_edit_device_name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // deviceId is null only when there are no arguments, since Bundle.getLong yields 0 for a
        // missing key.
        deviceId = arguments?.getLong("device_id")
        content = arguments?.getString("content")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only Success and Failure are handled; any other ApiResult leaves the dialog open.
        viewModel.updateDeviceNameLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Success<*> -> {
                    dismissAllowingStateLoss()
                }
                is ApiResult.Failure -> {
                    showErrorToast2(it)
                }
            }
        }

        var tvTitle = view.findViewById<TextView>(R.id.tv_title)
        nameInput = view.findViewById(R.id.et_content)
        hintView = view.findViewById(R.id.tv_content_hint)
        clearButton = view.findViewById(R.id.iv_clear_content)
        confirmButton = view.findViewById(R.id.tv_confirm)

        nameInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // An empty field shows the hint and hides the clear button; any text, even spaces,
            // does the opposite.
            override fun afterTextChanged(s: Editable?) {
                val nameCount = s?.length ?: 0

                if (nameCount > 0) {
                    hintView?.visibility = View.GONE
                    clearButton?.visibility = View.VISIBLE
                } else {
                    hintView?.visibility = View.VISIBLE
                    clearButton?.visibility = View.GONE
                }
            }
        })

        // Opens the keyboard on the input after a delay of 400.
        KeyboardUtils.showKeyboardDelayed(nameInput, 400)

        hintView?.text = content

        clearButton?.setOnClickListener(ThrottledClickListener {
            // Setting null triggers afterTextChanged, which brings the hint back.
            nameInput?.setText(null)
        })
        confirmButton?.setOnClickListener(ThrottledClickListener {
            renameDevice(deviceId, nameInput?.text?.toString(), hintView?.text?.toString())
        })
    }

    /**
     * Resolved lazily through Koin on first use, which is the observe call in onViewCreated.
     */
    private val viewModel by viewModel<EditDeviceNameViewModel>()

    /**
     * Example: with hint "Room A", an empty input renames to "Room A"; an input of three spaces is
     * not empty, so it is kept, trims to empty, and only the toast is shown.
     */
    private fun renameDevice(deviceId: Long?, name: String?, content: String?) {
        if (deviceId == null) {
            return
        }
        var newName = name
        if (newName.isNullOrEmpty()) {
            newName = content
        }
        if (newName?.trim().isNullOrEmpty()) {
            showShortToast("名字不能为空！")
            return
        }
        // newName is non-null here because the trim check above returns on null.
        viewModel.updateDeviceName(deviceId, newName!!)
    }

}
