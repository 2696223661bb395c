package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * Stand-in for uCrop's crop screen. The served uCrop (2.2.0, the only version the registry has) is kept for
 * `UCrop` (its intent, options and `getOutput`) and its views; its own crop screen is built on the old support
 * library and cannot load next to AndroidX, so this plain activity takes its name (build/aapt.sh leaves the
 * library's copy out). It reads what `UCrop.getIntent` puts in the intent: the source picture is shown under
 * the toolbar title; "完成" cuts the largest centred part of the asked aspect ratio, scales it down to the max
 * result size, writes it to the output Uri in the asked format and quality and answers RESULT_OK with the
 * output Uri, width and height as `UCrop.getOutput` reads them (UCrop.RESULT_ERROR with the error if it fails).
 */
class UCropActivity : Activity() {

    private var source: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = try { open(intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).use { BitmapFactory.decodeStream(it) } } catch (e: Exception) { null }
        if (source == null) return fail(IllegalArgumentException("cannot read ${intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)}"))
        val title = TextView(this).apply { text = intent.getStringExtra(UCrop.Options.EXTRA_UCROP_TITLE_TEXT_TOOLBAR) ?: "Crop"; gravity = Gravity.CENTER }
        val done = TextView(this).apply { text = "完成"; gravity = Gravity.CENTER; setOnClickListener { crop() } }
        val picture = ImageView(this).apply { setImageBitmap(source); scaleType = ImageView.ScaleType.FIT_CENTER }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title, LinearLayout.LayoutParams(-1, -2))
            addView(picture, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(done, LinearLayout.LayoutParams(-1, -2))
        })
    }

    private fun crop() {
        val src = source ?: return
        try {
            val ax = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
            val ay = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)
            var w = src.width
            var h = src.height
            if (ax > 0 && ay > 0) {
                if (w * ay > h * ax) w = (h * ax / ay).toInt() else h = (w * ay / ax).toInt()
            }
            var cut = Bitmap.createBitmap(src, (src.width - w) / 2, (src.height - h) / 2, w, h)
            val maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0)
            val maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0)
            if (maxX > 0 && maxY > 0 && (w > maxX || h > maxY)) {
                val scale = minOf(maxX.toFloat() / w, maxY.toFloat() / h)
                cut = Bitmap.createScaledBitmap(cut, maxOf(1, (w * scale).toInt()), maxOf(1, (h * scale).toInt()), true)
            }
            val format = intent.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME)?.let { Bitmap.CompressFormat.valueOf(it) } ?: Bitmap.CompressFormat.JPEG
            val output: Uri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)!!
            write(output).use { cut.compress(format, intent.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90), it) }
            setResult(RESULT_OK, Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, cut.width.toFloat() / cut.height)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cut.width)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cut.height))
            finish()
        } catch (e: Exception) {
            fail(e)
        }
    }

    private fun fail(e: Throwable) {
        setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, e))
        finish()
    }

    private fun open(uri: Uri?): InputStream =
        if (uri?.scheme == "file") FileInputStream(File(uri.path!!)) else contentResolver.openInputStream(uri!!)!!

    private fun write(uri: Uri): OutputStream =
        if (uri.scheme == "file") FileOutputStream(File(uri.path!!)) else contentResolver.openOutputStream(uri)!!
}
