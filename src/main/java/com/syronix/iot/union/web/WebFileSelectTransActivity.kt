/*
 * A full-screen intermediate screen that reads a request code, MIME type and multi-select flag
 * from its launching intent. It checks the matching permission, then opens the album, an in-app
 * camera screen or the system video recorder, and hands local file paths back to its caller.
 * onCreate reads the arguments and subscribes to the view model's paths. Each resume dispatches by
 * request code until launching becomes true. onActivityResult either passes content URIs to the
 * view model for copying, with the copied paths arriving in observeFiles, or answers directly for
 * video. launching, resumeCount, explainShown, settingsShown and settingsRequested together decide
 * whether a resume shows an explanation, a settings dialog, or cancels.
 */
package com.syronix.iot.union.web

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.annotation.StringRes
import com.baidu.homework.base.InitApplication
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.ext.showNeverAskAgainDialogForActivity
import com.syronix.iot.union.ext.showPermissionNeverAskAgainDialogWithGoSetting
import com.syronix.iot.union.ext.showPermissionWithExplainForActivity
import com.syronix.iot.union.zoomimagelib2.R
import app.common.log.Logger2
import app.time.TimeFormatter
import app.ui.util2.showShortToast
import app.web.permission.FileSelectPermissions
import permissions.dispatcher.PermissionUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionRequest
import java.io.File

class WebFileSelectTransActivity : BaseActivity() {
    /**
     * Filled from the "bundle_key" extra in readIntentArgs, which runs in onCreate before any
     * other use.
     */
    private lateinit var bundle: Bundle
    /**
     * Chooses which flow onResume starts (8 album, 6 camera, 13 video) and is passed to
     * startActivityForResult, so onActivityResult gets the same value back; the default 0 matches
     * no branch.
     */
    private var requestCode = 0                 // 启动页面请求码

    /**
     * Set to true just before a picker is started; after that onResume stops dispatching, so
     * coming back from the picker does not start it again.
     */
    private var launching = false               // 启动相册或者相机完成
    /**
     * Counts only resumes made while launching is false; 0 means the explanation dialog is due,
     * and any higher value means the settings dialog is due.
     */
    private var resumeCount = 0                 // 页面onResume次数
    /**
     * Lets the settings dialog appear at most once; any later call cancels instead.
     */
    private var settingsShown = false           // 是否显示过去设置中打开说明对话框
    private var explainShown = false            // 是否显示过权限说明对话框
    /**
     * Set when the settings dialog is shown or its right button is clicked; the left button
     * cancels only while it is still false.
     */
    private var settingsRequested = false       // 是否申请过权限说明对话框
    private var multiSelect = false             // 多选开关

    private val viewModelLazy = viewModel<WebFileSelectViewModel>()

    /**
     * Used as is only for single selection when the bundle has no "mime_type_key"; multi-select
     * uses its own fixed image types.
     */
    private var mimeType = "image/*, video/*"   // 需要筛选的ContentType

    /**
     * Set by launchVideoCapture before the recorder starts and read for request code 13; empty
     * means no output path was prepared.
     */
    private var captureVideoPath = ""           // 拍摄视频本地路径

    private fun getViewModel(): WebFileSelectViewModel {
        return viewModelLazy.value
    }

    private fun hideSystemUi() {
        val decorView: View = window.decorView
        // Lays content out under the status and navigation bars and hides both; the sticky
        // immersive flag lets them reappear briefly on a swipe.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    private fun readIntentArgs() {
        // The "!!" throws when the launching intent has no such bundle, so onCreate fails; missing
        // int or boolean keys read as 0 and false.
        bundle = intent.getBundleExtra("bundle_key")!!
        requestCode = bundle.getInt("request_code_key")
        bundle.getString("mime_type_key")?.let {
            mimeType = it
        }
        multiSelect = bundle.getBoolean("multi_select_file_key")
    }

    fun onCameraPermissionDeny() {
        // The callback is empty, so closing this dialog does not finish the activity.
        showNeverAskAgainDialogForActivity(
            this,
            getString(R.string.camera_permission_never_ask_title),
            getString(R.string.camera_permission_never_ask)
        ) {
        }
    }

    fun onCameraRationale(request: PermissionRequest) {
        // Proceeds at once, so the system request follows without a rationale dialog of its own.
        request.proceed()
    }

    fun onStoragePermissionDeny() {
        Logger2.d("onAlbumPermissionDeny")
        showNeverAskAgainDialogForActivity(
            this,
            getString(R.string.storage_permission_never_title),
            getString(R.string.storage_permission_never_ask)
        ) {
        }
    }

