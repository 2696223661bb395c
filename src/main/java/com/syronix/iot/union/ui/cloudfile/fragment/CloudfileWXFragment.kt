/*
 * Shows the screen for binding a device to WeChat and for opening WeChat to upload files from it.
 * The bind state is re-checked on every resume, and the answer in checkRespond switches the layout
 * between the bound and unbound views. It also decides what the bottom button does: a bound device
 * opens the WeChat app directly. Otherwise the button asks for a ticket, and ticketRespond builds
 * a mini-program request that openWeChat sends, either at once or after a confirmation dialog. The
 * device observer picks the images and step texts for each device family.
 */
package com.syronix.iot.union.ui.cloudfile.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavArgsLazy
import app.common.log.Logger2
import app.device.config.isAxxFamilyDevice
import app.dialog.action.RightBtn
import app.statusbar.StatusBarUtils
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import app.ui.util2.showShortToast
import app.util.AppGuideUrlBuilder
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.privacy.PackageManagerAdapter
import com.syronix.iot.union.ui.cloudfile.viewmodel.CloudfileWXViewModel
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CloudfileWXFragment : BaseFragment() {

    /**
     * Arguments are read lazily on first access and throw if the fragment has no arguments. So
     * navArgs is only safe from onViewCreated and onResume onward.
     */
    private val navArgsLazy: NavArgsLazy<CloudfileWXFragmentArgs> =
        NavArgsLazy(CloudfileWXFragmentArgs::class) {
            arguments ?: throw IllegalStateException("Fragment $this has null arguments")
        }

    private val navArgs: CloudfileWXFragmentArgs
        get() = navArgsLazy.value

    /**
     * Each of this view model's LiveData fields drives one observer in onViewCreated, and its
     * request methods feed those fields.
     */
    private val viewModelLazy by viewModel<CloudfileWXViewModel>()

    /**
     * Bound in onViewCreated. Reading any of these views earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivBack: ImageView
    private lateinit var titleBar: ConstraintLayout
    private lateinit var tvUnbind: TextView
    private lateinit var view2Bind: View
    private lateinit var view2Unbind: View
    private lateinit var imageView: ImageView
    private lateinit var imageView2: ImageView
    private lateinit var tvDescription0: TextView
    private lateinit var tvDescription1: TextView
    private lateinit var tvDescription2: TextView
    private lateinit var tvDescription3: TextView

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_cloudfile_wx
    }

    /**
     * The status bar inset is added to the title bar by hand in onViewCreated instead.
     */
    override fun isStatusBarPaddingEnabled(): Boolean {
        return false
    }

    /**
     * Runs on every resume, so the layout reflects a bind or unbind made while the user was away
     * in WeChat.
     */
    override fun onResume() {
        super.onResume()
        viewModelLazy.wxiotCheckDeviceBind(navArgs.childId, navArgs.deviceSn)
    }

    @SuppressLint("StringFormatMatches")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivBack = view.findViewById(R.id.iv_back)
        titleBar = view.findViewById(R.id.cl_title_bar)
        tvUnbind = view.findViewById(R.id.tv_unbind)
        view2Bind = view.findViewById(R.id.ll_bind)
        view2Unbind = view.findViewById(R.id.ll_unbind)
        imageView = view.findViewById(R.id.imageView)
        imageView2 = view.findViewById(R.id.imageView2)
        tvDescription0 = view.findViewById(R.id.tv_description0)
        tvDescription1 = view.findViewById(R.id.tv_description1)
        tvDescription2 = view.findViewById(R.id.tv_description2)
        tvDescription3 = view.findViewById(R.id.tv_description3)

        ivBack.setOnClickListener(ThrottledClickListener {
            navigateBack()
        })
        // The outcome arrives through the unbindRespond observer, not here.
        tvUnbind.setOnClickListener(ThrottledClickListener {
            viewModelLazy.wxiotDeviceReset(navArgs.childId, navArgs.deviceSn)
        })
        val llWechat = view.findViewById<TextView>(R.id.bt_bottom)
        // Only a check result with isBind true opens WeChat directly. A missing result, or an
        // unbound one, falls through to a ticket request with type 1, which the ticketRespond
        // observer handles.
        llWechat.setOnClickListener(ThrottledClickListener {
            viewModelLazy.checkRespond.value?.run {
                if (isBind == true) {
                    launchWeChat(requireContext())
                    return@ThrottledClickListener
                }
            }
            viewModelLazy.wxiotGetDeviceTicket(navArgs.childId, navArgs.deviceSn, 1)
        })

        // Grows the title bar by the status bar height and pads its top by the same amount. For
        // example, a 56px bar with a 24px status bar becomes 80px tall with 24px top padding, so
        // its content stays below the status bar.
        val params = titleBar.layoutParams as ConstraintLayout .LayoutParams
        params.height += StatusBarUtils.getStatusBarHeight(attachedContext)
        titleBar.layoutParams = params
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(attachedContext), 0, 0)



        viewModelLazy.checkRespond.observe(viewLifecycleOwner) {
            // A null response is treated the same as unbound.
            val isBind = it?.isBind ?: false
            if (isBind) {
                tvUnbind.visibility = View.VISIBLE
                view2Bind.visibility = View.GONE
                view2Unbind.visibility = View.VISIBLE
                llWechat.setText(getString(R.string.cloudfile_goto_wx_to_upload_file))
            } else {
                tvUnbind.visibility = View.GONE
                view2Bind.visibility = View.VISIBLE
                view2Unbind.visibility = View.GONE
                llWechat.setText(getString(R.string.cloudfile_to_bind_wx))
            }

        }

        viewModelLazy.ticketRespond.observe(viewLifecycleOwner) {
            val ticket = it?.ticket
            // Without a ticket, a toast is shown and no mini-program request is built.
            if (ticket == null) {
                DialogUtil.showToast("无法获取ticket")
                return@observe
            }

            val json = JSONObject()
            json.put("userName", "YOUR_MINI_PROGRAM_ID")
            json.put("path", "pages/discover-new/discover-new?from=wxprint&&ticket=$ticket")
            json.put("type", 0)
            // A value of 1 makes openWeChat ask for confirmation before sending the request.
            json.put("handlesURLScheme", 1)
            openWeChat(requireActivity(), json)
        }

        viewModelLazy.unbindRespond.observe(viewLifecycleOwner) {
            if (it?.unbindCount?: 0 > 0) {
                DialogUtil.showToast("解绑成功")
                // Re-checking after a successful unbind flips the layout back to the unbound
                // state.
                viewModelLazy.wxiotCheckDeviceBind(navArgs.childId, navArgs.deviceSn)
            } else{
                DialogUtil.showToast("解绑失败")
            }
        }

        viewModelLazy.device.observe(viewLifecycleOwner) {
            // The device family decides which two images and which four step texts are shown.
            if (isAxxFamilyDevice(it)) {
                imageView.setImageResource(R.drawable.icon_cloudfile_wx0)
                imageView2.setImageResource(R.drawable.cloudfile_bind_wx_step2_inkpad)
                tvDescription0.text = getString(R.string.inkpad_upload_wechat_step)
                tvDescription1.text = getString(R.string.inkpad_upload_wechat_step1)
                tvDescription2.text = getString(R.string.inkpad_upload_wechat_step2)
                tvDescription3.text = getString(R.string.inkpad_upload_wechat_step3)
            } else {
                imageView.setImageResource(R.drawable.cloudfile_bind_wechat_pad)
                imageView2.setImageResource(R.drawable.cloudfile_bind_wx_step2_pad)
                tvDescription0.text = getString(R.string.pad_upload_wechat_step)
                tvDescription1.text = getString(R.string.pad_upload_wechat_step1)
                tvDescription2.text = getString(R.string.pad_upload_wechat_step2)
                tvDescription3.text = getString(R.string.pad_upload_wechat_step3)
            }
        }

        //观察异常错误
        viewModelLazy.error.observe(viewLifecycleOwner) {
            showShortToast(it)
        }
        //获取设备信息
        viewModelLazy.loadDevice()

    }

    /**
     * Opens the WeChat app itself, with no mini-program. Reaches it only when the last bind check
     * reported a bound device.
     */
    private fun launchWeChat(context: Context) {
        try {
            val packageManager = context.packageManager
            // The result is ignored. The call serves as an existence check that throws
            // NameNotFoundException when WeChat is not installed, which jumps to the catch below.
            PackageManagerAdapter.getPackageInfo(packageManager, "com.tencent.mm", 0)
            val intent = packageManager.getLaunchIntentForPackage("com.tencent.mm")
            // An installed app can still lack a launch intent. That case gets its own toast
            // instead of the not-installed one.
            if (intent != null) {
                context.startActivity(intent)
            } else {
                DialogUtil.showToast("无法打开微信")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Logger2.i("CloudfileWXFragment", "WeChat Not Found", e)
            DialogUtil.showToast("您还没有安装微信")
        }
    }

    /**
     * Sends a WXLaunchMiniProgram request built from the JSON keys userName, path, type and
     * handlesURLScheme. A null json does nothing after the install check.
     */
    private fun openWeChat(activity: FragmentActivity, json: JSONObject?) {
        val iwxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
        if (!iwxapi.isWXAppInstalled) {
            DialogUtil.showToast("您还没有安装微信")
            return
        }
        if (json != null) {
            val userName = json.optString("userName")
            // The path goes through AppGuideUrlBuilder before it is sent.
            val path = AppGuideUrlBuilder.appendGuideInfo(json.optString("path"))
            val miniprogramType = json.optInt("type", 0)
            val handlesURLScheme = json.optInt("handlesURLScheme", 1)
            // The current time in milliseconds, as a string, serves as the request's transaction
            // value.
            val transaction = System.currentTimeMillis().toString() + ""
            val openReq = WXLaunchMiniProgram.Req().also {
                it.userName = userName
                it.path = path
                it.miniprogramType = miniprogramType
                it.transaction = transaction
            }
            try {
                // A value of 0 sends the request at once. Any other value, including the default 1
                // when the key is missing, shows a bottom dialog, and only the right button sends.
                if (handlesURLScheme == 0) {
                    iwxapi.sendReq(openReq)
                } else {
                    val builder = NewNormalDialogFragment.Builder()
                    builder.apply {
                        setGravity(Gravity.BOTTOM)
                        setTitleText("启动微信")
                        setContentText("您即将打开微信，是否允许")
                        setLeftText("拒绝")
                        setRightText("允许")
                        setOutsideCancelable(true)
                        setClickCallback { button ->
                            if (button is RightBtn) {
                                iwxapi.sendReq(openReq)
                            }
                        }
                    }
                    val createDialog = builder.build()
                    createDialog.tryShowFragmentActivity(activity)
                }
            } catch (e: Exception) {
                Logger2.i("CloudfileWXFragment", "Open Wechat Error", e)
            }
        }
    }
}
