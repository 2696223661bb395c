/*
 * Hosts LocationCorrectFragment: copies childId, deviceId, photo and geo_json from the launching
 * intent into the fragment's arguments, then places the fragment in fl_container.
 */
package com.syronix.iot.union.ui.location

import android.os.Bundle
import base.iot.core.app.feature.action.QrcodeAction
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.zoomimagelib2.R

class LocationCorrectActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)

        QrcodeAction.setUp(this)

        val fragment = LocationCorrectFragment()
        // Missing ids default to 0, while photo and geo_json may stay null here; the fragment
        // turns a null string into an empty one.
        val childId: Long = intent?.getLongExtra("childId", 0) ?: 0
        val deviceId: Long = intent?.getLongExtra("deviceId", 0) ?: 0
        val photo: String? = intent?.getStringExtra("photo")
        val geoJson: String? = intent?.getStringExtra("geo_json")
        fragment.arguments = Bundle().apply {
            putString("photo", photo)
            putString("geo_json", geoJson)
            putLong("childId", childId)
            putLong("deviceId", deviceId)
        }
        // On recreation the fragment manager restores the earlier fragment, so the one built above
        // is discarded rather than added twice.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commitAllowingStateLoss()
        }
    }
}
