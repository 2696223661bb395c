/*
 * Runs a web page's file chooser from an invisible fragment added to the web view's activity.
 * Opener.open stores the callbacks and accept type, then shows the chooser, either through
 * onCreate for a new instance or directly for one already found by tag. showFileChooser sets
 * imageMode from acceptType and shows an action sheet. A camera or album choice goes through an
 * explain dialog and a permission request, then openCamera or openAlbum. onActivityResult hands
 * the chosen Uri to both callbacks, while any cancel, dismiss without a choice or permission
 * denial sends null through cancelFileChooser.
 */
package com.syronix.iot.union.ui.other.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.common.log.Logger2
import app.dialog.action.ActionSheetBtn
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.ext.showNeverAskAgainDialogForFragment
import com.syronix.iot.union.ext.showPermissionWithExplainForFragmentDefaults
import com.syronix.iot.union.glide.PhotoUtils
import ui.permission.onPhotoSelectorPermissionResult
import ui.permission.requestCameraPermission
import ui.permission.requestStoragePermission
import com.syronix.iot.union.ui.dialog.ActionSheetDialogFragment
import com.syronix.iot.union.ui.dialog.DialogDismissListener
import com.syronix.iot.union.zoomimagelib2.R
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

/**
 * Each annotated method below is tied to a permission set and runs after a grant, a denial, a
 * never-ask-again answer or a rationale request for that set.
 */
@RuntimePermissions
open class InjectPhotoSelectorFragment : BrowserFragment() {

    /**
     * Reset to false each time a sheet is shown and set to true once camera or album is tapped;
     * the dismiss listener reads it to decide whether to cancel.
     */
    private var handled = false
    /**
     * The callback passed to open; it receives the chosen Uri array, or null on cancel.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * The web view's own mFilePathCallback is answered and cleared together with filePathCallback.
     */
    private var chooserWebView: HybridWebView? = null

    companion object Opener {
        //在 webView 所在的 Activity 中添加一个不可见的 Fragment 处理文件选择
        fun open(
            webView: HybridWebView? = null,
            type: String = "image/",
            filePathCallback: ValueCallback<Array<Uri>>?
        ) {
            // Returns without calling any callback when webView is null or its context is not a
            // FragmentActivity.
            val activity = webView?.context as? FragmentActivity ?: return
            // A fragment found under this tag has already run onCreate, so the chooser must be
            // shown explicitly after its fields are updated.
            val fragment =
                activity.supportFragmentManager.findFragmentByTag("InjectPhotoSelectorFragment")
            if (fragment != null) {
                (fragment as InjectPhotoSelectorFragment).apply {
                    this.filePathCallback = filePathCallback
                    chooserWebView = webView
                    acceptType = type
                    showFileChooser(null, null, null)
                }
            } else {
                // The fields are set before the add, so the showFileChooser call in onCreate
                // already sees the new callback and type; commitAllowingStateLoss does not throw
                // if the activity state is already saved.
                InjectPhotoSelectorFragment().apply {
                    this.filePathCallback = filePathCallback
                    chooserWebView = webView
                    acceptType = type
                    activity.supportFragmentManager
                        .beginTransaction()
                        .add(this, "InjectPhotoSelectorFragment")
                        .commitAllowingStateLoss()
                }
            }
        }

    }


    private var acceptType: String? = "image/"

    /**
     * Left empty because this fragment loads no page and only hosts the chooser.
     */
    override fun setupWebView() {}
    override fun isStatusBarPaddingEnabled() = false

    /**
     * Sends null to both callbacks so the page stops waiting, and clears the web view's callback;
     * filePathCallback itself is not reset here.
     */
    fun cancelFileChooser() {
        chooserWebView?.mFilePathCallback?.onReceiveValue(null)
        chooserWebView?.mFilePathCallback = null
        filePathCallback?.onReceiveValue(null)
    }

    /**
     * Only RESULT_OK and RESULT_CANCELED are handled; any other result code leaves both callbacks
     * unanswered.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // Code 8 is the one openAlbum uses for ACTION_PICK; when the returned Intent
                    // carries no Uri, PhotoUtils.cameraImageUri is used instead.
                    8 -> {
                        //相册或相机的图片回调，data 为空时直接使用默认缓存的图片地址
                        val result: Uri? = if (data?.data != null) data.data else PhotoUtils
                            .cameraImageUri

                        // result!! needs a non-null Uri here, so a null from both sources throws
                        // NullPointerException.
                        val uris = arrayOf<Uri>(result!!)
                        this.filePathCallback?.onReceiveValue(uris)
                        chooserWebView?.mFilePathCallback?.onReceiveValue(uris)

                        // Clearing the web view's callback after it has been answered keeps it
                        // from being answered a second time later.
                        this.chooserWebView?.mFilePathCallback = null
                    }
                    // Code 1004 comes from the video branch of openAlbum, and here no fallback Uri
                    // exists.
                    1004 -> {
                        //选择视频回调
                        val result: Uri? = if (data != null) data.data else null
                        val uris = arrayOf<Uri>(result!!)
                        this.filePathCallback?.onReceiveValue(uris)
                        chooserWebView?.mFilePathCallback?.onReceiveValue(uris)
                        this.chooserWebView?.mFilePathCallback = null
                    }
                }
            }
            Activity.RESULT_CANCELED -> {
                cancelFileChooser()
            }
        }

    }


    /**
     * The fragment shows no UI of its own, so creating it is the trigger that shows the sheet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //本 Fragment 不可见，创建后直接弹出选择框
        showFileChooser(null, null, null)

    }

    /**
     * Forwards the grant results to the imported helper, which then calls the matching annotated
     * method below.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onPhotoSelectorPermissionResult(requestCode, grantResults)
    }

    /**
     * Set by showFileChooser and read by openAlbum and openCamera to choose between the photo and
     * video paths.
     */
    private var imageMode = true //是否是Image？

