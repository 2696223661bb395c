/*
 * Opens the file approval list web page: Launcher.start initialises the hybrid manager with the
 * application from SdkInitWorker rather than the caller's context, then builds an intent carrying
 * the url and starts the activity.
 */
package com.syronix.iot.union.ui.home.activity

import android.content.Context
import hybrid.core.HybridManager
import e.z.l.g.hybrid.AppExportImpl
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.page.activity.BaseCacheHybridActivity

class FileApprovalListActivity: ParentTaskWebActivity()  {

    companion object Launcher {

        fun start(
            context: Context,
            url: String
        ) {
            HybridManager.getInstance().init3(SdkInitWorker.getApplication(), AppExportImpl())
            val builder = BaseCacheHybridActivity.Builder(context, FileApprovalListActivity::class.java)
            builder.setUrl(url)
            val intent = builder.build()
            context.startActivity(intent)
        }
    }
}
