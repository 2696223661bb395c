/*
 * Launches the camera, three gallery pickers, an AI camera screen and the UCrop cropper from an
 * Activity or Fragment. Each launch uses its own fixed request code: 6 camera, 8 and 12 single
 * pick, 9 multi-pick, 10 AI camera, 11 generic, and UCrop.REQUEST_CROP for crop. Results can
 * therefore be told apart by that code. Before the camera or cropper starts, a fixed-name target
 * is prepared and its Uri is kept in cameraImageUri or cropOutputUri, ready to read when the
 * result comes back. startCropIfValid checks the source scheme and then hands off to startUCrop.
 */
package app.remote

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.common.log.Logger2
import app.filecache.FileManager
import e.z.l.g.u.appcontext.ApplicationHolder
import app.ui.util2.showShortToast
import app.util6.ToastUtils
import com.syronix.iot.union.log.CacheType
import com.syronix.iot.union.ui.cloudfile.aicamera.AICameraActivity
import com.syronix.iot.union.zoomimagelib2.R
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * 拍照 & 裁剪功能模块
 */
class CameraCropHelper {

    /**
     * Shared by all instances. Its init runs once, on first use of the companion, and needs
     * ApplicationHolder.instance.application to be set already, because !! throws
     * NullPointerException otherwise.
     */
    companion object {
        lateinit var cacheDir: String
        // 允许作为裁剪源的 URI scheme 白名单
        private val allowedSchemes = setOf("content", "file", "http", "https")

        init {
            val application = ApplicationHolder.instance.application!!
            // Resolves to <app external files dir>/cache. createImageFile builds camera files
            // here, while startUCrop writes to FileManager's image folder instead.
            cacheDir = "${application.getExternalFilesDir(null)?.absolutePath}${File.separator}cache"
        }
    }

    var pickedUri: Uri? = null
    /**
     * Only openCamera sets this. It holds the Uri the camera was told to write to, or null if no
     * Uri could be made.
     */
    var cameraImageUri: Uri? = null
        private set
    var cropOutputUri: Uri? = null
        private set

    /**
     * The names are fixed, so each new capture or crop replaces the previous file instead of
     * adding another.
     */
    private var cameraImageName = "camera_image.jpg"
    private var cropImageName = "crop_image.jpg"

    /**
     * Deletes any old file at cacheDir/imageName and creates missing parent folders, but does not
     * create the file itself. Any exception is logged and gives null.
     */
    fun createImageFile(imageName: String): File? {
        Logger2.debug(("createImageFile fileName:$imageName"))
        try {
            val imageFile = File(cacheDir + File.separator + (imageName))
            if (imageFile.exists()) {
                imageFile.delete()
            }
            if (!imageFile.parentFile.exists()) {
                imageFile.parentFile.mkdirs()
            }
            Logger2.debug("createImageFile,exit:${imageFile.exists()},path:${imageFile.absoluteFile}")
            return imageFile
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Logger2.error(("createImageFile exception:" + e))
        }
        return null
    }

    fun createImageUri(context: Context, imageFile: File): Uri? {
        val sdkIntVal = Build.VERSION.SDK_INT
        val imageUri: Uri? = when {
            // From Android 10 on, imageFile is only logged. The Uri is a new MediaStore row, so
            // the photo lands in the media store, not in cacheDir.
            sdkIntVal >= Build.VERSION_CODES.Q -> {
                Logger2.debug(("createImageUri android 10 above"))
                createMediaStoreUri(context)
            }
            sdkIntVal >= Build.VERSION_CODES.N -> {
                Logger2.debug(("createImageUri android 7 above"))
                FileProvider.getUriForFile(context, getFileProviderAuthority(context), imageFile)
            }
            else -> {
                Logger2.debug(("createImageUri android 7 bellow"))
                Uri.fromFile(imageFile)
            }
        }

        Logger2.debug(("createImageUri:" + imageUri + ",file:" + imageFile))
        return imageUri
    }

