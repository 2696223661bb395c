/*
 * Shows a reason-detail page in a hybrid web view and feeds it three values from
 * ReasonDetailStyleViewModel: the correction, the super-calc detail and the reason detail. The
 * correction arrives as a JSON string in the arguments and is parsed when the view model is
 * created. Each LiveData change is pushed to the page through sendNativeAction, and onPageFinished
 * sends the current values again so a page that finishes loading after the data still receives
 * them. Non-network request failures show a toast and clear that resource. A refresh runs on
 * resume while reason detail is empty, and whenever identity info reports identityOpen and
 * identity both equal to 1.
 */
package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.common.web.WebView
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.ui.correctsearch.viewmodel.ReasonDetailStyleViewModel
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iot.union.ui.web.IoTUnionHybridFragment
import com.syronix.iot.union.ui.web.action.AppParentModeAction
import com.syronix.page.model.BaseHybridParamsInfo
import app.ui.util2.showErrorToast
import app.correction.isCroppedStyle
import app.net.model.ApiResult
import app.hybrid.webview.BaseWebViewClient
import dialog.IotPageUrls
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReasonDetailStyleH5Fragment : IoTUnionHybridFragment() {

    companion object {
        /**
         * Stores arguments under the keys that ReasonDetailStyleH5FragmentArgs.fromBundle
         * requires; a null correctionStr is still put under its key, so the containsKey check
         * there passes.
         */
        fun newInstance(correctionStr: String?, deviceId: Long) = ReasonDetailStyleH5Fragment().apply {
            arguments = Bundle().apply {
                putString("correctionStr", correctionStr)
                putLong("deviceId", deviceId)
                // Hybrid params point at the batch search URL, hide the title bar and use a single
                // space as the static title.
                putSerializable("hybridInfo", BaseHybridParamsInfo.buildHybridParamsInfo(IotPageUrls.batchSearchUrl()).apply {
                    isShowTitleBar = false
                    staticTitle = " "
                })
            }
        }
    }

    private val gson = Gson()

    private val args: ReasonDetailStyleH5FragmentArgs by navArgs()
    private val viewModel: ReasonDetailStyleViewModel by viewModel {
        // An unparsable correction string is passed on as null
        val correction = try {
            gson.fromJson(args.correctionStr, Correction::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        // The Correction handed to Koin may be null, either from a parse failure or because Gson
        // returns null for a null correctionStr.
        parametersOf(correction)
    }
    private val identityViewModel: GlobalIdentityViewModel by inject()

    override fun isImmersiveStatusBar() = false

    override fun createPageStatusListener(): BaseWebViewClient = object : BaseWebViewClient() {
        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            // An empty string stands in for any value not yet loaded, so the page receives all
            // three setup actions after every load.
            sendNativeAction("setupBatchSearchPositionImageInfo", viewModel.observeCorrection().value?.let { gson.toJson(it) } ?: "")
            sendNativeAction("setupSuperCalcDetail", viewModel.observeSuperCalcDetailRespData().value?.let { gson.toJson(it) } ?: "")
            sendNativeAction("setupReasonDetail", viewModel.observeReasonDetailRespData().value?.let { gson.toJson(it) } ?: "")
        }
    }

    /**
     *
     * 统一调用刷新接口
     * 不做单属性刷新
     */
    override fun onResume() {
        super.onResume()
        if (isVisible && viewModel.isReasonDetailEmpty()) {
            // refreshAll takes 400 here but no argument in the identity observer below.
            viewModel.refreshAll(400)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.run {
            observeCorrection().observe(viewLifecycleOwner) { correction ->
                sendNativeAction("setupBatchSearchPositionImageInfo", gson.toJson(correction))
            }
            observeReasonDetailResource().observe(viewLifecycleOwner) {
                if (it !is ApiResult.Success) {
                    if (it is ApiResult.Failure) {
                        // A non-network failure of reason detail always passes this check, because
                        // isAllLoaded needs that same resource to be a network failure; the toast
                        // can only be skipped if that function were true.
                        if (!viewModel.isReasonDetailEmpty() || !isAllLoaded()) {
                            if (!it.isNetworkError()) {
                                this@ReasonDetailStyleH5Fragment.showErrorToast(it)
                                viewModel.clearReasonDetailResource()
                            }
                        }
                    }
                }
            }
            observeReasonDetailRespData().observe(viewLifecycleOwner) {
                sendNativeAction("setupReasonDetail", it?.let { data -> gson.toJson(data) } ?: "")
            }
            observeSuperCalcResource().observe(viewLifecycleOwner) {
                if (it !is ApiResult.Success) {
                    if (it is ApiResult.Failure) {
                        // Example for a non-cropped correction: reason detail is empty and holds a
                        // network failure, so isAllLoaded is true; a non-network super-calc
                        // failure then shows no toast and is not cleared.
                        if (!viewModel.isReasonDetailEmpty() || !isAllLoaded()) {
                            if (!it.isNetworkError()) {
                                this@ReasonDetailStyleH5Fragment.showErrorToast(it)
                                viewModel.clearSuperCalcResource()
                            }
                        }
                    }
                }
            }
            observeSuperCalcDetailRespData().observe(viewLifecycleOwner) {
                sendNativeAction("setupSuperCalcDetail", it?.let { data -> gson.toJson(data) } ?: "")
            }
        }

        identityViewModel.getIdentityInfoLiveData().observe(viewLifecycleOwner) {
            // A null identity info skips the refresh through the safe call.
            if (it?.identityOpen == 1 && it.identity == 1) {
                viewModel.refreshAll()
            }
        }

    }

    /**
     *
     * 判断数据是否加载完成，
     * 没有加载完成，不抛出异常
     */
    private fun isAllLoaded(): Boolean {
        val reasonDetailResourceValue = viewModel.observeReasonDetailResource().value
        val superCalcDetailResourceValue = viewModel.observeSuperCalcResource().value
        val correction = viewModel.observeCorrection().value

        // Cropped style needs both requests to end in network failures before the data counts as
        // settled; otherwise only the reason-detail request is checked, and a null correction
        // takes that second path.
        return if (correction != null && correction.isCroppedStyle()) {//拆题
            reasonDetailResourceValue is ApiResult.Failure &&
                    reasonDetailResourceValue.isNetworkError() &&
                    superCalcDetailResourceValue is ApiResult.Failure &&
                    superCalcDetailResourceValue.isNetworkError()
        } else {//不拆题
            reasonDetailResourceValue is ApiResult.Failure &&
                    reasonDetailResourceValue.isNetworkError()
        }
    }

    override fun registerActions() {
        super.registerActions()
        // Adds the parent-mode action under this name after the base class has registered its own
        // actions.
        webView.registerHereditaryAction("app_iot_parentModelAction", AppParentModeAction())
    }
}
