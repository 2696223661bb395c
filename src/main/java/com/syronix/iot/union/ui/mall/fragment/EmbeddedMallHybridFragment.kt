/*
 * Hosts the mall web page inside a tab. newInstance packs the URL into hybrid parameters with the
 * title bar hidden. registerActions adds the page's named action handlers after the parent's, and
 * exit requests from the page are only logged.
 */
package com.syronix.iot.union.ui.mall.fragment

import android.app.Activity
import android.os.Bundle
import app.common.log.Logger2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.ui.web.IotHybridFragment
import com.syronix.iot.union.ui.web.action.CoreOpenWxAppletAction
import com.syronix.iot.union.ui.web.action.CoreShareAction
import com.syronix.iot.union.ui.web.action.OpenWeChatKeFuAction
import com.syronix.iot.union.ui.web.action.OpenWindowWebAction
import com.syronix.page.model.BaseHybridParamsInfo
import org.json.JSONObject

class EmbeddedMallHybridFragment : IotHybridFragment() {
    companion object {
        fun newInstance(url: String): EmbeddedMallHybridFragment {
            val fragment = EmbeddedMallHybridFragment()
            val bundle = Bundle()
            // Stored as a Serializable under the key "hybridInfo", with a blank staticTitle set
            // alongside the hidden title bar.
            bundle.putSerializable("hybridInfo", BaseHybridParamsInfo.buildHybridParamsInfo(url).apply {
                isShowTitleBar = false
                staticTitle = " "
            })
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun registerActions() {
        // Runs the parent's registrations first, then adds the mall-specific handlers by name.
        super.registerActions()
        webView.registerHereditaryAction("openWindow", OpenWindowWebAction())
        webView.registerHereditaryAction("core_share", CoreShareAction())
        webView.registerHereditaryAction("app_zyb_openWXKF", OpenWeChatKeFuAction())
        // requireActivity throws if the fragment is not attached, so this registration needs an
        // attached fragment.
        webView.registerHereditaryAction("liveOpenWxApplet", CoreOpenWxAppletAction(requireActivity()))
        // 在 Mall Tab 内忽略 exit/core_exit 动作：两者共用一个 no-op 的 WebAction。
        val action = NoopExitAction()
        webView.registerHereditaryAction("exit", action)
        webView.registerHereditaryAction("core_exit", action)
    }

    /**
     * Does nothing on every call except log; params and the return callback are never used.
     */
    class NoopExitAction : WebAction() {
        override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
            Logger2.log(TAG, "exit ignored in mall tab container")
        }

        companion object {
            private const val TAG = "EmbeddedMallHybridFragment"
        }
    }

    override fun isImmersiveStatusBar(): Boolean {
        return false
    }
}
