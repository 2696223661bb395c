/*
 * Lets a fragment get a square avatar image. openCamera or pickImageFromGallery starts a capture
 * or gallery activity, and cropImage then hands the chosen uri to UCrop. openCamera stores its
 * output uri in cameraImageUri and startUCrop stores the crop target in cropImageUri, so the
 * fragment reads them through the getters when the activity results come back. createImageUri
 * picks a uri form by Android version, and getRealPathFromUri turns content or file uris back into
 * paths.
 */
package app.permission2

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION_CODES
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.logcache.FileManager
import com.apm.insight.log.VLog
import com.yalantis.ucrop.UCrop
import com.syronix.iot.union.log.CacheType
import com.syronix.iotunion.R
import hybrid.util.ToastUtils
import app.ui.extensions.showShortToast
import app.log.init.Logger
import iot.toast.AppContextHolder
import java.io.File

class ImageCaptureHelper {

    /**
     * Request codes for the camera and gallery activities; the crop result comes back under
     * UCrop.REQUEST_CROP instead.
     */
    private val REQUEST_CODE_CAMERA = 6
    private val REQUEST_CODE_PICK = 8

    /**
     * The names are fixed, so every capture or crop replaces the previous file.
     */
    var cameraImageName = "camera_image.jpg"//拍照原始图片
    var cropImageName = "crop_image.jpg"//裁剪后的图片

    /**
     * Null until openCamera or startUCrop sets them, and overwritten on each new call.
     */
    private var cameraImageUri: Uri? = null
    private var cropImageUri: Uri? = null


    /**
     * 如果已存在，先删除原来的，再给出新的文件
     */
    fun createImageFile(fileName: String): File? {
        Logger.debug("createImageFile fileName:$fileName")
        var file: File? = null
        try {
            file = File(cacheDir + File.separator + fileName)
            if (file.exists()) {
                file.delete()
            }
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            Logger.debug("createImageFile,exit:" + file.exists() + ",path:" + file.absoluteFile)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.loge("createImageFile exception:$e")
            file = null
        }
        return file
    }

    private fun getFileProviderAuthority(context: Context) = "${context.packageName}.fileProvider"


