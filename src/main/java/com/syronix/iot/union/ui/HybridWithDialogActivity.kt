/*
 * A hybrid page that walks the user through a ClickToNextDialog and sizes its web content to a
 * height taken from the intent. onCreate reads both extras. Each onResume with dialog steps left
 * shows the dialog, then posts the height change to the content view.
 */
package com.syronix.iot.union.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import app.common.log.Logger2

import com.syronix.iot.union.ui.dialog.ClickToNextDialog

// 可设置Hybrid显示的高度
open class HybridWithDialogActivity : IoTUnionHybridActivity() {
    internal var hideBackBtn: Boolean = false

    internal var hybridHeight = -1

    val clickNextDialog: ClickToNextDialog by lazy { ClickToNextDialog() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra defaults to true, so the dialog flow runs unless the caller passes false.
        hideBackBtn = intent.getBooleanExtra("hideBackBtn", true)
        // -1 matches LayoutParams.MATCH_PARENT, so the content stays full height when no extra is
        // given.
        hybridHeight = intent.getIntExtra("hybridHeight", -1)
    }

    companion object {
        fun adjustSvHeight(activity: HybridWithDialogActivity) {
            // Needs contentView to be non-null with LinearLayout params, or the cast throws.
            val lp = activity.contentView?.layoutParams as LinearLayout.LayoutParams
            lp.height = activity.hybridHeight
            Logger2.info("adjust sv hei===========" + lp.height + ", " + activity.hybridHeight)
        }
    }

    override fun onResume() {
        super.onResume()

        if (!hideBackBtn) return
        if (clickNextDialog.isLastStep) return


        // Assigned only once, so repeated resumes keep the first callback, which sets RESULT_OK
        // and leaves the page.
        if (clickNextDialog.onNextCallback == null) {
            clickNextDialog.onNextCallback = {
                val intent = Intent()
                setResult(Activity.RESULT_OK, intent)
                onBackPressed()
            }
        }

        clickNextDialog.tryShowFragmentActivity(this)

        // 调整Hybrid展示高度
        contentView?.post { adjustSvHeight(this) }
    }
}
