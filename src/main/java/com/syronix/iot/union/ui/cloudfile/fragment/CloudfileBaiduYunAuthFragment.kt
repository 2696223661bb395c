package com.syronix.iot.union.ui.cloudfile.fragment

import android.os.Bundle
import android.view.View
import app.common.log.Logger2
import app.navigation.directions.AppDirections
import app.ui.util2.navigateWithAnim
import app.util.PrefsStore
import com.baidu.netdisk.auth.NetDiskSignIn
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.cloudfile.viewmodel.BaiduYunViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo
import dialog.IotPageUrls
import org.koin.android.ext.android.inject

/**
 * The net-disk sign-in page the upload bar's net-disk button opens (arguments childId, deviceSn). The first commit
 * names it (its id and global action) but lacks the class; it is written from what the net-disk code around it reads:
 * the tokens kept in the "device" store (where the token refresh keeps them and the logout clears them), the view
 * model's accessToken/refreshToken (the list page hands the access token to its page), the SDK started with them
 * (initSdk, which nothing else calls) and the list page opened with the net-disk page. Kept tokens go on at once;
 * else its button signs in through the vendor's sign-in (NetDiskSignIn).
 */
class CloudfileBaiduYunAuthFragment : BaseFragment() {
    private val baiduYunViewModel: BaiduYunViewModel by inject()

    override fun getViewLayoutId(): Int = R.layout.fragment_cloudfile_baidu_yun_auth

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_baidu_yun_sign_in).setOnClickListener {
            NetDiskSignIn.signIn(requireContext()) { accessToken, refreshToken -> onSignedIn(accessToken, refreshToken) }
        }
        val store = PrefsStore.getInstance(requireContext().applicationContext, "device")
        val accessToken = store.getString("access_token")
        val refreshToken = store.getString("refresh_token")
        if (savedInstanceState == null && !accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
            onSignedIn(accessToken, refreshToken)
        }
    }

    private fun onSignedIn(accessToken: String, refreshToken: String) {
        Logger2.info("CloudfileBaiduYunAuthFragment", "baidu yun pan signed in")
        BaiduYunViewModel.accessToken = accessToken
        BaiduYunViewModel.refreshToken = refreshToken
        PrefsStore.getInstance(requireContext().applicationContext, "device").run {
            putString("access_token", accessToken)
            putString("refresh_token", refreshToken)
        }
        baiduYunViewModel.initSdk(requireContext(), accessToken, refreshToken)
        val page = BaseHybridParamsInfo.buildHybridParamsInfo(IotPageUrls.instance.padShareSpaceBaiduNetDiskUrl())
        navigateWithAnim(AppDirections.hybridInfoAction(page), popUpToId = R.id.cloudfileBaiduYunAuthFragment, popUpToInclusive = true)
    }
}
