/*
 * Hosts a hybrid web page that shows search detail for one correction and connects it to a view
 * model in both directions. `newInstance` puts the correction JSON, a device id and the hybrid
 * page params into the arguments, and the view model is built from the parsed correction. LiveData
 * observers send position-image info and search data to the page through `sendNativeAction`
 * whenever they change. `onPageFinished` sends the current values again, so a page that finishes
 * loading after the data arrived still receives them. Wrong-book requests from the page go to the
 * view model, and the reply is returned through the page's callback.
 */
package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.hybrid.webview.BaseWebViewClient
import app.net.model.ApiResult
import dialog.IotPageUrls
import app.ui.util2.showErrorToast2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.common.web.WebView
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchSearchDetailRespData
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.ui.correctsearch.viewmodel.SearchDetailStyleViewModel
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iot.union.ui.web.IoTUnionHybridFragment
import com.syronix.iot.union.ui.web.action.AppParentModeAction
import com.syronix.page.model.BaseHybridParamsInfo
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchDetailStyleH5Fragment : IoTUnionHybridFragment() {

    companion object {

        private const val KEY_IMAGE_INFO = "correctionStr"
        private const val KEY_DEVICE_ID = "deviceId"

        /**
         * The correction is stored as a raw string and is parsed only when the view model is first
         * created, so a null or malformed string costs nothing here.
         */
        fun newInstance(correctionJson: String?, deviceId: Long): SearchDetailStyleH5Fragment {
            val bundle = Bundle().apply {
                putString(KEY_IMAGE_INFO, correctionJson)
                putLong(KEY_DEVICE_ID, deviceId)

                val hybridInfo = BaseHybridParamsInfo.buildHybridParamsInfo(IotPageUrls.batchSearchPageUrl())
                hybridInfo.isShowTitleBar = false
                hybridInfo.staticTitle = " "
                putSerializable("hybridInfo", hybridInfo)
            }
            return SearchDetailStyleH5Fragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Created lazily on first access, with the parsed `Correction` as its parameter. Bad JSON is
     * caught and passed on as null, and Gson also returns null for a null string, so the view
     * model must accept a missing correction.
     */
    private val viewModel: SearchDetailStyleViewModel by viewModel {
        parametersOf(
            try {
                gson.fromJson(
                    arguments?.getString(KEY_IMAGE_INFO),
                    Correction::class.java
                )
            } catch (e: JsonSyntaxException) {
                null
            }
        )
    }

    private val identityViewModel: GlobalIdentityViewModel by inject()

    /**
     * The view model's factory reads this field. That works because the lazy delegate runs only
     * after construction, when `gson` is already set.
     */
    private val gson = Gson()



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All observers are tied to `viewLifecycleOwner`, so they stop when the view is destroyed
        // and attach again when it is recreated.
        viewModel.getCorrectionLiveData().observe(viewLifecycleOwner) {
            pushPositionImageInfo(it)
        }
        viewModel.getRefreshSearchDetailLiveData().observe(viewLifecycleOwner) {
            onShowStateChanged(it)
        }
        viewModel.searchDetailRespLiveData.observe(viewLifecycleOwner) {
            pushSearchData(it)
        }
        viewModel.getAddWrongBookLiveData().observe(viewLifecycleOwner) {
            onPrimaryStateChanged(it)
        }
        viewModel.getDeleteWrongBookLiveData().observe(viewLifecycleOwner) {
            onSecondaryStateChanged(it)
        }
        identityViewModel.identityInfoLiveData.observe(viewLifecycleOwner) {
            onIdentityChanged(it)
        }
    }



    /**************  H5 start **************/
    override fun registerActions() {
        super.registerActions()
        // The page calls these actions by their string names, so renaming one breaks the page
        // call.
        webView.registerHereditaryAction("app_iot_parentModelAction", AppParentModeAction())
        webView.registerHereditaryAction("app_iot_wrongBookAction", object : WebAction() {
            override fun onAction(
                activity: Activity?,
                params: JSONObject?,
                returnCallback: HybridWebView.ReturnCallback?
            ) {
                handleWrongBookAction(params, returnCallback)
            }
        })
    }

    override fun createPageStatusListener(): BaseWebViewClient {
        return object : BaseWebViewClient() {
            /**
             * When the page finishes loading, the current values are sent again. A missing value
             * is sent as an empty string rather than skipped.
             */
            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                sendNativeAction(
                    "setupBatchSearchPositionImageInfo",
                    viewModel.getCorrectionLiveData().value?.run {
                        gson.toJson(this)
                    } ?: ""
                )
                sendNativeAction(
                    "setupBatchSearchData",
                    viewModel.searchDetailRespLiveData.value?.searchDetailList?.run {
                        gson.toJson(this)
                    } ?: ""
                )
            }
        }
    }

    override fun isImmersiveStatusBar(): Boolean {
        return false
    }

    /**
     * The page passes its request as JSON with the fields `type`, `tid` and `wrongBookId`.
     */
    private fun handleWrongBookAction(params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        // `getString` throws when a key is absent, so each missing field becomes null and is
        // passed on as null instead of failing the whole request.
        val type = try {
            params?.getString("type")
        } catch (e: JSONException) {
            null
        }
        val tid = try {
            params?.getString("tid")
        } catch (e: JSONException) {
            null
        }
        val wrongBookId = try {
            params?.getString("wrongBookId")
        } catch (e: JSONException) {
            null
        }
        // A `type` other than add, delete or check matches no branch. No view model call is made
        // and `returnCallback` is never called.
        when (type) {
            "add" -> {
                // The lambda parameters shadow the outer `tid` and `wrongBookId`. The reply
                // therefore carries the values the view model reports, not the ones the page sent.
                viewModel.addWrongBookForH5(tid) { tid, status, wrongBookId ->
                    returnCallback?.run {
                        call(JSONObject().also {
                            it.put("tid", tid)
                            it.put("status", status)
                            it.put("wrongBookId", wrongBookId)
                        })
                    }
                }
            }
            "delete" -> {
                viewModel.deleteWrongBookForH5(tid, wrongBookId) { tid, status, wrongBookId ->
                    returnCallback?.run {
                        call(JSONObject().also {
                            it.put("tid", tid)
                            it.put("status", status)
                            it.put("wrongBookId", wrongBookId)
                        })
                    }
                }
            }
            "check" -> {
                viewModel.checkWrongBookForH5(tid) { tid, status, wrongBookId ->
                    returnCallback?.run {
                        // Builds the same three-field reply as the add and delete branches, with
                        // `apply` in place of `also`.
                        call(JSONObject().apply {
                            put("tid", tid)
                            put("status", status)
                            put("wrongBookId", wrongBookId)
                        })
                    }
                }
            }
        }
    }
    /**************  H5 end **************/

    private fun pushPositionImageInfo(it: Correction?) {
        sendNativeAction(
            "setupBatchSearchPositionImageInfo",
            gson.toJson(it)
        )
    }

    /**
     * On success nothing happens here, since the data itself arrives through
     * `searchDetailRespLiveData`.
     */
    private fun onShowStateChanged(it: ApiResult<*>?) {
        val isEmpty = viewModel.isSearchDetailListEmpty()
        when (it) {
            is ApiResult.Success -> {
            }
            is ApiResult.Failure -> {
                // When the list is still empty and the error came from the network, no toast is
                // shown and the result is not cleared. Any other failure shows a toast and clears
                // the refresh result.
                if (isEmpty && it.isNetworkError()) {
                } else {
                    showErrorToast2(it)
                    viewModel.clearRefreshSearchDetailResource()
                }
            }
            null -> {}
        }
    }

    private fun pushSearchData(it: AppCorrectSearchSearchDetailRespData?) {
        // A null response or null list is sent as an empty string, the same as in
        // `onPageFinished`.
        sendNativeAction(
            "setupBatchSearchData",
            it?.searchDetailList?.run {
                gson.toJson(this)
            } ?: ""
        )
    }

    private fun onPrimaryStateChanged(it: ApiResult<*>?) {
        when (it) {
            is ApiResult.Success -> {
                // The add result is cleared after both success and failure, so a result already
                // handled is not handled again by a later observer.
                viewModel.clearAddWrongBookResource()
            }
            is ApiResult.Failure -> {
                showErrorToast2(it)
                viewModel.clearAddWrongBookResource()
            }
            null -> {}
        }
    }

    private fun onSecondaryStateChanged(it: ApiResult<*>?) {
        when (it) {
            is ApiResult.Success -> {
                // Same clearing rule as for add, applied to the delete result.
                viewModel.clearDeleteWrongBookResource()
            }
            is ApiResult.Failure -> {
                showErrorToast2(it)
                viewModel.clearDeleteWrongBookResource()
            }
            null -> {}
        }
    }

    private fun onIdentityChanged(it: GlobalIdentityViewModel.IdentityInfo?) {
        // Null identity info is ignored.
        it ?: return
        // The view model refreshes only when `identityOpen` and `identity` are both 1. For
        // example, `identityOpen` = 1 with `identity` = 0 does not refresh.
        if (it.identityOpen == 1 && it.identity == 1) {
            viewModel.refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // A refresh on resume happens only when the fragment is visible and no search detail has
        // loaded yet, so data that is already shown is not fetched again.
        if (isVisible && viewModel.isSearchDetailListEmpty()) {
            viewModel.refresh(400)
        }
    }

}
