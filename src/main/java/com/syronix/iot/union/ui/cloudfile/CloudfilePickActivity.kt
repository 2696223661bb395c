/*
 * Opens the cloud-file browser in pick mode. onCreate reads the child id, device id and maximum
 * count from the intent, and replaces a zero id with the current child or device from
 * DeviceLookup. It then starts the navigation graph at cloudfilesIndexFragment with those values
 * as start arguments. createIntent builds the matching intent with the same extra keys.
 */
package com.syronix.iot.union.ui.cloudfile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.common.log.Logger2
import app.device.config.DeviceLookup
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 选择云盘文件
 *
 * 参数：
 *   - deviceId: 设备ID（可选，未传则使用当前设备）
 *   - childId: 孩子ID（可选，未传则使用当前孩子）
 *   - maxCnt: 最大选择文件数量
 */
class CloudfilePickActivity : BaseActivity() {

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initStatusBar()
        setContentView(R.layout.activity_cloudfile_pick)
        // Zero means the id was not supplied, and maxCnt defaults to 20 when its extra is absent.
        val paramChildId = intent?.getLongExtra("childId", 0L) ?: 0L
        val paramDeviceId = intent?.getLongExtra("deviceId", 0L) ?: 0L
        val paramMaxCnt = intent?.getIntExtra("maxCnt", 20) ?: 20

        Logger2.log("CloudfilePick", "from H5 1 childId=$paramChildId, deviceId=$paramDeviceId, maxCnt=$paramMaxCnt")
        val finalChildId = if (paramChildId != 0L) paramChildId else DeviceLookup.getCurrentChildId()
        // If there is no current device either, deviceId stays 0 and is passed on as is.
        val finalDeviceId = if (paramDeviceId != 0L) paramDeviceId else (DeviceLookup.getCurrentDevice()?.id ?: 0L)
        Logger2.log("CloudfilePick", "from H5 childId=$finalChildId, deviceId=$finalDeviceId, currChild=${DeviceLookup.getCurrentChildId()}, currSn=${DeviceLookup.getCurrentDevice()?.sn}")

        // Without the host fragment the graph is never set and navController stays uninitialised.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
            ?: return
        navController = navHostFragment.navController
        val navInflater = navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.nav_graph)
        // Overriding the start destination and passing the bundle through setGraph makes these
        // values the arguments of cloudfilesIndexFragment; pickMode true and an empty sourceKey
        // are fixed here.
        navGraph.setStartDestination(R.id.cloudfilesIndexFragment)
        navController.setGraph(navGraph, Bundle().apply {
            putLong("childId", finalChildId)
            putString("sourceKey", "")
            putBoolean("pickMode", true)
            putLong("deviceId", finalDeviceId)
            putInt("maxCnt", paramMaxCnt)
        })
    }

    companion object {
        /**
         * The keys must match those read in onCreate; pass 0 for either id to use the current
         * child or device.
         */
        fun createIntent(
            context: Context,
            childId: Long,
            deviceId: Long,
            maxCnt: Int
        ): Intent = Intent(context, CloudfilePickActivity::class.java).apply {
            putExtra("childId", childId)
            putExtra("deviceId", deviceId)
            putExtra("maxCnt", maxCnt)
        }
    }
}
