/*
 * Shows one ink image full screen in a zoomable view and lets the user delete it after a
 * confirmation dialog. Navigation arguments supply the image url plus the device, child and file
 * ids. initView sets up the black title bar and finds the ZoomImageView, initData loads the url
 * into it with Glide, and setListener observes the view model's delete and error results. A
 * confirmed delete calls watchFileDelete, and a later deleteResult broadcasts a list refresh,
 * shows a toast and navigates back. Status bar dark mode is turned off in initView and turned back
 * on in onDestroyView.
 */
package com.syronix.iot.union.ui.ink.fragment

import android.view.View
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import app.common.log.Logger2
import com.syronix.iot.union.mod.page.title.CustomTitleBar
import app.statusbar.StatusBarUtils
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.ink.model.InkWordModel
import app.ui.util2.navigateBack
import app.ui.util2.showErrorToast
import app.ui.util2.showShortToast
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import com.syronix.iot.union.zoomimagelib.ZoomImageView
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.jeremyliao.liveeventbus.LiveEventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class InkImageDetailFragment : BaseCommonFragment() {
    /**
     * Koin-provided view model that runs the delete and exposes deleteResult and errorResult, both
     * observed in setListener.
     */
    private val viewModel by viewModel<InkWordModel>()

    private val args by navArgs<InkImageDetailFragmentArgs>()

    /**
     * Null until initView finds it, and initData skips loading while it is still null.
     */
    private var zoomImageView: ZoomImageView? = null

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_ink_image_detail
    }

    /**
     * Black status and content backgrounds match the black title bar that initView sets.
     */
    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.setPageStatusBgColor(resources.getColor(R.color.black))
        config.setPageContentViewBgColor(resources.getColor(R.color.black))
        config.setPageIsCustomTitleBar(true)
    }

    override fun initData() {
        // Loads only if initView has already set zoomImageView. Placeholder, error and fallback
        // all use the same default icon, so a failed or null url shows that icon.
        // DiskCacheStrategy.ALL caches both the source data and the decoded image.
        zoomImageView?.let {
            Glide.with(this)
                .load(args.url)
                .placeholder(R.drawable.src_app_manager_icon_default)
                .error(R.drawable.src_app_manager_icon_default)
                .fallback(R.drawable.src_app_manager_icon_default)
                .transition(
                    DrawableTransitionOptions.withCrossFade(
                        DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true)
                            .build()
                    )
                ).diskCacheStrategy(DiskCacheStrategy.ALL).into(it)
        }
    }

    override fun initView(view: View) {
        // Paired with the reset in onDestroyView, so the change lasts only while this view exists.
        StatusBarUtils.setStatusBarDarkMode(activity, false)
        titleBar?.apply {
            setTitleBarBackground(resources.getColor(R.color.black))
            setLeftImage(R.drawable.icon_title_bar_left_back)
            setMiddleTitle("")
            setMiddleTextColor(resources.getColor(com.baidu.netdisk.R.color.white))
            setRightTextColor(resources.getColor(com.baidu.netdisk.R.color.white))
            setRightTitle("删除")
            setLineVisibility(View.INVISIBLE)
            // Only the right click does anything here, and it opens the delete confirmation.
            setTitleClickListener(object : CustomTitleBar.TitleClickListener {
                override fun onCenterClick() {}
                override fun onRightClick() {
                    showDeleteDialog()
                }
            })
        }
        zoomImageView = view.findViewById(R.id.zoom_image)
        zoomImageView?.enable()
    }

    override fun onDestroyView() {
        StatusBarUtils.setStatusBarDarkMode(activity, true)
        super.onDestroyView()
    }

    override fun setListener() {
        super.setListener()

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not stacked up when the view is recreated.
        viewModel.errorResult.observe(viewLifecycleOwner) {
            showErrorToast(it)
        }
        viewModel.deleteResult.observe(viewLifecycleOwner) {
            // tell the ink list to reload
            LiveEventBus.get<Any>("ink_list_update").post(true)
            showShortToast("删除成功")
            // Navigation happens only after the broadcast, so the list has already been asked to
            // reload when it comes back on screen.
            navigateBack()
        }
    }

    private fun showDeleteDialog() {
        val builder = NormalDialogFragment.Builder()
        builder.setTitleText(attachedContext.resources.getString(R.string.water_del_image))
        builder.setContentText(attachedContext.resources.getString(R.string.water_del_content))
        builder.setLeftText(attachedContext.resources.getString(R.string.app_dialog_cancel))
        builder.setRightText(attachedContext.resources.getString(R.string.app_dialog_sure))
        // Tapping outside does not cancel the dialog.
        builder.setTouchOutsideCancelable(false)
        // The left button only logs. The right button deletes only when args.id is non-empty,
        // passing deviceId, id and childId in that order. With an empty id it shows an error toast
        // and does not call the view model.
        builder.setOnActionListener {
            when (it) {
                is LeftBtn -> {
                    Logger2.log("image showDeleteDialog cancel ")
                }
                is RightBtn -> {
                    if (args.id.isNotEmpty()) {
                        viewModel.watchFileDelete(args.deviceId, args.id, args.childId)
                    } else {
                        showShortToast("删除图片错误，请稍后再试")
                    }
                }
            }
        }
        builder.build().tryShowFragment(this)
    }
}
