/*
 * Lets the user type a cid and a device id and sends both to BindUnbindViewModel.unbind once each
 * parses as a Long. The result comes back through the view model's unbindLiveData, which is
 * observed for the lifetime of the view and turned into a toast: an error toast on Failure, a
 * fixed "device unbound" message on Success.
 */
package com.syronix.iot.union.ui.lanletia

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.net.model.ApiResult
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.mallaudio.viewmodel.BindUnbindViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class BindUnbindFragment : BaseFragment() {
    private val viewModel by viewModel<BindUnbindViewModel>()
    private var cidEdit: EditText? = null
    private var deviceIdEdit: EditText? = null
    private var bindUnbindButton: TextView? = null

    override fun getViewLayoutId(): Int = R.layout.fragment_bind_unbind

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to the view, so a recreated view
        // does not stack a second observer on the same LiveData.
        viewModel.unbindLiveData.observe(viewLifecycleOwner) {
            onBindResult(it)
        }
        cidEdit = view.findViewById(R.id.et_cid)
        deviceIdEdit = view.findViewById(R.id.et_device_id)
        bindUnbindButton = view.findViewById(R.id.tv_app_bind_unbind)
        bindUnbindButton?.setOnClickListener { onSubmitClick(it) }
    }

    private fun onSubmitClick(view: View) {
        // toLongOrNull yields null for blank, non-numeric or out-of-range text such as "" or
        // "12a", so those inputs get the "cannot be empty" toast.
        val cid = cidEdit?.text?.toString()?.toLongOrNull()
        val deviceId = deviceIdEdit?.text?.toString()?.toLongOrNull()
        submitBind(cid, deviceId)
    }

    private fun submitBind(
        cid: Long?,
        deviceId: Long?
    ) {
        // cid is checked first, so when both fields are invalid only the cid toast appears and
        // nothing is sent.
        when {
            cid == null -> {
                showShortToast("cid不能为空！")
            }
            deviceId == null -> {
                showShortToast("deviceId不能为空！")
            }
            else -> {
                viewModel.unbind(cid, deviceId)
            }
        }
    }

    private fun onBindResult(apiResult: ApiResult<*>) {
        when (apiResult) {
            is ApiResult.Failure -> {
                showErrorToast2(apiResult)
            }
            is ApiResult.Success -> {
                showShortToast("设备解绑成功！")
            }
        }
    }
}
