/*
 * Shows a centered, full-width popup image taken from popupResponse and reports URLs from it
 * through the view model. As soon as the view exists, every non-empty URL in thirdadurl and
 * rdposturl is passed to reportUrl. Tapping the image reports each non-empty thirdclickurl entry,
 * routes to routerUrl and dismisses, while the close icon only dismisses. The caller sets
 * popupResponse and dismissCallback before the dialog is shown, and dismissCallback runs on every
 * dismissal through onDismiss.
 */
package com.syronix.iot.union.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.router2.RouterHelper
import com.bumptech.glide.Glide
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.mid.app_api.bean.DeviceBindPopupsResponse
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.ui.main.viewmodel.DeviceManagementViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceSatisfactionSurveyDialog : BaseDialogFragment() {

    var popupResponse: DeviceBindPopupsResponse? = null
    /**
     * Defaults to a no-op so onDismiss can call it unconditionally.
     */
    var dismissCallback: () -> Unit = {}

    private val viewModel: DeviceManagementViewModel by viewModel()

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_device_satisfaction_survey
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps cannot close the dialog; only the image, the close icon or a
        // missing picture URL do.
        setCancelable(false)
        // initData runs first, so the URLs are reported even when initView dismisses at once for a
        // missing picture.
        initData()
        initView(view)
    }

    private fun initData() {
        popupResponse?.thirdadurl?.forEach {
            if (!it.isNullOrEmpty()) {
                viewModel.reportUrl(it)
            }
        }
        popupResponse?.rdposturl?.forEach {
            if (!it.isNullOrEmpty()) {
                viewModel.reportUrl(it)
            }
        }
    }

    private fun initView(view: View) {
        val imgUrl = popupResponse?.pictureUrl
        // Covers both a null response or picture URL and an empty string.
        if (TextUtils.isEmpty(imgUrl)) {
            dismiss()
            return
        }
        view.findViewById<RoundConstraintLayout?>(R.id.rcl_adPicture)?.setRadius(16f)
        val contentIv = view.findViewById<ImageView>(R.id.iv_adPicture)
        val closeIv = view.findViewById<ImageView>(R.id.iv_closeAdPicture)
        // One drawable serves as placeholder and as the image shown when loading fails.
        Glide.with(contentIv)
            .load(imgUrl)
            .placeholder(R.drawable.def_background_job_nomal)
            .error(R.drawable.def_background_job_nomal)
            .fallback(R.drawable.def_background_job_nomal)
            .transform(CenterCrop())
            .dontAnimate()
            .into(contentIv)
        contentIv.setOnClickListener { onConfirmClick() }

        closeIv.setOnClickListener { onCloseClick() }
    }

    private fun onConfirmClick() {
        val thirdclickurl = popupResponse?.thirdclickurl
        thirdclickurl?.forEach {
            if (!it.isNullOrEmpty()) {
                viewModel.reportUrl(it)
            }
        }
        RouterHelper.handleUrl(activity, popupResponse?.routerUrl)
        // Routing happens before dismiss, which in turn triggers onDismiss and so dismissCallback.
        dismiss()
    }

    private fun onCloseClick() {
        dismiss()
    }

}
