/*
 * Shows a cloud-disk file given by URL. PDFs are handed to CloudfilePdfViewModel and drawn by
 * PdfRenderView once its LiveData reports a cached path. PNG and JPEG images are fetched with
 * Glide and shown in ZoomImageView. Any other type is passed to an external app through
 * ACTION_VIEW. onCreate reads the extras, fills in a missing type, id or name from the URL, wires
 * the views and observers, then calls loadDocument. Every failure path shows a toast and closes
 * the activity.
 */
package com.syronix.iot.union.ui.cloudfile

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.ui.cloudfile.viewmodel.CloudfilePdfViewModel
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.view.pdfview.PdfRenderView
import com.syronix.iot.union.zoomimagelib.ZoomImageView
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import network.result.Md5Util
import app.statusbar.StatusBarUtils
import app.ui.util2.DensityUtils
import app.ui.util2.showShortToast
import app.ui.click2.ThrottledClickListener
import watch.contact.avatar.setTopMargin
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * 文件预览页
 * 支持 PDF、图片、其他文件（跳转外部程序打开）
 */
class CloudFilePreviewActivity : BaseActivity() {

    companion object {
        private const val EXTRA_FILE_URL = "extra_file_url"
        private const val EXTRA_FILE_ID = "extra_file_id"
        private const val EXTRA_FILE_NAME = "extra_file_name"
        private const val EXTRA_FILE_TYPE = "extra_file_type"

        /**
         * A null id, name or type is stored as an empty string, which onCreate treats as missing
         * and replaces with a value derived from the URL.
         */
        fun createIntent(context: Context, fileUrl: String, fileId: String?, fileName: String?, fileType: String?): Intent {
            return Intent(context, CloudFilePreviewActivity::class.java).apply {
                putExtra(EXTRA_FILE_URL, fileUrl)
                putExtra(EXTRA_FILE_ID, fileId ?: "")
                putExtra(EXTRA_FILE_NAME, fileName ?: "")
                putExtra(EXTRA_FILE_TYPE, fileType ?: "")
            }
        }
    }

    private val pdfViewModel: CloudfilePdfViewModel by viewModel()
    private lateinit var pdfRenderView: PdfRenderView
    private lateinit var zoomImageView: ZoomImageView
    private lateinit var ivClose: ImageView
    /**
     * Created on first use; it is shown both by loadImage and by the view model's loading state,
     * and dismissed on every result or error path.
     */
    private val loadingView: LoadingView by lazy { LoadingView("加载中") }

