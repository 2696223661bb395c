/*
 * Hosts a hybrid web page for a Baidu Yun file list and connects it to native upload state.
 * onViewCreated looks up the upload button first, then initListener subscribes to toast and logout
 * events, loads upload tasks and binds both upload controllers to that button. registerActions
 * exposes four named actions the page can call: parent mode, logout, importing files, and reading
 * the access token. Logout either forces the view model's logout or shows one of two confirmation
 * dialogs, depending on whether downloads are pending. Import checks each requested file against
 * the remaining cloud quota before handing the accepted ones to BaiduYunViewModel.
 */
package com.syronix.iot.union.ui.cloudfile.fragment

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.navigation.fragment.findNavController
import app.hybrid.webview.BaseWebViewClient
import app.common.log.Logger2
import app.ui.util2.navigateBack
import app.ui.util2.showShortToast
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import cloudfile.upload.permission.WebPageFinishedClient
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.ui.cloudfile.upload.UploadViewController
import com.syronix.iot.union.ui.cloudfile.uploadlist.UploadListViewController
import com.syronix.iot.union.ui.cloudfile.viewmodel.BaiduYunViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadListViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadVisibilityViewModel
import com.syronix.iot.union.ui.dialog.BaiduLogoutConfirmDialog
import com.syronix.iot.union.ui.dialog.NewNormalCustomWidthDialog
import com.syronix.iot.union.ui.view.CloudFileUploadFloatActionButton
import com.syronix.iot.union.ui.web.IoTUnionHybridFragment
import com.syronix.iot.union.ui.web.action.AppParentModeAction
import com.syronix.iot.union.zoomimagelib2.R
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CloudfileBaiduYunListFragment : IoTUnionHybridFragment() {
    companion object {
        const val TAG = "CloudfileBaiduYunListFragment"
    }

    /**
     * Resolved through Koin's viewModel delegate, so the instance is kept across view recreation
     * for this fragment.
     */
    val uploadListViewModel: UploadListViewModel by viewModel()
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uploadFab: CloudFileUploadFloatActionButton
    /**
     * Created once per fragment instance but rebound to the current viewLifecycleOwner each time
     * the view is created.
     */
    val uploadListController: UploadListViewController = UploadListViewController()

    /**
     * Lazily built and then reused for every logout request, which is why showLogoutConfirmDialog
     * checks its showing flag before showing it again.
     */
    val logoutConfirmDialog: BaiduLogoutConfirmDialog by lazy { BaiduLogoutConfirmDialog() }

    val uploadVisibilityViewModel: UploadVisibilityViewModel by viewModel()
    val uploadViewController: UploadViewController = UploadViewController()
    /**
     * Obtained through Koin's inject delegate on first access rather than through viewModel().
     */
    private val baiduYunViewModel: BaiduYunViewModel by inject()

    /**
     * The page-finished callback is empty, so finishing a page load triggers no extra work here.
     */
    override fun createPageStatusListener(): BaseWebViewClient = WebPageFinishedClient {
    }

    override fun getMainLayoutId(): Int = R.layout.fragment_baidu_yun_list

    override fun isImmersiveStatusBar() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initListener, because both controller bindings receive uploadFab.
        uploadFab = view.findViewById<CloudFileUploadFloatActionButton>(R.id.uploadFab)
        initListener()
    }

    private fun initListener() {
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so
        // toasts and navigation never target a dead view.
        baiduYunViewModel.toastData.observe(viewLifecycleOwner) {
            showShortToast(it)
        }
        baiduYunViewModel.logoutData.observe(viewLifecycleOwner) {
            Logger2.info(TAG, "baidu yun pan log out...")
            // Any logoutData emission leaves this screen, whichever logout path triggered it.
            this.findNavController().navigateUp()
        }

        uploadListViewModel.loadTasks()
        // The trailing lambda gives the controller a way to leave this screen through
        // navigateBack.
        uploadListController.bind(viewLifecycleOwner, uploadFab, uploadListViewModel) {
            this.navigateBack()
        }
        uploadVisibilityViewModel.observe2(viewLifecycleOwner)
        uploadViewController.bindViewModel(viewLifecycleOwner, uploadFab, uploadVisibilityViewModel)
        Logger2.info(TAG, "baidu yun list view created...")
    }

    private fun showLogoutConfirmDialog(jsonObject: JSONObject?) {
        // Pending downloads choose the generic warning dialog, whose right button logs out
        // directly; with none pending, the account dialog showing avatar and name is used instead.
        if (BaiduYunViewModel.downloadMapSize() > 0) {
            val builder = NewNormalCustomWidthDialog.CustomWidthBuilder()
            builder.setContentText(getString(R.string.baidu_yun_confirm_logout_content))
            builder.setLeftText(getString(R.string.baidu_yun_cancel))
            builder.setRightText(getString(R.string.baidu_yun_confirm))
            builder.setOutsideCancelable(false)
            builder.setGravity(Gravity.CENTER)
            builder.setRadiusTopLeft(6f)
            builder.setRadiusTopRight(6f)
            builder.setRadiusBottomRight(6f)
            builder.setRadiusBottomLeft(6f)
            builder.setContentPadding(14f)
            builder.setLeftTextSize(14f)
            builder.setRightTextSize(14f)
            builder.setContentTextSize(17f)
            builder.setContainerTopMargin(6f)
            builder.setSecondContainerTopMargin(3f)
            builder.setSecondContainerBottomMargin(23f)
            builder.setTitleBottomMargin(.1f)
            builder.setLeftBtnWidth(99f)
            builder.setLeftBtnHeight(36f)
            builder.setRightBtnWidth(99f)
            builder.setRightBtnHeight(36f)
            builder.setClickCallback { btn ->
                Logger2.debug("showAutoLocationRequestDialog :" + btn.javaClass.simpleName)
                // The left button only logs its class name; no logout happens.
                if (btn is LeftBtn) {
                    // 关闭
                } else if (btn is RightBtn) {
                    baiduYunViewModel.onLogout()
                }
            }
            // Builds the dialog with a width value of 246f alongside the 6f corner radii set
            // above.
            val dialogWithRadius = builder.buildWithRadius(246f)
            dialogWithRadius.tryShowFragment(this)
        } else {
            if (logoutConfirmDialog.showing) return
            // If jsonObject is null, null is passed for both avatar and name; if a key is absent,
            // getString throws JSONException.
            logoutConfirmDialog.setAvatarUrl(jsonObject?.getString("avatar"))
            logoutConfirmDialog.setUserName(jsonObject?.getString("name"))
            logoutConfirmDialog.tryShowFragment(this)
        }
    }

    override fun registerActions() {
        super.registerActions()
        webView.registerHereditaryAction("app_iot_parentModelAction", AppParentModeAction())
        webView.registerHereditaryAction(
            "app_iot_bdLoginOut",
            object : WebAction() {
                override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
                    Logger2.info(TAG, "login out $params")
                    // Only a literal true skips the dialog; null params compares as false and
                    // falls through to showLogoutConfirmDialog.
                    if (params?.getBoolean("forceLogin") == true) {
                        Logger2.info(TAG, "login out will force login")
                        baiduYunViewModel.onLogout(true)
                    } else {
                        showLogoutConfirmDialog(params)
                    }
                }
            })

        webView.registerHereditaryAction(
            "app_iot_bdImportFile",
            object : WebAction() {
                override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
                    Logger2.info(TAG, "import file $params")
                    // When params is null, nothing is imported and the view model is not called.
                    params?.let {
                        var fileList = ArrayList<BaiduYunViewModel.Companion.DownloadEntity>()
                        // Quota left equals total minus used, read once before the loop so each
                        // accepted file shrinks it.
                        val cloudFileRemainingSize = BaiduYunViewModel.totalCloudSize() - BaiduYunViewModel.usedCloudSize()
                        Logger2.info(TAG, "check cloud size $cloudFileRemainingSize, ${BaiduYunViewModel.usedCloudSize()}")
                        var remainingSize = cloudFileRemainingSize // 剩余可用空间
                        try {
                            // 将 list 数组转换为 JSONArray 对象
                            val filesArray = it.getJSONArray("list")
                            // 遍历 list 数组
                            for (i in 0 until filesArray.length()) {
                                // 获取当前遍历的文件对象
                                val fileObject = filesArray.getJSONObject(i)
                                // 取出各个字段的值
                                val path = fileObject.getString("path")
                                val size = fileObject.getLong("size")
                                val fid = fileObject.getLong("fid")
                                val thumbnail = fileObject.getString("thumbnail")
                                // 计算上传文件是否会超过限制，超过后就不添加了
                                remainingSize -= size
                                // With 100 left and sizes 40, 50 and 30, the remainders are 60, 10
                                // and then -20, so the third file triggers the toast and ends the
                                // loop with two files kept.
                                if (remainingSize < 0) {
                                    showShortToast(R.string.baidu_yun_used_cloud_size_exceed_alert)
                                    break
                                }
                                fileList.add(BaiduYunViewModel.Companion.DownloadEntity(fid, size, path, thumbnail))
                            }
                        } catch (e: Exception) {
                            Logger2.error("CloudfileBaiduYunListFragment", "Error parsing JSON: ", e)
                        }
                        // Runs even when fileList is empty, for example when the first file
                        // already exceeds the quota or "list" is missing.
                        baiduYunViewModel.addUploadFromDownloadEntry(requireContext(), fileList)
                    }
                }
            })

        webView.registerHereditaryAction(
            "app_iot_bdAccessToken",
            object : WebAction() {
                override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
                    Logger2.info(TAG, "get access token")
                    val resJson = JSONObject()
                    // Reads the token from BaiduYunViewModel's companion at call time and returns
                    // it through the callback; if returnCallback is null, the page receives
                    // nothing.
                    resJson.put("accessToken", BaiduYunViewModel.accessToken)
                    returnCallback?.call(resJson)
                }
            })
    }
}
