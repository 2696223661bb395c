/*
 * After the base handling runs, requestData is called on every page finish.
 */
package web.callback

import com.syronix.common.web.WebView

import app.hybrid.webview.BaseWebViewClient

class PageFinishedCallbackClient(private val requestData: () -> Unit) : BaseWebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        requestData.invoke()
    }
}
