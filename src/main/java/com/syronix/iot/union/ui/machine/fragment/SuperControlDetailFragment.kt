/*
 * Shows the detail page for one external-app control, chosen by the type string in
 * padSuperControl. getViewLayout builds the matching SuperConfig view and keeps it in
 * mSuperConfig. onRequestData asks MachineSuperViewModel for that type's data. setListener hands
 * the view its arguments and registers observers. Each observer passes a successful result to the
 * view and marks the page as success. Because mSuperConfig is lateinit, getViewLayout must run
 * before setListener or any observer callback, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.navArgs
import app.net.model.ApiResult
import app.common.log.Logger2
import app.ui.util2.dp2px
import app.page.state.observer.ObserverCallbacks
import com.syronix.iot.union.mid.app_api.bean.Out
import com.syronix.iot.union.mid.app_api.bean.Quality
import com.syronix.iot.union.mid.app_api.bean.SuperAppConfig
import com.syronix.iot.union.mid.app_api.bean.Usb
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.ui.machine.model.MachineSuperViewModel
import com.syronix.iot.union.ui.machine.view.im.DingTalkConfig
import com.syronix.iot.union.ui.machine.view.im.OutConfig
import com.syronix.iot.union.ui.machine.view.im.QqConfig
import com.syronix.iot.union.ui.machine.view.im.QualityConfig
import com.syronix.iot.union.ui.machine.view.im.SuperConfig
import com.syronix.iot.union.ui.machine.view.im.UsbConfig
import com.syronix.iot.union.ui.machine.view.im.WechatConfig
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class SuperControlDetailFragment : BaseCommonFragment() {

    /**
     * Supplies padSuperControl, whose type and name drive the view, title and request, plus
     * deviceId and childId, which are passed to every view-model request.
     */
    private val navArgs by navArgs<SuperControlDetailFragmentArgs>()
    private val viewModel: MachineSuperViewModel by viewModel()

    /**
     * The one view instance shared by getViewLayout, setListener and every data observer; its
     * concrete class follows padSuperControl.type.
     */
    private lateinit var mSuperConfig: SuperConfig<*>

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.apply {
            pageIsOpenPaddingStatusHeight = true
            // The title is replaced only when name is neither null nor empty; otherwise the page
            // keeps whatever title the base page already has.
            if (!navArgs.padSuperControl.name.isNullOrEmpty()) {
                pageTitle = navArgs.padSuperControl.name
            }
            pageInitDefaultCallbackView = true
            pageInitOnRefreshData = true
        }
    }

    //外部应用管控详情
    override fun getViewLayout(inflater: LayoutInflater, container: ViewGroup?): View {
        // "wechat", "qq" and "dingtalk" get a 20dp top margin. "usb" and "suzhi" get none. Any
        // other string, including an unknown one, falls through to OutConfig; for example, type
        // "foo" shows OutConfig.
        when (navArgs.padSuperControl.type) {
            "wechat" -> {
                mSuperConfig = WechatConfig(requireContext()).apply {
                    setMarginTop(requireContext().dp2px(20F))
                }
                // Every branch sets this flag before returning, so each config knows it is being
                // shown on the detail page.
                mSuperConfig.isSuperControlDetailPage = true
                return mSuperConfig as WechatConfig
            }

            "qq" -> {
                mSuperConfig = QqConfig(requireContext()).apply {
                    setMarginTop(requireContext().dp2px(20F))
                }
                mSuperConfig.isSuperControlDetailPage = true
                return mSuperConfig as QqConfig
            }

            "dingtalk" -> {
                mSuperConfig = DingTalkConfig(requireContext()).apply {
                    setMarginTop(requireContext().dp2px(20F))
                }
                mSuperConfig.isSuperControlDetailPage = true
                return mSuperConfig as DingTalkConfig
            }

            "usb" -> {
                mSuperConfig = UsbConfig(requireContext())
                mSuperConfig.isSuperControlDetailPage = true
                return mSuperConfig as UsbConfig
            }

            "suzhi" -> {
                mSuperConfig = QualityConfig(requireContext())
                mSuperConfig.isSuperControlDetailPage = true
                return mSuperConfig as QualityConfig
            }

            else -> {
                mSuperConfig = OutConfig(requireContext())
                mSuperConfig.isSuperControlDetailPage = true
                return mSuperConfig as OutConfig
            }
        }
    }


    override fun onRequestData() {
        // The type keys must stay in step with getViewLayout. A type added in one place and not
        // the other would request data for one view while showing another.
        when (navArgs.padSuperControl.type) {
            "wechat" -> {
                viewModel.requestWechat(navArgs.deviceId, navArgs.childId)
            }

            "qq" -> {
                viewModel.requestQq(navArgs.deviceId, navArgs.childId)
            }

            "dingtalk" -> {
                viewModel.requestDingTalk(navArgs.deviceId, navArgs.childId)
            }

            "usb" -> {
                viewModel.requestUsb(navArgs.deviceId, navArgs.childId)
            }

            "suzhi" -> {
                viewModel.requestQuality(navArgs.deviceId, navArgs.childId)
            }

            else -> {
                viewModel.requestOut(navArgs.deviceId, navArgs.childId)
            }
        }
    }

    override fun setListener() {
        super.setListener()
        // The view receives the fragment, the view model and navArgs before it registers its own
        // observers. The fragment's observers are added afterwards.
        mSuperConfig.setArgument(this, this, viewModel, navArgs)
        mSuperConfig.initObserver()
        initObserver()
    }

    private fun initObserver() {
        // Each observer casts mSuperConfig to the view class for its data type. Null data is
        // skipped, and onComplete still calls showSuccess.
        observeDataResult(viewModel.qq, ObserverCallbacks<SuperAppConfig>().apply {
            dataSuccess {
                if (it != null) {
                    Logger2.log("SuperControlDetailFragment qq", "${it.qq}")
                    (mSuperConfig as QqConfig).setData(it.qq)
                }
            }

            // The page is switched to success once the request completes, whether or not data
            // arrived.
            onComplete { showSuccess() }
        })

        observeDataResult(viewModel.dingTalk, ObserverCallbacks<SuperAppConfig>().apply {
            dataSuccess {
                if (it != null) {
                    Logger2.log("SuperControlDetailFragment 钉钉", "${it.dingtalk}")
                    (mSuperConfig as DingTalkConfig).setData(it.dingtalk)
                }
            }

            onComplete { showSuccess() }
        })
        observeDataResult(viewModel.wechat, ObserverCallbacks<SuperAppConfig>().apply {
            dataSuccess {
                if (it != null) {
                    Logger2.log("SuperControlDetailFragment 微信", "${it.wechat}")
                    (mSuperConfig as WechatConfig).setData(it.wechat)
                }
            }

            onComplete { showSuccess() }
        })

        observeDataResult(viewModel.usb, ObserverCallbacks<Usb>().apply {
            dataSuccess {
                if (it != null) {
                    Logger2.log("SuperControlDetailFragment USB传输", "$it")
                    (mSuperConfig as UsbConfig).setData(it)
                }
            }
            onComplete { showSuccess() }
        })

        observeDataResult(viewModel.out, ObserverCallbacks<Out>().apply {
            dataSuccess {
                if (it != null) {
                    // Copies the property into a local so the is-check below can smart-cast it to
                    // OutConfig.
                    val config = mSuperConfig
                    Logger2.log("SuperControlDetailFragment 禁止外部应用安装", "$it")
                    if (config is OutConfig) {
                        config.setData(it)
                    }
                }
            }
            onComplete { showSuccess() }
        })

        observeDataResult(viewModel.quality, ObserverCallbacks<Quality>().apply {
            dataSuccess {
                if (it != null) {
                    Logger2.log("SuperControlDetailFragment 禁用素质教育视频", "$it")
                    (mSuperConfig as QualityConfig).setData(it)
                }
            }
            onComplete { showSuccess() }
        })
    }

    // Drives the page state (empty/success/list paging) of this page from the given data and callbacks
    private fun <T> observeDataResult(data: LiveData<ApiResult<T>>, callbacks: ObserverCallbacks<T>) {
        // loadService and pageConfig are captured once, when the observer is registered, and
        // reused for every later emission.
        val service = loadService
        val pageConfig = pageConfig
        // Shared scratch map: getListPageInfo fills it, and customCheckEmpty and
        // interceptStateResult read from it.
        val listPageInfo = ArrayMap<String, Any>()
        data.observe(this, object : IStatePageObserver<T>(service) {

            override fun configPageState(config: IStatePage.StatePageConfig) {
                callbacks.configPageState?.invoke(config)
            }

            override fun customCheckEmpty(resource: ApiResult.Success<T>): Boolean {
                val isEmpty = callbacks.customCheckEmpty?.invoke(resource) ?: super.customCheckEmpty(resource)
                // A result counts as empty only on the first page. Example: an empty result with
                // listPageIndex 2 returns false, so paging past the end shows no empty state. If
                // getListPageInfo has not run yet, the entry is null and the method returns false.
                return isEmpty && listPageInfo["listPageIndex"] == 1
            }

            override fun getListPageInfo(): ArrayMap<String, Any> {
                // When pageConfig is null, the defaults are listIsEmpty true, page index 1 and no
                // head content.
                listPageInfo["listIsEmpty"] = pageConfig?.listIsEmpty ?: true
                listPageInfo["listPageIndex"] = pageConfig?.pageIndex ?: 1
                listPageInfo["lHasHeadContentState"] = pageConfig?.listHasHeadShowContentState ?: false
                return listPageInfo
            }

            // Precedence runs in this order: the callback's own choice first, then forcing success
            // when the list has head content, and finally the original result. The base call's
            // return value is discarded.
            override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
                val intercepted = callbacks.interceptStateResult?.invoke(resultCall)
                if (intercepted != null) {
                    return intercepted
                }
                // Compares with true so that a missing entry (null) does not force success.
                if (listPageInfo["lHasHeadContentState"] == true) {
                    return SuccessCallback::class.java
                }
                super.interceptStateResult(resultCall)
                return resultCall
            }

            override fun onComplete(currState: Int) {
                callbacks.onComplete?.invoke(currState)
            }

            // Forwards the data, possibly null, to whatever onDataSuccess callback was set;
            // nothing happens if none was set.
            override fun onDataSuccess(data: T?) {
                callbacks.onDataSuccess?.invoke(data)
            }

            override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
                // Without a callback this returns false, reporting that the server code was not
                // handled here.
                return callbacks.onServerCodeResult?.invoke(resource) ?: false
            }
        })
    }

    /**
     * Returns 0 because the view is built in code by getViewLayout rather than inflated from a
     * layout resource.
     */
    override fun getViewLayoutId(): Int = 0
}
