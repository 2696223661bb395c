/*
 * Ties the permission dialog to one audio call session while the user accepts a call. newInstance
 * stores the session alongside the parent's arguments. onCreate reads the session after the parent
 * has read the permissions. onViewCreated watches the view model's call info and closes the dialog
 * once that call is gone or replaced.
 */
package com.syronix.iot.union.ui.audiocall.dialogfragment

import android.os.Bundle
import android.view.View
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.audiocall.viewmodel.callInfoLiveData
import org.koin.android.ext.android.inject

class RequestPermissionsForAcceptAudioCallDialogFragment : RequestPermissionsDialogFragment() {

    private val viewModel: AudioCallViewModel by inject()
    private var session: String? = null

    companion object {
        fun newInstance(
            session: String?,
            title: String,
            content: String,
            cancelText: String,
            confirmText: String,
            vararg permissions: String
        ): RequestPermissionsForAcceptAudioCallDialogFragment {
            val args = Bundle().apply {
                putString("session", session)
                putString("title", title)
                putString("content", content)
                putString("cancel_text", cancelText)
                putString("confirm_text", confirmText)
                putStringArray("permissions", permissions)
            }
            return RequestPermissionsForAcceptAudioCallDialogFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        session = arguments?.getString("session")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.callInfoLiveData.observe(viewLifecycleOwner) {
            dismissIfSessionChanged(it)
        }
    }

    /**
     * Dismisses when there is no call info or its session differs, for example a stored "a"
     * against a current "b". A null stored session matches only a callInfo.session that is also
     * null.
     */
    private fun dismissIfSessionChanged(callInfo: AudioCallViewModel.CallInfo?) {
        if (callInfo == null || callInfo.session != session) {
            dismissAllowingStateLoss()
        }
    }
}
