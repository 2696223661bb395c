/*
 * Base fragment for cloud file list screens: it binds the header, search bar, list and upload
 * button, wires back navigation, and turns view model output into UI actions. PDF loading starts
 * in applyFilter and runs through CloudfilePdfViewModel; its path, error and loading LiveData are
 * observed in onViewCreated and routed to navigation, toasts and one shared loading dialog.
 * Sharing opens a bottom sheet that requires a per-user consent checkbox before
 * CloudfileIndexViewModel.share is called. Image previews are preloaded with Glide before the app
 * navigates to the detail destination.
 */
package com.syronix.iot.union.ui.cloudfile.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.Cloudfile
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.cloudfile.upload.UploadViewController
import com.syronix.iot.union.ui.cloudfile.uploadlist.UploadListViewController
import com.syronix.iot.union.ui.cloudfile.viewmodel.CloudfileIndexViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.CloudfilePdfViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadListViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadVisibilityViewModel
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.view.CloudFileUploadFloatActionButton
import com.syronix.iot.union.ui.view.SearchView
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity

import app.navigation.directions.AppDirections
import app.util.ActivityLauncher
import app.util.PrefsStore
import app.log.init.Logger
import e.z.l.g.u.appcontext.ApplicationHolder
import app.ui.click2.ThrottledClickListener
import dialog.IotPageUrls
import app.ui.util2.navigateBack
import app.ui.util2.navigateTo
import app.ui.util2.showShortToast
import app.ui.util2.showToast

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.Locale

abstract class BaseCloudFilesListFragment : BaseFragment() {
    /**
     * Koin creates these view models lazily and scopes them to this fragment, so each fragment
     * instance has its own set.
     */
    val pdfViewModel by viewModel<CloudfilePdfViewModel>()
    val cloudfileIndexViewModel by viewModel<CloudfileIndexViewModel>()
    val uploadListViewModel by viewModel<UploadListViewModel>()
    val uploadListViewController = UploadListViewController()
    val uploadViewController = UploadViewController()
    val uploadVisibilityViewModel by viewModel<UploadVisibilityViewModel>()

    /**
     * These views are assigned only in onViewCreated, so any code that runs before it, including a
     * subclass's initListeners, must not touch them.
     */
    lateinit var searchView: SearchView
    lateinit var ivBack: ImageView
    lateinit var tvTitle: TextView
    lateinit var cloudfileRecyclerView: RecyclerView
    lateinit var uploadFab: CloudFileUploadFloatActionButton

    var folderId = ""
    var folderName = ""
    /**
     * The result does not come back from this call; it arrives through the pdfViewModel LiveData
     * observed in onViewCreated and ends in openPdfFile, a toast or the loading dialog.
     */
    fun applyFilter(subject: String?, grade: String?, version: String?) {
        pdfViewModel.loadPdfFile(subject, grade, version)
    }


    /**
     * Lazy creation means one instance is shared by PDF loading and showAvatarDetail, so either
     * path can dismiss a dialog the other opened.
     */
    val loadingView by lazy { LoadingView("加载中") }

    private fun onPdfFileReady(pdfFilePath: String) {
        openPdfFile(pdfFilePath)
    }

    private fun onToastMessage(message: String?) {
        showShortToast(message)
    }

    private fun onLoadingVisibilityChanged(isLoading: Boolean) {
        if (isLoading) {
            // The isShowing check keeps repeated true loading states from showing the dialog a
            // second time.
            if (!loadingView.isShowing()) {
                loadingView.showWithTimeout(this, -1)
            }
        } else {
            loadingView.dismissIfShowing()
        }
    }

