/*
 * Runs a camera screen where the user can take a photo or pick one from the gallery, then passes
 * that image on to AIPictureActivity. The base activity supplies the hooks overridden here
 * (layout, preview surface, the three init steps, picture-saved and flash callbacks), and this
 * class wires views to them. A saved capture file or a gallery URI both go through startCrop,
 * which adds the childId and sn from the launching intent and hands off to AICameraViewModel.
 * Results returned with request code 11 go to UploadViewModel, and initViews shows that view
 * model's messages as toasts. torchStatusView is set in initData and read by the flash callbacks
 * and initPresenter.
 */
package com.syronix.iot.union.ui.cloudfile.aicamera

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import app.analytics.EventTracker
import app.aicamera.camera.AICameraPreviewHandler
import app.core.lib.common.aicamera.camera.preview.requestStoragePermission
import app.ui.util2.showShortToast
import app.common.log.Logger2
import app.time.TimeFormatter
import com.syronix.iot.union.ext.showNeverAskAgainDialogForActivity
import com.syronix.iot.union.ext.showPermissionWithExplainForActivity
import com.syronix.iot.union.ui.cloudfile.viewmodel.AICameraViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.dradenor.nlog.core.Constants.ActionType
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.permission.PermissionChecker
import permissions.dispatcher.PermissionRequest
import java.io.File

