/*
 * Asks the user to confirm logging out of a Baidu netdisk account, in a bottom-anchored,
 * full-width sheet that shows the account's avatar and name. Callers set the avatar URL and user
 * name before the view is created. initView reads them once, loads the avatar with Glide and fills
 * in the name. Close and cancel only dismiss the sheet. Confirm restyles the two buttons, then
 * calls the injected BaiduYunViewModel's onLogout and dismisses.
 */
package com.syronix.iot.union.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.syronix.iot.union.roundcorner.view.RoundTextView
import com.syronix.iot.union.ui.cloudfile.viewmodel.BaiduYunViewModel
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.android.ext.android.inject

/**
 * 百度网盘账号退出确认弹窗
 */
class BaiduLogoutConfirmDialog : ActionDialogFragment() {

    private lateinit var ivClose: ImageView
    private lateinit var ivUserIcon: ImageView
    private lateinit var tvUserName: TextView
    private lateinit var rtvCancel: RoundTextView
    private lateinit var rtvConfirm: RoundTextView

    private var rootView: View? = null

    private var avatarUrl: String? = null
    private var userName: String? = null

    /**
     * Resolved lazily through Koin on first access, which happens only in onLogoutConfirmed.
     */
    private val viewModel: BaiduYunViewModel by inject()

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_baidu_logout_confirm
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * Overrides the base setting with false, so outside touches are not configured to cancel the
     * sheet; it closes through its own buttons.
     */
    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.putBoolean("hasSetWindowAnimations", true)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        bindListeners()
        rootView = view
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    private fun bindListeners() {
        ivClose.setOnClickListener { onCloseClick(it) }
        rtvCancel.setOnClickListener { onCancelClick(it) }
        rtvConfirm.setOnClickListener { onConfirmClick(it) }
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Restyles the buttons first: cancel becomes transparent with grey text and confirm becomes a
     * filled colour with white text. It then posts the logout to the confirm view's queue, so the
     * logout runs after this click handler returns rather than inside it.
     */
    private fun onConfirmClick(view: View) {
        rtvCancel.setBackgroundColor(resources.getColor(R.color.zxing_transparent))
        rtvCancel.setTextColor(
            resources.getColor(R.color.text_color_999999)
        )

        rtvConfirm.setBackgroundColor(
            resources.getColor(R.color.tab_color_FF5E10)
        )
        rtvConfirm.setTextColor(
            resources.getColor(com.baidu.netdisk.R.color.white)
        )

        rtvConfirm.post { onLogoutConfirmed() }
    }

    private fun onLogoutConfirmed() {
        viewModel.onLogout()
        dismissAllowingStateLoss()
    }

    /**
     * Must be called before the view is created, because initView reads avatarUrl only once; a
     * later call does not change the image shown.
     */
    fun setAvatarUrl(avatarUrl: String?) {
        this.avatarUrl = avatarUrl
    }

    /**
     * Same rule as setAvatarUrl: the name is copied into tvUserName only during initView.
     */
    fun setUserName(userName: String?) {
        this.userName = userName
    }

    private fun initView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        ivUserIcon = view.findViewById(R.id.iv_user_icon)
        tvUserName = view.findViewById(R.id.tv_user_name)
        rtvCancel = view.findViewById(R.id.rtv_cancel)
        rtvConfirm = view.findViewById(R.id.rtv_confirm)

        // With a null URL nothing is loaded and the image view keeps whatever its layout gives it;
        // otherwise Glide shows a solid placeholder colour while the image loads.
        avatarUrl?.let {
            Glide.with(view.context).load(it).placeholder(R.color.text_color_A3A3A3)
                .into(ivUserIcon)
        }

        tvUserName.text = userName
    }
}