    fun onStorageRationale(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * 多选启动选择器
     */
    private fun launchMultiPick() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        Logger2.d("WebFileSelectTransActivity", "============ select files")
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        val mimetypes = arrayOf("image/jpeg", "image/jpg", "image/png", "image/bmp", "image/x-ms-bmp")
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        startActivityForResult(intent, requestCode)
    }

    /* 相册打开活动 */
    fun launchAlbum() {
        // Set before the try, so even when starting fails and the activity cancels, a later resume
        // will not retry.
        launching = true
        try {
            if (multiSelect) {          // 多选
                launchMultiPick()
            } else {                    // 单选
                val intent = Intent(Intent.ACTION_PICK)
                intent.setDataAndType(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    mimeType
                )
                // resolveActivity checks that some app handles ACTION_PICK before starting it;
                // otherwise ACTION_GET_CONTENT with the same type is tried, and if neither
                // resolves the screen cancels.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivityForResult(intent, requestCode)
                } else {
                    // 兼容上面失败场景
                    val fallbackIntent = Intent(Intent.ACTION_GET_CONTENT, null)
                    fallbackIntent.type = mimeType
                    if (fallbackIntent.resolveActivity(packageManager) != null) {
                        startActivityForResult(fallbackIntent, requestCode)
                    } else {
                        Logger2.w("WebFileSelectTransActivity", "start album activity failed")
                        showShortToast("不存在相册，无法启动相册")
                        finishWithCancel()
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.e("WebFileSelectTransActivity", e.message)
            showShortToast("不存在相册，无法启动相册")
            finishWithCancel()
        }
    }

    /* 相机拍摄页面 */
    fun launchCamera() {
        launching = true
        try {
            // The camera screen returns its Uri under "RESULT_DATA_FILE_PATH", which is read in
            // the request code 6 branch.
            startActivityForResult(Intent(this, WebFileSelectCameraActivity::class.java), requestCode)
        } catch (e: Exception) {
            Logger2.e("WebFileSelectTransActivity", e.message)
            showShortToast("相机拍摄页面启动失败")
            finishWithCancel()
        }
    }

    fun getFileUri(filePath: String): Uri {
        val file = File(filePath)
        // The "!!" turns a null from toUri into an exception; callers use this both to build the
        // recorder's output Uri and, inside try blocks, to check that a path can be converted.
        return ZybWebFileChooser.toUri(file)!!
    }

    /**
     * 视频录制
     */
    fun launchVideoCapture() {
        launching = true
        try {
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)

            // 指定路径，目录不存在时创建
            val providerRootPath: String = getViewModel().providerRootPath
            // providerRootDir is set to null when the directory already exists, so mkdirs runs only for a
            // missing directory.
            var providerRootDir: File? = File(providerRootPath)
            if (providerRootDir?.exists() == true) {
                providerRootDir = null
            }
            providerRootDir?.mkdirs()

            // Name is "<providerRootPath>/<compact timestamp>.mp4", in the directory ensured just
            // above.
            val sdPath: String = getViewModel().providerRootPath
                .toString() + File.separator + TimeFormatter.formatCompactDateTime(System.currentTimeMillis()).toString() + ".mp4"
            // Stored before the recorder starts, so the request code 13 branch can report the same
            // path the recorder writes to through EXTRA_OUTPUT.
            captureVideoPath = sdPath
            val fileUri = getFileUri(sdPath)
            // 设置前置摄像头
            intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            Logger2.e("WebFileSelectTransActivity", e.message)
            showShortToast("相机录制视频页面启动失败")
            finishWithCancel()
        }
    }

    /**
     * 恢复时，显示提示用户是否允许，如果已点不在询问，显示去设置页打开的对话框
     * @param titleId 标题字符串在string.xml里的id
     * @param contentId 内容字符串在string.xml里的ID
     */
    fun showPermissionSettingsDialog(
        @StringRes titleId: Int,
        @StringRes contentId: Int,
    ) {
        // Example: permission is denied on the first resume, so the next resume shows this dialog;
        // when the user returns again, settingsShown is true and the screen cancels.
        if (!settingsShown) {
            val title = getString(titleId)
            val content = getString(contentId)
            showPermissionNeverAskAgainDialogWithGoSetting(
                this,
                title,
                content,
                onShow = {
                    settingsRequested = true
                },
                onLeftButtonClick = {
                    if (!settingsRequested) {
                        finishWithCancel()
                    }
                },
                onRightButtonClick = {
                    settingsRequested = true
                    finishWithCancel()
                })
            // Marked right after the helper is called, not when the user responds.
            settingsShown = true
        } else {
            finishWithCancel()
        }
    }

    /**
     * 打开相册并授权
     */
    private fun startAlbumWithExplain() {
        // hasSelfPermissions is true only when both storage permissions are granted.
        val isGranted = PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Logger2.d("go2AlbumWithExplain:$isGranted")
        if (!isGranted) {
            // A count above 0 means an earlier resume already offered the explanation or system
            // prompt and permission is still missing.
            if (resumeCount > 0) {
                // 在设置里打开
                showPermissionSettingsDialog(
                    R.string.storage_permission_never_title,
                    R.string.storage_permission_never_ask
                )
            } else {
                val title = getString(R.string.storage_permission_title)
                val content = getString(R.string.storage_permission_explain)
                showPermissionWithExplainForActivity(
                    this,
                    title,
                    content,
                    onDialogShow = {
                        if (!explainShown) {
                            finishWithCancel()
                        }
                    },
                    onCancel = {
                        explainShown = true
                        finishWithCancel()
                    },
                    onConfirm = {
                        explainShown = true
                        with(FileSelectPermissions) { requestStoragePermission() }
                    })
            }
        } else {
            launchAlbum()
        }
    }

    /**
     * 打开相机并授权
     */
    private fun startCameraWithExplain() {
        // Only CAMERA is checked here, and the flow otherwise mirrors the album one.
        val isGranted = PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)
        Logger2.d("go2CameraWithExplain:$isGranted")
        if (!isGranted) {
            if (resumeCount > 0) {
                // 在设置里打开
                showPermissionSettingsDialog(
                    R.string.camera_permission_never_ask_title,
                    R.string.camera_permission_never_ask
                )
            } else {
                val title = getString(R.string.camera_permission_title)
                val content = getString(R.string.camera_permission_explain)
                showPermissionWithExplainForActivity(
                    this,
                    title,
                    content,
                    onDialogShow = {
                        if (!explainShown) {
                            finishWithCancel()
                        }
                    },
                    onCancel = {
                        explainShown = true
                        finishWithCancel()
                    },
                    onConfirm = {
                        explainShown = true
                        with(FileSelectPermissions) { requestCameraPermission() }
                    })
            }
        } else {
            launchCamera()
        }
    }

