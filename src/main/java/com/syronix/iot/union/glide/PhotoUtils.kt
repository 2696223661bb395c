/*
 * Starts camera capture, multi-image selection and video recording from a Fragment, each through
 * startActivityForResult with its own request code. openCamera makes a cache-directory file, turns
 * it into a Uri chosen by Android version and stores that Uri in cameraImageUri, where the caller
 * can read the photo's location once the result comes back. init installs a Glide-backed
 * ImageLoader that loads list entries as 20% thumbnails and pauses or resumes a fragment's Glide
 * requests, and it also passes in a PermissionDialogImpl. openImageSelector launches the selector
 * with imageRequestCode, which getImageRequestCode exposes for matching results.
 */
package com.syronix.iot.union.glide

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.log.init.Logger
import app.remote.CameraCropHelper
import com.bumptech.glide.Glide
import com.yuyh.library.imgsel.common.ImageLoader
import com.yuyh.library.imgsel.config.ISListConfig
import com.syronix.impl.PermissionDialogImpl
import e.w.b.a.a
import e.w.b.a.c.b
import java.io.File

object PhotoUtils {

    /**
     * Never reassigned, so results from openImageSelector always arrive with 1001.
     */
    private var imageRequestCode = 1001
    var cameraImageName: String = "camera_image.jpg"
    /**
     * Left as the last value set by openCamera; on Android 10 and above it is a MediaStore row,
     * not the cache file.
     */
    var cameraImageUri: Uri? = null
        private set

    /**
     * Deletes any earlier file of the same name and makes the parent directories, but does not
     * create the file itself. Any exception, including a path with no parent, yields null, which
     * makes openCamera do nothing.
     */
    private fun createImageFile(fileName: String): File? {
        var file: File? = null
        try {
            Logger.d("createImageFile fileName:$fileName")
            file = File(
                CameraCropHelper.cacheDir.toString() + File.separator + fileName
            )
            if (file.exists()) {
                file.delete()
            }
            if (!file.parentFile!!.exists()) {
                file.parentFile!!.mkdirs()
            }

            Logger.d("createImageFile,exit:${file.exists()},path:${file.absoluteFile}")
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e("createImageFile exception:$e")
            file = null
        }
        return file
    }

    /**
     * Android 10 and above ignores the file and inserts a new MediaStore image row; Android 7 to 9
     * needs a content Uri from FileProvider; older versions use a plain file Uri.
     */
    private fun createImageUri(context: Context, file: File): Uri? {
        var imageUri: Uri? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Logger.d("createImageUri android 10 above")
            imageUri = insertImageUri(context)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.d("createImageUri android 7 above")
            imageUri = FileProvider.getUriForFile(
                context, getFileProviderAuthority(context), file
            )
        } else {
            Logger.d("createImageUri android 7 bellow")
            imageUri = Uri.fromFile(file)
        }
        Logger.d("createImageUri:$imageUri,file:$file")
        return imageUri
    }

    /**
     * Empty ContentValues gives a row with no metadata; insert may return null, which then goes
     * into EXTRA_OUTPUT.
     */
    private fun insertImageUri(context: Context): Uri? {
        val resolver = context.contentResolver
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
        } else {
            resolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, ContentValues())
        }
    }

    private fun getFileProviderAuthority(context: Context): String {
        // FileProvider.getUriForFile throws if no provider with this authority is configured;
        // openCamera's catch logs it.
        return "${context.packageName}.fileProvider"
    }

    fun getImageRequestCode(): Int {
        return imageRequestCode
    }

    fun openCamera(fragment: Fragment) {
        val cameraImageFile = createImageFile(cameraImageName)
        if (cameraImageFile != null) {
            try {
                cameraImageUri = createImageUri(fragment.requireContext(), cameraImageFile)
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Assignment replaces every other flag on the intent.
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                fragment.startActivityForResult(intent, 0x08)
            } catch (e: Exception) {
                Logger.w("go to camera exception : ${e.message}", e)
            }
        }
    }

    fun init() {
        a.b().c(object : ImageLoader {
            override fun displayImage(
                context: Context,
                path: String,
                imageView: ImageView,
                isList: Boolean
            ) {

                if (isList) {
                    Glide.with(context)
                        .load(path)
                        .thumbnail(0.2f)
                        .into(imageView)
                } else {
                    Glide.with(context)
                        .load(path)
                        .into(imageView)
                }
            }

            // idle true resumes the fragment's requests, false pauses them.
            override fun setImageLoader(fragment: Fragment, idle: Boolean) {
                if (idle) {
                    Glide.with(fragment).resumeRequests()
                } else {
                    Glide.with(fragment).pauseRequests()
                }
            }
        })

        b.b(PermissionDialogImpl());

    }

    fun openImageSelector(fragment: Fragment, maxSelectCount: Int, cropImage: Boolean) {
        val config = ISListConfig.Builder()
            .v(true)
            .w(cropImage)
            .x(Color.parseColor("#3F51B5"))
            .u(maxSelectCount)
            .t()
        a.b().e(fragment, config, imageRequestCode)
    }

    fun recordVideo(fragment: Fragment){
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        //录制的质量（0是低质量，1是高质量）
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        fragment.startActivityForResult(intent, 1004);
    }
}
