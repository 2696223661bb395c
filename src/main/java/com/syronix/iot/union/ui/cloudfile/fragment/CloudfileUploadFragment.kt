package com.syronix.iot.union.ui.cloudfile.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.common.log.Logger2
import app.device.config.DeviceLookup
import app.navigation.directions.AppDirections
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import cloudfile.upload.permission.onRequestPermissionsResult
import cloudfile.upload.permission.requestCameraUpload
import cloudfile.upload.permission.requestInkPadPermission
import cloudfile.upload.permission.requestStoragePermission
import cloudfile.upload.permission.requestStorageUpload
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadViewModel
import com.syronix.iot.union.upload.data.UploadSource
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionRequest
import upload.entity.UploadEntity

private const val TAG = "CloudfileUploadFragment"

/**
 * The upload bar of the cloud file index: it takes pictures with the AI camera, picks pictures from
 * the album or documents from the device, opens the net disk, and hands what was picked to the
 * upload queue. setCallback runs after an upload was queued or an AI picture was saved.
 */
class CloudfileUploadFragment : BaseFragment() {
    private val uploadViewModel: UploadViewModel by viewModel()
    private var callback: (() -> Unit)? = null
    private var tipView: TextView? = null

    private val childId: Long get() = arguments?.getLong(ARG_CHILD_ID) ?: 0L
    private val deviceSn: String get() = DeviceLookup.getCurrentDevice()?.sn.orEmpty()

    override fun getViewLayoutId(): Int = R.layout.fragment_cloudfile_upload

    override fun isStatusBarPaddingEnabled(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uploadViewModel.initialize()
        tipView = view.findViewById(R.id.tv_upload_tip)
        view.findViewById<View>(R.id.tv_upload_camera).setOnClickListener { requestCameraUpload(deviceSn, childId) }
        view.findViewById<View>(R.id.tv_upload_album).setOnClickListener { requestStoragePermission() }
        view.findViewById<View>(R.id.tv_upload_file).setOnClickListener { requestInkPadPermission(false) }
        view.findViewById<View>(R.id.tv_upload_baidu).setOnClickListener { requestStorageUpload(deviceSn, childId) }
        uploadViewModel.onceMessageData.observe(viewLifecycleOwner) { showShortToast(context, it) }
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    /** Shows the used space and the server's notice under the upload buttons. */
    fun updateTip(usedCloudSize: Long?, notice: String?) {
        tipView?.text = notice?.takeIf { it.isNotEmpty() } ?: getString(R.string.cloudfile_upload_tip)
    }

    fun startAICameraCapture(sn: String, childId: Long) {
        uploadViewModel.openDeviceFileFromFragment(this, sn, childId, "")
    }

    fun openAlbum() {
        uploadViewModel.openCameraFromFragment(this)
    }

    fun openFileSelector(isInkPad: Boolean) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, DOCUMENT_TYPES)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        startActivityForResult(intent, REQUEST_FILE)
    }

    fun openBaiduYunPan(sn: String, childId: Long) {
        navigateWithAnim(AppDirections.ActionGlobalCloudfileBaiduYunAuthFragment(childId, sn))
    }

    fun proceedCameraPermission(request: PermissionRequest) = explain(R.string.cloudfile_camera_permission_explain, request)

    fun proceedStoragePermission(request: PermissionRequest) = explain(R.string.cloudfile_storage_permission_explain, request)

    private fun explain(message: Int, request: PermissionRequest) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.cloudfile_permission_continue) { _, _ -> request.proceed() }
            .setNegativeButton(R.string.cloudfile_permission_cancel) { _, _ -> request.cancel() }
            .show()
    }

    fun showCameraPermissionDeny() = showShortToast(context, getString(R.string.cloudfile_camera_permission_deny))

    fun showCameraPermissionNeverAsk() = showShortToast(context, getString(R.string.cloudfile_camera_permission_never_ask))

    fun showStoragePermissionDeny() = showShortToast(context, getString(R.string.cloudfile_storage_permission_deny))

    fun showStoragePermissionNeverAsk() = showShortToast(context, getString(R.string.cloudfile_storage_permission_never_ask))

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_ALBUM -> upload(pickedUris(data), UploadSource.ALBUM)
            REQUEST_FILE -> upload(pickedUris(data), UploadSource.FILE)
            REQUEST_AI_CAMERA -> callback?.invoke()
        }
    }

    private fun pickedUris(data: Intent?): List<Uri> {
        val clip = data?.clipData
        if (clip != null) return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
        return listOfNotNull(data?.data)
    }

    private fun upload(uris: List<Uri>, source: UploadSource) {
        Logger2.info(TAG, "upload ${uris.size} picked from $source")
        if (uris.isEmpty()) return
        uploadViewModel.uploadFiles(requireContext(), uris.map { UploadEntity(it, source) })
        callback?.invoke()
    }

    companion object {
        private const val ARG_CHILD_ID = "childId"
        // The codes that CameraCropHelper starts the album picker and the AI camera with.
        const val REQUEST_ALBUM = 9
        const val REQUEST_AI_CAMERA = 10
        const val REQUEST_FILE = 14
        private val DOCUMENT_TYPES = arrayOf(
            "application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/epub+zip", "image/jpeg", "image/png", "image/bmp"
        )

        fun newInstance(childId: Long) = CloudfileUploadFragment().apply {
            arguments = Bundle().apply { putLong(ARG_CHILD_ID, childId) }
        }
    }
}
