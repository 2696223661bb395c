/*
 * Builds a developer helper screen whose buttons each start a test page, a web page or a
 * navigation action, plus one button that handles a scan result. onViewCreated runs three steps in
 * order: initView binds every lateinit view field, setupView attaches a click listener to each
 * one, and initData runs last. The buttons for APM, BLE, file, server and upload all go through
 * openDebugTool, which loads an InterDebugTool by class name at runtime. testHybridActivity starts
 * DefinedActivity with request code 1. onActivityResult then reads the HmsScan it returns and
 * opens the scanned value in IoTUnionHybridActivity.
 */
package com.syronix.iot.union.ui.other.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.navigation.directions.AppDirections
import app.navigation.directions.GlobalSwitch
import app.base.DeviceInfo2
import app.router2.RouterHelper
import app.common.log.Logger2
import app.notification.channel.UnionNotifier
import app.transition.TransitionHelper.createParamFromView
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateAndPopToCurrent
import app.ui.util2.navigateWithAnim
import app.ui.util2.showLongToast
import dialog.IotPageUrls
import com.huawei.hms.ml.scan.HmsScan
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.call.VideoRtcEngine
import com.syronix.iot.union.mod.tools.notification.NotificationChannel
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.identitymode.fragment.IdentityModeChangeFragment
import com.syronix.iot.union.ui.other.DefinedActivity
import com.syronix.iot.union.ui.other.viewmodel.DevelopHelperViewModel
import com.syronix.iot.union.ui.test.InterDebugTool
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

class InnerDevelopHelperFragment : BaseFragment() {

    private val viewModel by viewModel<DevelopHelperViewModel>()