    private var fileUrl = ""
    private var fileId = ""
    private var fileName: String = ""
    private var fileType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_cloud_file_preview)
        initStatusBar()

        // 获取参数
        fileUrl = intent.getStringExtra(EXTRA_FILE_URL) ?: ""
        fileId = intent.getStringExtra(EXTRA_FILE_ID) ?: ""
        fileName = intent.getStringExtra(EXTRA_FILE_NAME) ?: ""
        fileType = intent.getStringExtra(EXTRA_FILE_TYPE) ?: ""

        // Without a URL nothing can be loaded, so the activity closes before any view is set up.
        if (fileUrl.isEmpty()) {
            showShortToast(this, "文件地址为空")
            finish()
            return
        }
        if (fileType.isEmpty()) fileType = fileUrl.getFileExtension()
        if (fileId.isEmpty()) fileId = Md5Util.encryptMd5(fileUrl, false, 32)
        if (fileName.isEmpty()) fileName = fileUrl.getFileNameFromUrl()

        // 初始化 view
        pdfRenderView = findViewById(R.id.pdfRenderView)
        zoomImageView = findViewById(R.id.zoomImageView)
        ivClose = findViewById(R.id.iv_close)
        // Places the close button below the status bar, plus 20 dp.
        ivClose.setTopMargin(StatusBarUtils.getStatusBarHeight(this) + DensityUtils.dp2px(this, 20f))
        ivClose.setOnClickListener(ThrottledClickListener { finish() })

        // 观察 viewModel
        observeViewModel()

        // 开始加载
        loadDocument()
    }

    private fun loadDocument() {
        // Upper-casing with a fixed locale makes the match case-insensitive, so pdf, Pdf and PDF
        // all take the PDF path; an empty type falls to the else branch.
        val ext = fileType.uppercase(Locale.US)

        when {
            ext == "PDF" -> {
                pdfViewModel.loadPdfFile(fileUrl, fileId, fileName)
            }
            ext in setOf("PNG", "JPG", "JPEG") -> {
                loadImage(fileUrl)
            }
            else -> {
                // Anything not recognised, including an empty extension, is handed off and this
                // activity finishes.
                openWithExternalApp(fileUrl)
            }
        }
    }

    /**
     * Preloads the image first so the loading view stays up until Glide has the data; only on
     * success is the same URL loaded into ZoomImageView.
     */
    private fun loadImage(targetUrl: String) {
        loadingView.show(this, "cloud_file_preview_loading")
        Glide.with(this)
            .load(targetUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    loadingView.dismissIfShowing()
                    showShortToast(this@CloudFilePreviewActivity, "图片加载失败")
                    finish()
                    // Returning true tells Glide the failure is handled here, so the target's own
                    // failure callback is not called.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    loadingView.dismissIfShowing()
                    zoomImageView.visibility = View.VISIBLE
                    pdfRenderView.visibility = View.GONE
                    // 图片加载完成后，再使用 ZoomImageView 加载图片
                    zoomImageView.enable()
                    // With DiskCacheStrategy.ALL, this second request for the same URL can be
                    // served from the cache the preload just filled rather than being downloaded
                    // again.
                    Glide.with(this@CloudFilePreviewActivity)
                        .load(targetUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(zoomImageView)
                    // Returning true consumes the event, so the preload target is not given the
                    // drawable.
                    return true
                }
            })
            .preload()
    }

    private fun observeViewModel() {
        pdfViewModel.pdfPathData.observe(this) { cachePath ->
            loadingView.dismissIfShowing()
            // A null or blank cache path counts as a failed load even though no error message was
            // posted.
            if (!cachePath.isNullOrBlank()) {
                pdfRenderView.visibility = View.VISIBLE
                zoomImageView.visibility = View.GONE
                pdfRenderView.load(cachePath)
            } else {
                showShortToast(this, "PDF加载失败")
                finish()
            }
        }

        pdfViewModel.errorMessageData.observe(this) { message ->
            loadingView.dismissIfShowing()
            showShortToast(this@CloudFilePreviewActivity, message ?: "PDF加载失败")
            finish()
        }

        // Drives the same loading view that loadImage uses, so the PDF path needs no show call of
        // its own.
        pdfViewModel.loadingStateData.observe(this) { isLoading ->
            if (isLoading) {
                loadingView.show(this@CloudFilePreviewActivity, "cloud_file_preview_loading")
            } else {
                loadingView.dismissIfShowing()
            }
        }
    }

    /**
     * resolveActivity is checked first, so a type with no handler gives a toast instead of a
     * failed launch, and any exception that is still thrown is caught and its message shown.
     */
    private fun openWithExternalApp(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setData(Uri.parse(url))
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                showShortToast(this, "没有找到支持打开该文件的应用")
            }
        } catch (e: Exception) {
            showShortToast(this, "无法打开文件: ${e.message}")
        }
        // Runs on every outcome, so this activity never stays open for types it cannot preview
        // itself.
        finish()
    }

    /**
     * Strips the query before looking for the last dot, so a/b.JPG?x=1 gives JPG; a dot at index
     * 0, or no dot at all, yields an empty string.
     */
    private fun String.getFileExtension(): String {
        val queryIndex = indexOf("?").takeIf { it != -1 } ?: length
        val cleanUrl = substring(0, queryIndex)
        var fileExtension: String = ""
        val lastDotIndex = cleanUrl.lastIndexOf(".")
        if (lastDotIndex > 0) {
            fileExtension = cleanUrl.substring(lastDotIndex + 1)
        }
        return fileExtension
    }

    private fun String.getFileNameFromUrl(): String {
        if (this.isEmpty()) return ""
        val startIndex = lastIndexOf("/") + 1
        if (startIndex == 0) return ""
        val query = indexOf("?").takeIf { it != -1 }
        val endIndex = query ?: length
        // If the last slash lies at or after the start of the query, as when the query itself
        // contains a slash, the range is empty and an empty name is returned.
        return if (startIndex < endIndex) {
            substring(startIndex, endIndex)
        } else {
            ""
        }
    }

}