    /**
     * 把文件生成一个URI
     *
     * @param context 上下文对象
     * @param file    文件对象
     * @return uri
     */
    fun createImageUri(context: Context, file: File): Uri? {
        // On Android 10 and up the file is ignored and a new media store entry is inserted
        // instead. On 7 to 9, FileProvider builds a content uri with the authority
        // packageName.fileProvider. Below 7, a plain file uri is used.
        val url: Uri?
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= VERSION_CODES.Q) {//分区存储
            Logger.debug("createImageUri android 10 above")
            url = insertImageUri(context)
        } else if (sdk >= VERSION_CODES.N) {//共享方式
            Logger.debug("createImageUri android 7 above")
            url = FileProvider.getUriForFile(context, getFileProviderAuthority(context), file)
        } else {
            Logger.debug("createImageUri android 7 bellow")
            url = Uri.fromFile(file)
        }
        Logger.debug("createImageUri:$url,file:$file")
        VLog.e("createImageUri", "$url,file:$file...")
        return url
    }

    /**
     * android 分区存储方式  存入媒体库，返回带ID的path
     */
    fun insertImageUri(context: Context): Uri? {
        // Uses the external image table when shared storage is mounted, else the internal one. It
        // inserts an empty row whose uri the camera then writes to.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            return context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues()
            )
        } else {
            return context.contentResolver.insert(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                ContentValues()
            )
        }
    }

    /**
     * 转换 content:// uri
     * @param ac      上下文对象
     * @param uri     相片Uri
     * @return 实际文件的地址
     */
    fun getRealPathFromUri(ac: Context, uri: Uri): String? {
        if (uri.scheme.toString().compareTo("content") == 0) {
            val cursor = ac.contentResolver.query(uri, null, null, null, null)
            if (cursor != null) {
                val columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                val path = if (cursor.moveToFirst() && columnIndex >= 0) cursor.getString(columnIndex) else null
                cursor.close()
                if (path != null) {
                    return path
                }
            }
        } else if (uri.scheme.toString().compareTo("file") == 0) {
            return uri.toString().replace("file://", "")
        }
        return null
    }

    companion object {
        /**
         * Computed once, when the companion is first used, from the app's external files dir plus
         * cache. The !! throws if AppContextHolder has no application yet.
         */
        private var cacheDir: String =
            "${AppContextHolder.getApplication()!!.getExternalFilesDir(null)?.absolutePath}${File.separator}cache"
    }

    fun getCropImageUri(): Uri? {
        return cropImageUri
    }

    fun getCameraImageUri(): Uri? {
        return cameraImageUri
    }

    fun pickImageFromGallery(fragment: Fragment) {
        fragment.startActivityForResult(
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            ), REQUEST_CODE_PICK
        )
    }

    fun openCamera(fragment: Fragment) {
        // If createImageFile returns null, the method returns with no activity and no message.
        var file = createImageFile(cameraImageName)
        if (file != null) {
            // Kept in the field so the fragment can read the photo from this uri after
            // REQUEST_CODE_CAMERA returns.
            cameraImageUri = createImageUri(fragment.requireContext(), file);
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (Build.VERSION.SDK_INT >= VERSION_CODES.N) {
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            if(cameraImageUri!=null){
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                fragment.startActivityForResult(intent, REQUEST_CODE_CAMERA)
            }else{
                ToastUtils.showToast("系统错误，请从相册中选择")
                Logger.loge("uri_camera get exception:null")
                VLog.e("uri_camera","get exception:sdk...${Build.VERSION.SDK_INT}")
            }
        }
    }

    fun cropImage(fragment: Fragment, uri: Uri?) {
        if (uri != null) {
            startUCrop(fragment, uri)
        } else {
            fragment.showShortToast("系统错误，请从相册中选择")
            Logger.debug("go to crop , source uri is null")
        }
    }

    fun startUCrop(fragment: Fragment, sourceUri: Uri) {
        // The crop file lives in FileManager's image folder, not in cacheDir, and is always
        // exposed as a file uri.
        val cropFile = File(FileManager.typeDir(CacheType.Image), cropImageName)
        if (cropFile.exists()) {
            cropFile.delete()
            cropFile.createNewFile()
        }
        cropImageUri = Uri.fromFile(cropFile)

        Logger.debug("startUCrop,sourceUri:$sourceUri,file_uri_crop:$cropImageUri")
        val uCrop = UCrop.of(sourceUri, cropImageUri!!)
        // The output is a JPEG at quality 80, at most 480 by 480 pixels, with a square ratio and a
        // circular dimmed overlay.
        val options = UCrop.Options().apply {
            setCompressionFormat(Bitmap.CompressFormat.JPEG)//设置压缩的图片格式
            setCompressionQuality(80)//设置压缩的图片质量
            withMaxResultSize(480, 480)//设置图片的最大尺寸
            withAspectRatio(1f, 1f)//设置指定的宽高比
            setAllowedGestures(1, 2, 3)
            setCircleDimmedLayer(true)
            setToolbarTitle("裁剪头像")
            setToolbarColor(Color.BLACK)
            setToolbarWidgetColor(Color.BLACK)
            setCropFrameColor(Color.parseColor("#FF5528"))
            // This later setToolbarColor call replaces the black one set above.
            setToolbarColor(ContextCompat.getColor(fragment.requireContext(), R.color.background_color_white))
            setShowCropFrame(false)
        }
        uCrop.withOptions(options)
        // The result arrives in the fragment under UCrop.REQUEST_CROP, with the cropped image
        // written to cropImageUri.
        fragment.startActivityForResult(uCrop.getIntent(fragment.requireActivity()), UCrop.REQUEST_CROP)
    }

}