    /**
     * Each lateinit view field is assigned only in initView; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvSendPush: TextView
    private lateinit var tvDevelopHelper: TextView
    private lateinit var tvSendNotification: TextView
    private lateinit var tvCancelNotification: TextView
    private lateinit var tvApm: TextView
    private lateinit var tvImp: TextView
    private lateinit var tvTcpTest: TextView
    private lateinit var tvCrash: TextView
    private lateinit var tvBle: TextView
    private lateinit var tvFeedBack: TextView
    private lateinit var tvBindPad: TextView
    private lateinit var testHybridActivity: TextView
    private lateinit var tvFile: TextView
    private lateinit var tvServer: TextView
    private lateinit var tvUpload: TextView
    private lateinit var tvRomVerion: TextView
    private lateinit var tvUnbindPad: TextView
    private lateinit var tvModifyPasswordForPad: TextView
    private lateinit var tvPadDetail: TextView
    private lateinit var tvSmartSevice: TextView
    private lateinit var tvTestCashierSkuSheet: TextView
    private lateinit var tvTestCashierOrderList: TextView
    private lateinit var tvTestCashierSkuSheetDev: TextView
    private lateinit var tvTestCashierOrderListDev: TextView
    private lateinit var tvTestIotUnionHybridFragment: TextView
    private lateinit var tvRouterHelper: TextView
    private lateinit var spinnerRouterHelper: Spinner
    private lateinit var tvTestWatchContactFragment: TextView
    private lateinit var tvTestSmsManagerFragment: TextView
    private lateinit var tvClearLocationInfo: TextView

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_inner_develop_helper
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before setupView, because setupView reads the lateinit fields that
        // initView assigns.
        initView(view)
        setupView()
        initData()
    }

    private fun setupView() {
        tvTitle.text = "开发助手"
        ivBack.setOnClickListener {
            findNavController().navigateUp()
        }
        tvImp.setOnClickListener {
            IoTUnionHybridActivity.startWithUrl(requireContext(), "https://pages.example/9545103.html?actId=7000655365753124340&grade=__GRA__&charId=__CHAPID__&crtvId=__CRTVID__&prov=__PROV__&marketType=CUBE&groupId=1&pageId=9545103&hideNativeTitleBar=1&ZybHideTitle=1")
        }
        tvSendPush.setOnClickListener {
            // The video test page is opened first, then the global checkVideoCallState flag is
            // cleared.
            navigateWithAnim(this, AppDirections.testVideo())
            GlobalSwitch.checkVideoCallState = false
        }
        tvDevelopHelper.setOnClickListener {
            navigateAndPopToCurrent(AppDirections.developHelper())
        }
        tvSendNotification.setOnClickListener {
            // setupView takes no parameter, so view here is the fragment's own root view. It is
            // read when the click happens.
            val params = createParamFromView(view)
            // context?.let skips the call when the fragment is not attached. getInstance() is
            // asserted non-null with !!, so a null instance throws NullPointerException.
            context?.let {
                VideoRtcEngine.getInstance()!!.startChatActivities(it, "", false, params)
            }
        }
        tvCancelNotification.setOnClickListener {
            // This handler does not create anything. It calls createNotificationChannel, which
            // cancels the notifications of one channel.
            createNotificationChannel()
        }
        tvTcpTest.setOnClickListener {
            navigateWithAnim(this@InnerDevelopHelperFragment, AppDirections.testTcp())
        }

        tvCrash.setOnClickListener {
            findNavController().navigate(R.id.testCrashFragment)
        }

        tvApm.setOnClickListener {
            // openDebugTool takes codes 1 to 5 in button order: APM, BLE, file, server, then
            // upload.
            openDebugTool(1)
        }

        tvBle.setOnClickListener {
            openDebugTool(2)
        }

        tvFile.setOnClickListener {
            openDebugTool(3)
        }

        tvServer.setOnClickListener {
            openDebugTool(4)
        }

        tvUpload.setOnClickListener {
            openDebugTool(5)
        }

        tvBindPad.setOnClickListener {
            navigateWithAnim(
                this,
                AppDirections.qrCodeAction("qrcode", "type", "cids", "series")
            )
        }
        tvModifyPasswordForPad.setOnClickListener {
            navigateWithAnim(this, AppDirections.cidAction("0", 0))
        }
        tvUnbindPad.setOnClickListener {
            navigateWithAnim(this, AppDirections.cidTimeAction("0", 0))
        }
        tvPadDetail.setOnClickListener {
            navigateWithAnim(this, AppDirections.padDetail())
        }

        // This listener is wrapped in ThrottledClickListener, like the hybrid fragment button
        // further down.
        tvRouterHelper.setOnClickListener(ThrottledClickListener {
            // selectedItem is null when the spinner has no entries, so url can be null when passed
            // to RouterHelper.handleUrl. Its toString() is whatever the spinner adapter's item
            // returns.
            val url = spinnerRouterHelper.selectedItem?.toString()
            RouterHelper.handleUrl(activity, url)
        })

        tvSmartSevice.setOnClickListener {
            IdentityModeChangeFragment.start(this@InnerDevelopHelperFragment)
        }

        tvFeedBack.setOnClickListener {
        }
        tvRomVerion.setOnClickListener {
            // The message joins DeviceInfo2.rom(), getModel() and brand(). The same text goes to
            // Logger2 and to a long toast.
            val model = "机型:${DeviceInfo2.rom()} 其他信息:model:${DeviceInfo2.getModel()},brand:${DeviceInfo2.brand()}"
            Logger2.log("check rom :$model")
            showLongToast("check rom:$model")
        }
        testHybridActivity.setOnClickListener {
            // Request code 1 must match the requestCode check in onActivityResult, or the scan
            // result is ignored.
            startActivityForResult(Intent(context, DefinedActivity::class.java), 1)
        }

        tvTestCashierSkuSheet.setOnClickListener {
            // Both the production and dev cashier buttons open a fixed URL through
            // IoTUnionHybridActivity.createIntent. Only the host differs between the two pairs.
            startActivity(
                IoTUnionHybridActivity.createIntent(context, "https://shop.example/static/hy/sell-cart/sku-sheet.html")
            )
        }

        tvTestCashierOrderList.setOnClickListener {
            startActivity(
                IoTUnionHybridActivity.createIntent(context, "https://shop.example/static/hy/sell-order/order-list.html")
            )
        }

        tvTestCashierSkuSheetDev.setOnClickListener {
            startActivity(
                IoTUnionHybridActivity.createIntent(context, "https://shop-dev.example/static/hy/sell-cart/sku-sheet.html")
            )
        }

        tvTestCashierOrderListDev.setOnClickListener {
            startActivity(
                IoTUnionHybridActivity.createIntent(context, "https://shop-dev.example/static/hy/sell-order/order-list.html")
            )
        }

        tvTestIotUnionHybridFragment.setOnClickListener(ThrottledClickListener {
            // The order list URL comes from IotPageUrls and is wrapped in BaseHybridParamsInfo. It
            // is then passed as a navigation argument, not as an activity intent.
            val params = BaseHybridParamsInfo.buildHybridParamsInfo(IotPageUrls.orderListUrl())
            navigateWithAnim(this, AppDirections.hybridAction(params)) })

        tvTestWatchContactFragment.setOnClickListener {
            // The watch contact, SMS manager and clear location buttons all pass the same two Long
            // IDs, 100120 and 166619. Each uses a different idPairAction direction.
            navigateWithAnim(this, AppDirections.idPairAction5(100120L, 166619L))
        }

        tvTestSmsManagerFragment.setOnClickListener {
            navigateWithAnim(this, AppDirections.idPairAction4(100120L, 166619L))
        }

        tvClearLocationInfo.setOnClickListener {
            navigateWithAnim(this, AppDirections.idPairAction2(100120L, 166619L))
        }
    }

    private fun initData() {
    }

    private fun initView(view: View) {
        // Each findViewById call infers its type from the field it is assigned to. A missing ID
        // returns null, and assigning null to a non-null field fails right here in initView.
        tvTitle = view.findViewById(R.id.tv_title)
        ivBack = view.findViewById(R.id.iv_back)
        tvImp = view.findViewById(R.id.tv_imp)
        tvSendPush = view.findViewById(R.id.tv_send_push)
        tvDevelopHelper = view.findViewById(R.id.tv_develop_helper)
        tvSendNotification  = view.findViewById(R.id.tv_send_notification)
        tvCancelNotification = view.findViewById(R.id.tv_cancel_notification)
        tvTcpTest = view.findViewById(R.id.tv_tcp_test)
        tvCrash = view.findViewById(R.id.tv_crash)
        tvApm = view.findViewById(R.id.tv_apm)
        tvBle = view.findViewById(R.id.tv_ble)
        tvFile = view.findViewById(R.id.tv_file)
        tvServer = view.findViewById(R.id.tv_server)
        tvUpload = view.findViewById(R.id.tv_upload)
        tvBindPad = view.findViewById(R.id.tv_bind_pad)
        tvModifyPasswordForPad = view.findViewById(R.id.tv_modify_password_for_pad)
        tvUnbindPad = view.findViewById(R.id.tv_unbind_pad)
        tvSmartSevice = view.findViewById(R.id.tv_smart_sevice)
        tvFeedBack = view.findViewById(R.id.tv_feed_back)
        tvRomVerion = view.findViewById(R.id.tv_rom_version)
        testHybridActivity = view.findViewById(R.id.test_hybrid_activity)

        tvTestCashierSkuSheet = view.findViewById(R.id.tv_test_cashier_sku_sheet)
        tvTestCashierOrderList = view.findViewById(R.id.tv_test_cashier_order_list)
        tvTestCashierSkuSheetDev = view.findViewById(R.id.tv_test_cashier_sku_sheet_dev)
        tvTestCashierOrderListDev = view.findViewById(R.id.tv_test_cashier_order_list_dev)
        tvTestIotUnionHybridFragment = view.findViewById(R.id.tv_test_iot_union_hybrid_fragment)
        tvPadDetail = view.findViewById(R.id.tv_pad_detail)
        // The spinner is bound before the router button, but the order does not matter because no
        // listener runs until setupView.
        spinnerRouterHelper = view.findViewById(R.id.spinner_router_helper)
        tvRouterHelper = view.findViewById(R.id.tv_router_helper)
        tvTestWatchContactFragment = view.findViewById(R.id.tv_watch_contact)
        tvTestSmsManagerFragment = view.findViewById(R.id.tv_sms_manager)
        tvClearLocationInfo = view.findViewById(R.id.tv_clear_location_info)
    }

    private fun createNotificationChannel() {
        // Channel-based notifications only exist from API 26 (O). Below that, this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notifications on the channel named by
            // NotificationChannel.VideoCallCustomSound4Xiaomi are cancelled through UnionNotifier.
            UnionNotifier.cancelChannelNotifications(NotificationChannel.VideoCallCustomSound4Xiaomi.channelName)
        }
    }

    // The debug tool implementation is looked up by class name at runtime
    private fun openDebugTool(clickId: Int) {
        try {
            // forName throws ClassNotFoundException when the class is not on the classpath. That
            // exception is caught below, so the button does nothing.
            val toolClass = Class.forName("com.syronix.iot.union.DebugToolImpl")
            // newInstance needs an accessible no-argument constructor. Otherwise it throws one of
            // the two exceptions caught below.
            val instance = toolClass.newInstance()
            // When the loaded object is not an InterDebugTool, the method returns without doing
            // anything.
            if (instance is InterDebugTool) {
                // A clickId outside 1 to 5 matches no branch, so nothing opens. For example,
                // openDebugTool(3) calls toFilePage.
                when (clickId) {
                    1 -> instance.toApmPage(requireContext())
                    2 -> instance.toBlePage(requireContext())
                    3 -> instance.toFilePage(requireContext())
                    4 -> instance.toServerPage(requireContext())
                    5 -> instance.toUpdatePage(requireContext())
                }
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null data intent returns early, before the request code is even checked.
        if (data == null) {
            return
        }
        if (requestCode == 1) {
            // A missing or null scanResult parcelable ends the method through the elvis return.
            val scan: HmsScan = data.getParcelableExtra("scanResult") ?: return
            val result = scan.originalValue
            // TextUtils.isEmpty is true for both null and "". Either case shows the cancelled
            // toast and opens nothing.
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(activity, "Cancelled", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(activity, "Scanned: $result", Toast.LENGTH_LONG).show()
                // Any non-empty scanned value, such as a URL string, is passed as is to
                // IoTUnionHybridActivity as the page to load.
                startActivity(IoTUnionHybridActivity.createIntent(context, result))
            }
        }
    }

}
