/*
 * Runs the given requestData callback each time a page finishes loading, after the base client's
 * own handling.
 */
package cloudfile.upload.permission

import app.hybrid.webview.BaseWebViewClient
import com.syronix.common.web.WebView

class WebPageFinishedClient(private val requestData: () -> Unit) : BaseWebViewClient() {

    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        requestData()
    }
}