class AICameraActivity : AICameraBaseActivity() {
    private val aiCameraViewModel: AICameraViewModel by viewModel<AICameraViewModel>()
    private val uploadViewModel: UploadViewModel by viewModel<UploadViewModel>()
    /**
     * Stays null until initData runs, so the flash callbacks and initPresenter use safe calls and
     * do nothing before then.
     */
    private var torchStatusView: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_ai_camera
    }

    override fun createSurfaceView() = findViewById<SurfaceView>(R.id.sv_cameraPreview)

    override fun initViews() {
        // Only non-empty messages become toasts, so an empty string posted to messageData is just
        // logged.
        uploadViewModel.messageData.observe(this, {
            Logger2.info(TAG, "upload trigger toastMsg=$it")
            if (it.isNotEmpty()) {
                showShortToast(it)
            }
        })
    }

    override fun initData() {
        torchStatusView = findViewById<ImageView>(R.id.iv_torchStatus)

        findViewById<View>(R.id.iv_close).setOnClickListener {
            onBackClick(it)
        }

        findViewById<View>(R.id.iv_take_a_picture).setOnClickListener {
            onTakePictureClick(it)
        }

        findViewById<View>(R.id.cl_history).setOnClickListener {
            onHistoryClick(it)
        }

        findViewById<View>(R.id.cl_from_album).setOnClickListener {
            onAlbumClick(it)
        }
    }

    override fun onPictureSaved(file: File) {
        val fileUri = Uri.fromFile(file)
        startCrop(fileUri)
    }

    override fun onFlashOff() {
        torchStatusView?.setImageResource(R.drawable.ic_ai_camera_torch_off)
    }

    override fun onFlashOn() {
        torchStatusView?.setImageResource(R.drawable.ic_ai_camera_torch_on)
    }

    /**
     * The torch listener attaches only if initData has already assigned torchStatusView; otherwise
     * this call is a no-op.
     */
    override fun initPresenter() {
        torchStatusView?.setOnClickListener {
            onTorchClick(it)
        }
    }

    fun onBackClick(v: View) {
        onBackPressed()
    }

    fun onTakePictureClick(v: View) {
        // Only sets the helper's capture state to 1 and takes no photo itself; nothing happens if
        // cameraHelper is null.
        cameraHelper?.captureState?.set(1)
    }

    fun onHistoryClick(v: View) {
        EventTracker.trackEvent(
            "J1V_002",
            ActionType.CLICK,
            "ywj",
            aiCameraViewModel.getDeviceType()
        )
        // Returns RESULT_OK with result_key set to GoToAICameraList, so the activity that launched
        // this screen decides what to open next.
        val resultIntent = Intent()
        resultIntent.putExtra("result_key", "GoToAICameraList")
        // Set result and finish activity
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    fun onAlbumClick(v: View) {
        EventTracker.trackEvent(
            "J1V_003",
            ActionType.CLICK,
            "ywj",
            aiCameraViewModel.getDeviceType()
        )
        selectFromAllbum()
    }

    fun onTorchClick(v: View) {
        // Toggles the torch from its current state; the icon is updated later through onFlashOn or
        // onFlashOff.
        setFlashlight(!isFlashOn())
    }

    fun startCrop(uri: Uri?) {
        val intent = Intent(this, AIPictureActivity::class.java)
        val options = Bundle()
        try {
            // The output file is named by the current time, so each crop writes a new .jpg in the
            // preview handler's cache directory.
            val fileName = TimeFormatter.formatCompactDateTime(System.currentTimeMillis()) + ".jpg"
            val vehicleFile = File(AICameraPreviewHandler.sCacheDir, fileName)
            val destinationUri = Uri.fromFile(vehicleFile)
            options.putParcelable("com.yalantis.ucrop.InputUri", uri)
            options.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri)
            // Without a bundle_key bundle on the launching intent, nothing is handed off and the
            // picture is silently dropped.
            val bundle: Bundle? = this.intent.getBundleExtra("bundle_key")
            if (bundle != null) {
                options.putLong("childId", bundle.getLong("childId"))
                options.putString("sn", bundle.getString("sn"))
                intent.putExtra("bundle_key",options)
                aiCameraViewModel.handleActivityResult(this, intent)
            }
        } catch (e: Exception) {
            Logger2.error("picture exception:", e)
        }

    }

    /**
     * Despite its name, this calls the view model's startCamera; any exception it throws is caught
     * and reported with a toast.
     */
    fun openAlbum() {
        try {
            aiCameraViewModel.startCamera(this)
        } catch (e: Exception) {
            Logger2.debug("UpdateUserProfileFragment", e.message)
            showShortToast("不存在相册，无法启动相册")
        }
    }

    fun onExternalStoragePermissionDeny() {
        Logger2.log("onAlbumPermissionDeny")
        var tipTitle = getString(R.string.storage_permission_never_title)
        var tipMsg = getString(R.string.storage_permission_never_ask)
        // The dialog's callback is empty, so closing it takes no further action.
        showNeverAskAgainDialogForActivity(this, tipTitle, tipMsg) {

        }
    }

    fun proceedPermissionRequest(request: PermissionRequest) {
        request.proceed()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result is logged and ignored for every request code.
        if (resultCode != RESULT_OK) {
            Logger2.warn(
                TAG,
                "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode
            );
            return
        }
        when (requestCode) {
            11 -> {
                // 接收返回的数据
                var returnedData = data?.getStringExtra("result_key")
                Logger2.debug(TAG, "Returned data: $returnedData")
                if (returnedData != null && returnedData.isNotEmpty()) {
                    // If the caller did not set mode_key, the mode defaults to 2 before the result
                    // is saved.
                    var aiplMode = data!!.getIntExtra(
                        "mode_key",
                        2
                    )
                    Logger2.debug(TAG, "Returned aiplMode: $aiplMode")
                    uploadViewModel.saveCameraResult(this,returnedData, aiplMode)
                }
            }
            12 -> {
                // A gallery pick, for example code 12 with a content URI, re-enters startCrop just
                // as a captured file does.
                data?.data?.let {
                    startCrop(it)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume, so each return to this screen logs a view event; a missing
        // airk is reported as "1".
        var bundle: Bundle? = this.intent.getBundleExtra("bundle_key")
        var airk = bundle?.getString("airk")
        Logger2.info(TAG, "get airk value = $airk")
        EventTracker.trackViewWithParams(
            "J1V_001",
            "ywj",
            aiCameraViewModel.getDeviceType(),
            "airk",
            airk ?: "1"
        )
    }

    /**
     * ======选择从相册中一个相片中识别======
     * 有解释的权限请求
     */
    fun selectFromAllbum() {
        // Both read and write storage permissions must already be granted to skip the explanation
        // dialog.
        val isPermissionPass = PermissionChecker.hasPermissions(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        Logger2.log("go2AlbumWithExplain:$isPermissionPass")

        if (!isPermissionPass) {
            val tipTitle = getString(R.string.storage_permission_title)
            val tipMsg = getString(R.string.storage_permission_explain)
            // The system request runs only after the user accepts the explanation; openAlbum is
            // not called on this path.
            showPermissionWithExplainForActivity(
                tipTitle,
                tipMsg,
                permissionExecute = {
                    requestStoragePermission(this)
                })
        } else {
            openAlbum()
        }
    }

    companion object {
        private const val TAG = "AICameraBaseActivity"
    }
}
