/*
 * Bottom-aligned, full-width dialog that confirms unbinding a headset. `newInstance` packs the
 * child id, device id and serial into arguments, and `onCreate` reads them back into fields.
 * Confirm sends `viewModel.unbind` with the two ids. The dialog watches `unbindLiveData`: on
 * success it calls `unbindByBle` with the serial, whose callback stops playback, pops back to
 * `mainPagerFragment` and dismisses. On failure it shows an error toast.
 */
package com.syronix.iot.union.ui.mallaudio.dialogfragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.mod.player.viewmodel.MallAudioPlayerViewModel
import com.syronix.iot.union.ui.mallaudio.viewmodel.BindUnbindViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.net.model.ApiResult
import app.ui.click2.ThrottledClickListener
import app.ui.util2.showErrorToast

class UnbindHeadsetDialogFragment : BaseDialogFragment() {
    companion object {
        /**
         * Stores the values under the same keys that `onCreate` reads, so the keys must stay in
         * sync.
         */
        fun newInstance(childId: Long, deviceId: Long, deviceSn: String): UnbindHeadsetDialogFragment {
            val bundle = Bundle()
            bundle.putLong("child_id", childId)
            bundle.putLong("device_id", deviceId)
            bundle.putString("device_sn", deviceSn)
            return UnbindHeadsetDialogFragment().apply {
                arguments = bundle
            }
        }
    }

    private var childId: Long? = null
    private var deviceId: Long? = null
    private var deviceSn: String? = null

    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null

    private val viewModel by viewModel<BindUnbindViewModel>()

    override fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getViewLayoutId() = R.layout.dialog_fragment_unbind_headset

    override fun getGravity() = Gravity.BOTTOM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `Bundle.getLong` returns 0 for a missing key, so these fields are null only when there
        // are no arguments at all.
        childId = arguments?.getLong("child_id")
        deviceId = arguments?.getLong("device_id")
        deviceSn = arguments?.getString("device_sn")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to `viewLifecycleOwner`, so results stop arriving once the dialog's view is
        // destroyed.
        viewModel.unbindLiveData.observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.Success) {
                // With a null serial, a successful server unbind does nothing more and the dialog
                // stays open.
                deviceSn?.let { sn ->
                    viewModel.unbindByBle(sn) {
                        MallAudioPlayerViewModel.stopPlayback()
                        // Passing false keeps `mainPagerFragment` on the stack as the visible
                        // destination, removing only the screens above it.
                        findNavController().popBackStack(R.id.mainPagerFragment, false)
                        dismissAllowingStateLoss()
                    }
                }
            } else if (result is ApiResult.Failure) {
                // The dialog stays open after a failure, so the user can confirm again or cancel.
                showErrorToast(result)
            }
        }

        cancelButton = view.findViewById(R.id.tv_cancel)
        confirmButton = view.findViewById(R.id.tv_confirm)
        cancelButton?.setOnClickListener(ThrottledClickListener {
            dismissAllowingStateLoss()
        })
        confirmButton?.setOnClickListener(ThrottledClickListener {
            unbind(childId, deviceId)
        })
    }

    /**
     * The request is skipped when either id is null. A missing argument read as 0 still passes
     * this check.
     */
    fun unbind(childId: Long?, deviceId: Long?) {
        if (childId != null && deviceId != null) {
            viewModel.unbind(childId, deviceId)
        }
    }
}
