/*
 * Wraps the inherited permission-request dialog, which is shown before an audio call is answered,
 * and ties its lifetime to one call session. The factory packs the session, texts and permission
 * names into the arguments. onCreate keeps the session, and onViewCreated watches the injected
 * view model's call info. The dialog is dismissed once that call ends or another session replaces
 * it.
 */
package com.syronix.iot.union.ui.audiocall.pad.dialogfragment

import android.os.Bundle
import android.view.View
import com.syronix.iot.union.ui.audiocall.dialogfragment.RequestPermissionsDialogFragment
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import org.koin.android.ext.android.inject

/**
 * 接听通话前申请权限弹框
 */
class PadRequestPermissionsForAcceptAudioCallDialogFragment : RequestPermissionsDialogFragment() {

    private val viewModel by inject<PadVideoCallViewModel>()

    private var session : String? = null

    companion object PadRequestPermissionsFactory {
        /**
         * The session may be null here, and the permissions vararg is stored as a string array.
         * This class reads back only the session key.
         */
        fun create(session: String?, title: String, content: String, cancelText: String, confirmText: String, vararg permissions: String): PadRequestPermissionsForAcceptAudioCallDialogFragment {
            val bundle = Bundle().apply {
                putString("session", session)
                putString("title", title)
                putString("content", content)
                putString("cancel_text", cancelText)
                putString("confirm_text", confirmText)
                putStringArray("permissions", permissions)
            }
            return PadRequestPermissionsForAcceptAudioCallDialogFragment().apply { arguments = bundle }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = arguments?.getString("session")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Running after super.onViewCreated keeps the inherited setup in place and only adds
        // closing on a call change. dismissAllowingStateLoss still works after state has been
        // saved.
        viewModel.mutableCallInfo.observe(viewLifecycleOwner) {
            //通话已结束或会话已变更时关闭弹框
            if (it == null || it.session != session) {
                dismissAllowingStateLoss()
            }
        }
    }

}
