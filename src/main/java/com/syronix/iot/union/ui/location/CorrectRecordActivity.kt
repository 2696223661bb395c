/*
 * Hosts a CorrectRecordFragment and hands it the childId and deviceId extras as arguments, each 0
 * when absent.
 */
package com.syronix.iot.union.ui.location

import android.os.Bundle
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.zoomimagelib2.R

class CorrectRecordActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        val fragment = CorrectRecordFragment()
        val childId = intent?.getLongExtra("childId",0L)?:0L
        val deviceId = intent?.getLongExtra("deviceId",0L)?:0L
        fragment.arguments = Bundle().apply {
            putLong("childId",childId)
            putLong("deviceId",deviceId)
        }
        // Only a fresh start adds the fragment. After recreation the fragment manager already
        // holds the restored one, so replacing it again would be redundant.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commitAllowingStateLoss()
        }
    }
}