    /**
     * 打开视频录制并授权
     */
    private fun startVideoCaptureWithExplain() {
        // Same CAMERA check and flow as startCameraWithExplain, but confirm calls
        // requestCameraPermissionAlt and success leads to launchVideoCapture.
        val isGranted = PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)
        Logger2.d("go2VideoCaptureWithExplain:$isGranted")
        if (!isGranted) {
            if (resumeCount > 0) {
                // 在设置里打开
                showPermissionSettingsDialog(
                    R.string.camera_permission_never_ask_title,
                    R.string.camera_permission_never_ask
                )
            } else {
                val title = getString(R.string.camera_permission_title)
                val content = getString(R.string.camera_permission_explain)
                showPermissionWithExplainForActivity(
                    this,
                    title,
                    content,
                    onDialogShow = {
                        if (!explainShown) {
                            finishWithCancel()
                        }
                    },
                    onCancel = {
                        explainShown = true
                        finishWithCancel()
                    },
                    onConfirm = {
                        explainShown = true
                        with(FileSelectPermissions) { requestCameraPermissionAlt() }
                    })
            }
        } else {
            launchVideoCapture()
        }
    }

    /**
     * 设置返回码与对应动作
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than RESULT_OK, such as backing out of a picker, cancels the whole
        // screen whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            Logger2.i(
                "WebFileSelectTransActivity",
                "onActivityResult: requestCode=" + requestCode
                        + ", resultCode=" + resultCode
            )
            finishWithCancel()
            return
        }

        when (requestCode) {
            // Camera result: the Uri is sent as a one-item list for copying, and the answer comes
            // later through observeFiles; a null data or Uri leaves the screen open.
            6 -> if (data != null) {
                val filePath =
                    data.getParcelableExtra<Uri>("RESULT_DATA_FILE_PATH")
                filePath?.let {
                    Logger2.d("WebFileSelectTransActivity", "web file select trans file uri: $it")
                    getViewModel().launchCopyContentOrFile(this, listOf(it))
                }
            }
            8 -> {
                if (multiSelect && data?.clipData != null) {      // 多选
                    data.clipData?.let {
                        // The whole selection is refused above 20 items: 21 picked gives a toast
                        // and a canceled result, while 20 are accepted.
                        if (it.itemCount > 20) {
                            showShortToast("最多上传20张图片或视频")
                            setResult(Activity.RESULT_CANCELED, intent)
                            finish()
                            return
                        }
                        val uris = arrayListOf<Uri>()
                        for (i in 0 until it.itemCount) {
                            val item: ClipData.Item = it.getItemAt(i)
                            val uri: Uri = item.uri
                            uris.add(uri)
                        }
                        getViewModel().launchCopyContentOrFile(this, uris)
                    } ?: { Logger2.w("WebFileSelectTransActivity", "null data.clipData") }
                } else if (data != null) {      // 单选
                    data.data?.let {
                        Logger2.d("WebFileSelectTransActivity", "web file select trans $it")
                        Logger2.d("WebFileSelectTransActivity", "web file select trans uri scheme: ${it.scheme}")
                        getViewModel().launchCopyContentOrFile(this, listOf(it))
                    }
                }
            }
            13 -> {
                // The recorder already wrote to captureVideoPath, so the path is returned directly
                // with no copy; getFileUri only checks that it converts, and a failure gives a
                // canceled result.
                if (captureVideoPath.isNotEmpty()){
                    try {
                        Logger2.d("WebFileSelectTransActivity", "captureVideoPath=$captureVideoPath")
                        getFileUri(captureVideoPath)
                        val resultIntent = Intent()
                        val lst = listOf(captureVideoPath)
                        val resultExtras = Bundle()
                        resultExtras.putStringArrayList("RESULT_DATA_FILE_PATH_LIST", ArrayList(lst))
                        resultIntent.putExtras(resultExtras)
                        setResult(Activity.RESULT_OK, resultIntent)
                    } catch (e: Exception) {
                        Logger2.e("WebFileSelectTransActivity", "getFileProviderUri failed", e)
                        setResult(Activity.RESULT_CANCELED, intent)
                    }
                }else{
                    Logger2.w("WebFileSelectTransActivity", "empty captureVideoPath")
                    setResult(Activity.RESULT_CANCELED, intent)
                }

                // Finishes on every code 13 outcome after the result is set.
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(
            savedInstanceState
        )
        setContentView(R.layout.activity_webview_file_select_trans)
        // Must run before onResume, which relies on requestCode, mimeType and multiSelect.
        readIntentArgs()
        // Subscribes before any picker starts, so copied paths from the view model reach this
        // screen.
        observeFiles()                  // 观察结果
        hideSystemUi()
        initStatusBar()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // resumeCount grows after each dispatch; an unknown request code starts nothing and leaves
        // the screen open.
        if (!launching) {
            when (requestCode) {
                8 -> {
                    startAlbumWithExplain()
                }
                6 -> {
                    startCameraWithExplain()
                }
                13 -> {
                    startVideoCaptureWithExplain()
                }
            }
            resumeCount++
        }
    }

    /**
     * 观察结果
     */
    private fun observeFiles() {
        // Empty lists are ignored. An "error" entry or a path that fails getFileUri sets hasError,
        // and later good paths are skipped while earlier ones stay. Example: ["a","error","b"]
        // returns OK with ["a"]; ["error","a"] returns canceled.
        getViewModel().paths.observe(this) { paths: List<String> ->
            if (paths.isNotEmpty()) {
                val intent = Intent()
                val bundle = Bundle()
                val lst = ArrayList<String>()
                var hasError = false
                for (path: String in paths) {
                    if (path != "error") {
                        try {
                            Logger2.d("WebFileSelectTransActivity", "fileGotLiveData $path")
                            Logger2.d("WebFileSelectTransActivity", "fileGotLiveData com.example.app ${InitApplication.getApplication().packageName}")
                            Logger2.d("WebFileSelectTransActivity", "fileGotLiveData ${InitApplication.getApplication().packageName}")
                            getFileUri(path)
                            if (!hasError)
                                lst.add(path)
                        } catch (e: Exception) {
                            Logger2.e("WebFileSelectTransActivity", "getFileProviderUri failed", e)
                            hasError = true
                        }
                    } else {
                        Logger2.w("WebFileSelectTransActivity", "fileGotLiveData $path")
                        hasError = true
                        // This result is replaced by the one set after the loop.
                        setResult(Activity.RESULT_CANCELED, intent)
                    }
                }

                if (lst.isNotEmpty()) {
                    bundle.putStringArrayList("RESULT_DATA_FILE_PATH_LIST", lst)
                    intent.putExtras(bundle)
                    setResult(Activity.RESULT_OK, intent)
                } else {
                    setResult(Activity.RESULT_CANCELED, intent)
                }
                finish()
            }
        }
    }

    /**
     * 用户取消操作
     */
    fun finishWithCancel() {
        // Sends the launching intent back as data along with RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }
}
