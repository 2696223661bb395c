/*
 * Host screen for choosing the correct location. It copies the intent's photo, geo JSON, child id,
 * device id and correction type into SelectCorrectLocationFragment's arguments and shows that
 * fragment in fl_container. Missing numeric extras become 0.
 */
package com.syronix.iot.union.ui.location

import android.os.Bundle
import androidx.fragment.app.Fragment
import base.iot.core.app.feature.action.QrcodeAction
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.zoomimagelib2.R

class SelectCorrectLocationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout is used for the container with id fl_container.
        setContentView(R.layout.activity_video_player)
        QrcodeAction.setup(this)

        var fragment: Fragment =
            SelectCorrectLocationFragment()

        val childId = intent?.getLongExtra(
            "childId",
            0L
        ) ?: 0L
        val deviceId = intent?.getLongExtra(
            "deviceId",
            0L
        ) ?: 0L
        val photo = intent?.getStringExtra("photo")
        val geoJson = intent?.getStringExtra("geo_json")
        val correctType = intent?.getIntExtra(
            "correctType",
            0
        ) ?: 0
        val bundle = Bundle()
        bundle.putString("photo", photo)
        bundle.putString("geo_json", geoJson)
        bundle.putLong("childId", childId)
        bundle.putLong("deviceId", deviceId)
        bundle.putInt("correctType", correctType)
        fragment.arguments = bundle
        // On recreation the fragment manager restores the earlier fragment with its own arguments,
        // so the new instance built above is not used.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commitAllowingStateLoss()
        }
    }
}