    /**
     * Runs only once storage access is granted.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun openAlbum() {
        if (imageMode) {
            //打开选择，本例是执行上传照片，
            startActivityForResult(
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ), 8
            )
        } else {
            val i = Intent()
            i.type = "video/*"
            i.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(i, 1004)
        }

    }

    /**
     * The explain dialog is shown only while permission is missing; both branches end in
     * requestStoragePermission, and the request is sent once the dialog's action runs.
     */
    private fun go2AlbumWithExplain() {
        val granted = PermissionUtils.hasSelfPermissions(
            requireActivity(),
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        Logger2.log("go2AlbumWithExplain:$granted")
        if (!granted) {
            //未授权时先展示权限说明
            showPermissionWithExplainForFragmentDefaults(
                getString(R.string.storage_permission_title),
                getString(R.string.storage_permission_explain)
            ) {
                requestStoragePermission()
            }
        } else {
            requestStoragePermission()
        }
    }

    /**
     * Runs only once camera access is granted; PhotoUtils starts the capture with this fragment as
     * the result target.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    fun openCamera() {
        if (imageMode) {
            //打开相机，本例是执行上传照片，
            PhotoUtils.openCamera(this)
        } else {
            //打开相机，本例是录制视频，
            PhotoUtils.recordVideo(this)
        }
    }

    /**
     * Follows the same pattern as go2AlbumWithExplain, but for the camera permission.
     */
    private fun go2CameraWithExplain() {
        if (!PermissionUtils.hasSelfPermissions(requireActivity(), Manifest.permission.CAMERA)) {
            //未授权时先展示权限说明
            showPermissionWithExplainForFragmentDefaults(
                getString(R.string.camera_permission_title),
                getString(R.string.camera_permission_explain)
            ) {
                requestCameraPermission()
            }
        } else {
            requestCameraPermission()
        }
    }

    /**
     * Cancels first so the page gets null, then shows a dialog whose action does nothing.
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onAlbumPermissionDeny() {
        Logger2.log("onAlbumPermissionDeny")
        cancelFileChooser()
        showNeverAskAgainDialogForFragment(
            title = getString(R.string.storage_permission_never_title),
            msg = getString(R.string.storage_permission_never_ask),
            action = {}
        )
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onAlbumPermissionNeverAsk() {
        Logger2.log("onAlbumPermissionNeverAsk")
        cancelFileChooser()
        showNeverAskAgainDialogForFragment(
            title = getString(R.string.storage_permission_never_title),
            msg = getString(R.string.storage_permission_never_ask),
            action = {}
        )
    }

    /**
     * Continues the request right away without a second prompt; the explain dialog, when needed,
     * was already shown before the request.
     */
    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun proceedAlbumPermission(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Cancels and then shows a dialog, just as the storage denial handler does.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onCameraPermissionDeny() {
        cancelFileChooser()
        showNeverAskAgainDialogForFragment(
            title = getString(R.string.camera_permission_never_ask_title),
            msg = getString(R.string.camera_permission_never_ask),
            action = {}
        )
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraPermissionNeverAsk() {
        cancelFileChooser()
        showNeverAskAgainDialogForFragment(
            title = getString(R.string.camera_permission_never_ask_title),
            msg = getString(R.string.camera_permission_never_ask),
            action = {}
        )
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    fun proceedCameraPermission(request: PermissionRequest) {
        request.proceed()
    }


    /**
     * None of the three parameters is read. The result is always true, and an acceptType
     * containing both "image/" and "video/" takes the image branch.
     */
    open fun showFileChooser(
        view: WebView?,
        mFilePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        //判断相机执行，像视频照片打开相机如何处理， value=image/* || value=video/*
        when {
            acceptType?.contains("image/") == true -> {
                imageMode = true
                showActionSheet(listOf(getString(R.string.app_user_profile_take_picture), getString(R.string.app_user_profile_album),
                        getString(R.string.app_cancel)))
            }
            acceptType?.contains("video/") == true -> {
                imageMode = false
                showActionSheet(listOf(getString(R.string.app_shoot_video), getString(R.string.app_photo_video),
                    getString(R.string.app_cancel)))
            }
        }

        return true
    }

    /**
     * Item index 0 is camera and index 1 is album; any other index, such as the cancel item,
     * leaves handled false, so the later dismiss cancels the chooser.
     */
    fun showActionSheet(list: List<String>) {
        handled = false

        ActionSheetDialogFragment.ActionSheetBuilder().apply {
            setItems(list)
            setClickListener { item ->
                when ((item as? ActionSheetBtn)?.index) {
                    0 -> {//check permission and open camera...

                        handled = true
                        go2CameraWithExplain()
                    }
                    1 -> {
                        handled = true
                        //相册
                        go2AlbumWithExplain()
                    }
                    else -> {
                    }
                }

            }
        }.build().apply {
            // The dismiss listener is attached only after tryShowFragment is called on this
            // fragment.
            tryShowFragment(this@InjectPhotoSelectorFragment)
            setDismissListener(object : DialogDismissListener {
                override fun disMissListener() {
                    // A dismiss after a camera or album tap does not cancel, because the
                    // permission or activity-result path answers the callbacks later.
                    if (!isHandled()) {
                        cancelFileChooser()

                    }
                }

            })
        }
    }

    /**
     * Public read access to the handled flag that the dismiss listener checks.
     */
    fun isHandled(): Boolean {
        return handled
    }

    /**
     * Public write access to the handled flag; setting it to true stops the next sheet dismiss
     * from cancelling.
     */
    fun setHandled(handle: Boolean) {
        this.handled = handle
    }

}
