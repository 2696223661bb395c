package app.web.callback

import com.syronix.common.web.WebView
import app.hybrid.webview.BaseWebViewClient

/**
 * Calls [requestData] when the WebView's page finishes loading.
 */
class PageFinishedCallback(val requestData: () -> Unit) : BaseWebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        // Base handling runs first; requestData then runs on every onPageFinished call.
        super.onPageFinished(view, url)
        requestData.invoke()
    }
}