    fun openDocumentUrl(documentUrl: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(documentUrl)
            // If no installed activity resolves the VIEW intent, a toast is shown instead of
            // letting startActivity throw; any other failure is caught below and its message is
            // shown.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            } else {
                showShortToast("没有找到支持打开该文件的应用")
            }
        } catch (e: Exception) {
            showShortToast("无法打开文件: ${e.message}")
        }
    }

    fun openPdfFile(pdfFilePath: String) {
        Logger.log("BaseCloudFilesListFragment", "pdfFilePath: $pdfFilePath")
        // The file path is passed as the navigation argument, so the PDF destination opens from a
        // local path and not from a URL.
        findNavController().navigate(AppDirections.pdfAction(pdfFilePath))
    }

    @SuppressLint("MissingInflatedId", "InflateParams")
    fun showShareDialog(t: Cloudfile, targetId: Long) {
        // Checks run in order: status 1 is rejected first, then the type check, and only then is
        // the dialog built.
        if (t.fileStatus == 1) {
            this.showShortToast("云文件正在加载中")
            return
        }
        val supportSuffixTypes = setOf("PDF", "EPUB")
        // The type is upper-cased with Locale.US so that, for example, "pdf" becomes "PDF" under
        // any device locale; a null fileType gives null, which is not in the set, so it is
        // rejected.
        if (!supportSuffixTypes.contains(t.fileType?.uppercase(Locale.US))) {
            this.showShortToast("该文件类型暂不支持共享")
            return
        }

        val spDevice = PrefsStore.getInstance(ApplicationHolder.instance.application!!, "device")
        // The key includes the user id, so consent given by one account is not reused for another
        // on the same device.
        val spKey = "app_cloud_file_privacy_checked:" + UCache.getCacheForUser().userId

        val dialog = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.fragment_cloudfile_share_dialog, null)
        val checkBox: CheckBox = view.findViewById(R.id.cbAgree)
        // The checkbox is prefilled from the stored consent, so a user who agreed before only has
        // to press share.
        val isAgree = spDevice.getBoolean(spKey)
        checkBox.isChecked = isAgree

        dialog.setContentView(view)
        dialog.show()

        view.findViewById<TextView>(R.id.tvTitle).text = t.filename.toString()
        view.findViewById<TextView>(R.id.tvTitlePrivacy).setOnClickListener {
            val builder = BaseCacheHybridActivity.IntentBuilder(view.context, IoTUnionHybridActivity::class.java)
            builder.setUrl(IotPageUrls.instance.fileShareProtocolUrl())
            val intent = builder.build()
            ActivityLauncher.startActivitySafely(view.context, intent)
        }

        view.findViewById<View>(R.id.btnShareFile).setOnClickListener {
            val isChecked = checkBox.isChecked
            // Consent is saved only here and only as true; an unchecked box leaves the dialog open
            // with a prompt.
            if (isChecked) {
                spDevice.putBoolean(spKey, true)
                dialog.dismiss()
                // A null fileId closes the dialog without sharing.
                t.fileId?.let { fileId ->
                    cloudfileIndexViewModel.share(targetId, fileId.toInt())
                }
            } else {
                showShortToast("请先点击同意")
            }
        }
        view.findViewById<View>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
        }
    }

    // 设置内容区域高度为内容高度
    fun adjustContentHeight() {
        // The cast assumes the search view's content layout uses MarginLayoutParams; any other
        // params type throws ClassCastException.
        val contentLayout = searchView.getContentLayout()
        val layoutParams = contentLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentLayout.layoutParams = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchView = view.findViewById(R.id.sv_search)
        searchView.setSearchInputBackgroundResource(R.drawable.bg_search_white_r_18)
        searchView.setCancelTextColor(ContextCompat.getColor(view.context, R.color.text_color_ff5e10))
        searchView.setSearchHintTextColor(ContextCompat.getColor(view.context, R.color.text_color_A3A3A3))
        // This must run after searchView is assigned, because adjustContentHeight reads it.
        adjustContentHeight()
        cloudfileRecyclerView = view.findViewById(R.id.fileList)
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        uploadFab = view.findViewById(R.id.uploadFab)
        tvTitle.text = getString(R.string.cloudfile_title)

        // initListeners runs after every view field is bound, so overrides can use ivBack and the
        // other views.
        initListeners()


        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again on the next onViewCreated.
        pdfViewModel.pdfPathData.observe(viewLifecycleOwner){
            onPdfFileReady(it)
        }
        pdfViewModel.errorMessageData.observe(viewLifecycleOwner){
            onToastMessage(it)
        }
        pdfViewModel.loadingStateData.observe(viewLifecycleOwner){
            onLoadingVisibilityChanged(it)
        }
    }

    /**
     * The image is preloaded into Glide's caches with DiskCacheStrategy.ALL, and navigation
     * happens only after the load succeeds, so the detail screen can load the same URL from the
     * cache.
     */
    fun showAvatarDetail(file: Cloudfile) {
        if (!loadingView.isShowing()) {
            loadingView.showWithTimeout(this, -1)
        }

        val url = file.fileUrl
        Glide.with(this)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // context is null-safe here, so no toast is shown if the fragment has been
                    // detached by the time the load fails.
                    context?.showToast("加载失败")
                    loadingView.dismissIfShowing()
                    // Returning true marks the event as handled, so Glide does not pass it on to
                    // the preload target.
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
                    val navController = findNavController()
                    val bundle = Bundle().apply {
                        // The detail destination receives the same URL that was just cached, with
                        // its placeholder turned off.
                        putString("arg_url", url)
                        putBoolean("showPlaceHolder", false)
                    }
                    navController.navigate(R.id.avatarDetailFragment, bundle)

                    return true
                }
            })
            .preload()
    }

    /**
     * Subclasses that override this must call super, or the back button loses its navigateBack
     * handler.
     */
    @CallSuper
    open fun initListeners() {
        ivBack.setOnClickListener(ThrottledClickListener {
            navigateBack()
        })
    }


}
