/*
 * Hosts InputCorrectAddressFragment in a container and copies the launch extras into the
 * fragment's arguments under the same keys.
 */
package com.syronix.iot.union.ui.location

import android.graphics.Color
import android.os.Bundle
import base.iot.core.app.feature.action.QrcodeAction
import app.statusbar.StatusBarUtils
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.zoomimagelib2.R

class InputCorrectAddressActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_player)
        QrcodeAction.checkPermission(this)
        StatusBarUtils.setStatusBarColor2(this, Color.parseColor("#F7F7F7"))
        StatusBarUtils.setLightStatusBar(window, true)

        val fragment = InputCorrectAddressFragment()

        // A missing long or int extra becomes 0; the string and serializable extras stay null when
        // absent and are passed on as null.
        val childId = intent?.getLongExtra("childId", 0L)?:0L
        val deviceId = intent?.getLongExtra("deviceId", 0L)?:0L
        val photo = (intent?.getStringExtra("photo"))
        val correctType = intent?.getIntExtra("correctType", 0)?:0
        // Both positions travel as Serializable, so they reach the fragment under the same keys
        // without knowing their types here.
        val positionTo = intent?.getSerializableExtra("positionTo")
        val positionFrom = intent?.getSerializableExtra("positionFrom")
        val geo_json = intent?.getStringExtra("geo_json")

        val bundle  = Bundle().apply {
            putString("photo", photo)
            putString("geo_json", geo_json)
            putLong("childId", childId)
            putLong("deviceId", deviceId)
            putInt("correctType", correctType)
            putSerializable("positionTo", positionTo)
            putSerializable("positionFrom", positionFrom)
        }
        // Arguments are set on every onCreate, but the fragment is added only on first creation;
        // after recreation the fragment manager restores its earlier instance and this new one
        // goes unused.
        fragment.arguments = bundle
        if (savedInstanceState == null) {
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commitAllowingStateLoss()
        }
    }



}
