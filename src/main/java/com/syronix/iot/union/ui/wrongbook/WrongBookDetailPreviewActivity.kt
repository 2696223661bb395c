/*
 * Shows a preview of one wrong-book page by hosting a WrongBookDetailPreviewFragment in
 * fl_container and passing it the paperId and childId longs from the launching intent.
 */
package com.syronix.iot.union.ui.wrongbook

import android.os.Bundle
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.ui.wrongbook.fragment.WrongBookDetailPreviewFragment
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 界面 错题本中的某一页的预览
 */
class WrongBookDetailPreviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wrong_book_preview)
        initStatusBar()

        // A fragment is created only when the container is empty. After recreation, the restored
        // fragment is kept instead of being replaced. Missing extras default to 0.
        val fragment = supportFragmentManager.findFragmentById(R.id.fl_container)
        if (fragment == null) {
            val paperId = intent.getLongExtra("paperId", 0)
            val childId = intent.getLongExtra("childId", 0)
            val frag = WrongBookDetailPreviewFragment()
            val bundle = Bundle()
            bundle.putLong("paperId", paperId)
            bundle.putLong("childId", childId)

            frag.arguments = bundle
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, frag)
                .commitAllowingStateLoss()
        }
    }
}
