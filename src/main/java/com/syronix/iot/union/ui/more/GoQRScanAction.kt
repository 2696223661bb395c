/*
 * Web action behind app_iot_goQRScan that stores the page's return callback and starts
 * QRScanActivity for a result. AfterSalesServiceActivity.onActivityResult later replies through
 * that stored callback.
 */
package com.syronix.iot.union.ui.more

import android.app.Activity
import android.content.Intent

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.ui.lanletia.QRScanActivity

import app.common.log.Logger2

import org.json.JSONObject

class GoQRScanAction : WebAction() {
    companion object {
        const val TAG = "GoQRScanAction"
    }

    /**
     * Overwritten on each scan request, so only the most recent caller receives a result.
     */
    var dstReturnCallback: HybridWebView.ReturnCallback? = null

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // Acts only for AfterSalesServiceActivity, because that class is the one that handles the
        // scan result.
        activity?.let {
            (activity as? AfterSalesServiceActivity)?.let {
                dstReturnCallback = returnCallback
                val scanIntent = Intent(activity, QRScanActivity::class.java)
                scanIntent.putExtra("getResultDirectly", true)
                Logger2.log(TAG, "start qr scan activity directly")
                // This code must match the one checked in
                // AfterSalesServiceActivity.onActivityResult.
                activity.startActivityForResult(scanIntent, 49374)
            }
        }
    }
}