    fun createMediaStoreUri(context: Context): Uri? {
        // Inserts an empty row into the external images table if external storage is mounted,
        // otherwise into the internal one. The Uri returned is null if the insert fails.
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
        } else {
            context.contentResolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, ContentValues())
        }
    }

    fun getFileProviderAuthority(context: Context): String {
        // For package a.b this gives a.b.fileProvider. FileProvider only resolves it if a provider
        // is declared with exactly that authority.
        return context.packageName + ".fileProvider"
    }

    fun getPathFromUri(ac: Context, mUri: Uri): String? {
        var filePath: String
        // content://开头的uri
        if (mUri.scheme.toString().compareTo("content") == 0) {
            val cursor: Cursor? = ac.contentResolver.query(mUri, null, null, null, null) // 系统媒体库
            if (cursor != null) {
                cursor.use {
                    // A null cursor, no first row or no _data column all give null. use closes the
                    // cursor on every return.
                    if (!it.moveToFirst()) return null // Returns false if no entry is found.
                    val columnIndex: Int = it.getColumnIndex("_data")
                    if (columnIndex < 0) return null
                    filePath = it.getString(columnIndex)
                    return filePath
                }
            }
        } else if (mUri.scheme.toString().compareTo("file") == 0) {
            filePath = mUri.toString()
            filePath = filePath.replace("file://", "")
            return filePath
        }
        return null
    }

    fun startAiCamera(act: Activity, childSn: String, childId: Long, airk: String) {
        val i = buildAiCameraIntent(act, childSn, childId, airk)
        act.startActivityForResult(i, 10)
    }

    fun startAiCameraFromFragment(act: Fragment, childSn: String, childId: Long, airk: String) {
        val i = buildAiCameraIntent(act.requireActivity(), childSn, childId, airk)
        // Starting from the fragment, not from its activity, delivers the code-10 result to that
        // fragment.
        act.startActivityForResult(i, 10)
    }

    fun buildAiCameraIntent(act: Activity, childSn: String?, childId: Long, airk: String?): Intent {
        val i = Intent(act, AICameraActivity::class.java)
        val b = Bundle()
        b.putLong("childId", childId)
        b.putString("sn", childSn)
        b.putString("airk", airk)
        // AICameraActivity receives childId, sn and airk nested in one Bundle under bundle_key,
        // not as top-level extras.
        i.putExtra("bundle_key", b)
        return i
    }

    fun launchIntentForResult(act: Activity, intent: Intent) {
        act.startActivityForResult(intent, 11)
    }

    // 打开系统相册
    fun pickImageFromGallery(act: Fragment) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        act.startActivityForResult(intent, 8)
    }

    /**
     * 从 Activity 层级启动系统相册的通用选图入口
     */
    fun pickImageFromActivity(act: Activity) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        act.startActivityForResult(intent, 12)
    }

    // 打开选择照片
    fun pickMultipleImages(act: Fragment) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        // With EXTRA_ALLOW_MULTIPLE the picker may return several images, which Android puts in
        // the result Intent's ClipData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        act.startActivityForResult(intent, 9)
    }

    // 启动相机程序
    fun openCamera(act: Fragment) {
        // If createImageFile returns null, nothing happens. Otherwise any exception from Uri
        // creation through launch is logged and swallowed.
        createImageFile(cameraImageName)?.let {
            try {
                cameraImageUri = createImageUri(act.requireContext(), it)
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                val sdkVersion = Build.VERSION.SDK_INT
                if (sdkVersion >= Build.VERSION_CODES.N) {
                    // Lets the camera app read the content Uri. Assigning flags replaces any flags
                    // already on the intent.
                    intent.flags = (Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                cameraImageUri?.let {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, it)
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                    // With EXTRA_OUTPUT the photo is written to cameraImageUri rather than
                    // returned in the result data.
                    act.startActivityForResult(intent, 6)
                } ?: run {
                    // Reached when createImageUri returned null, for example after a failed
                    // MediaStore insert.
                    ToastUtils.showToast("系统错误，请从相册中选择")
                    Logger2.error("uri_camera get exception:null $sdkVersion"
                    )
                }
            } catch (e: java.lang.Exception) {
                // 传递异常的堆栈信息
                Logger2.exception(("go to camera exception : " + e.message), e)
            }
        }
    }

    /**
     * 裁剪入口统一校验：拒绝非白名单 scheme 的来源 URI
     */
    fun startCropIfValid(act: Fragment, sourceUri: Uri?, cropType: Int? = 0) {
        val scheme = sourceUri?.scheme
        if (sourceUri == null || scheme !in allowedSchemes) {
            showShortToast(act, R.string.crop_source_uri_invalid)
            Logger2.warn("go to crop rejected, source uri scheme is $scheme")
            return
        }
        startUCrop(act, sourceUri, cropType)
    }

    // 启动裁剪
    fun startUCrop(act: Fragment, sourceUri: Uri, cropType: Int?) {
        val fileUriCrop = File(
            FileManager.getCacheTypeFolder(CacheType.Image),
            cropImageName
        )
        // An existing crop_image.jpg is replaced by an empty file before UCrop writes to it.
        if (fileUriCrop.exists()) {
            fileUriCrop.delete()
            fileUriCrop.createNewFile()
        }

        cropOutputUri = Uri.fromFile(fileUriCrop)
        Logger2.debug(("startUCrop,sourceUri:$sourceUri,file_uri_crop:$cropOutputUri"))
        val uCrop: UCrop = UCrop.of(sourceUri, cropOutputUri!!)
        val options = UCrop.Options().apply {
            setCompressionFormat(
                Bitmap.CompressFormat.JPEG
            )
            this.setCompressionQuality(80)
            // The output is a JPEG at quality 80, square and at most 480x480 pixels.
            this.withMaxResultSize(480, 480)
            this.withAspectRatio(
                1f,
                1f
            )
            this.setAllowedGestures(1, 2, 3)
            // cropType 0, the default from startCropIfValid, gives a frameless circular avatar
            // mask. Any other value, null included, gives a framed square.
            if (cropType == 0) {
                this.setCircleDimmedLayer(true)
                this.setToolbarTitle("裁剪头像")
                this.setShowCropFrame(false)
            } else {
                this.setCircleDimmedLayer(false)
                this.setToolbarTitle("裁剪图片")
                // 矩形框显示边框
                this.setShowCropFrame(true)
            }
            this.setToolbarColor(Color.BLACK)
            this.setToolbarWidgetColor(Color.BLACK)
            this.setCropFrameColor(Color.parseColor("#FF5528"))
            this.setToolbarColor(ContextCompat.getColor(act.requireContext(), R.color.background_color_white))
        }

        uCrop.withOptions(options)
        // Started from the fragment, so the fragment gets the UCrop.REQUEST_CROP result, and the
        // cropped image is at cropOutputUri.
        act.startActivityForResult(uCrop.getIntent(act.requireActivity()), UCrop.REQUEST_CROP)
    }
}
