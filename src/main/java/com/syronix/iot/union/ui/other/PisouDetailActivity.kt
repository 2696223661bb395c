/*
 * Opens the correct search history detail fragment directly, as the start of the main navigation
 * graph, using ids from the launching intent. The four Long extras default to 0 when absent.
 * recordId is passed on as historyId, content is an empty string, and fromPisouDetail is true.
 */
package com.syronix.iot.union.ui.other

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 搜题页直接搜题结果查看详情
 */
class PisouDetailActivity : BaseActivity() {
    private var childId: Long = 0
    private var recordId: Long = 0
    private var deviceId: Long = 0
    private var tidStamp: Long = 0
    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        setContentView(R.layout.activity_pisou_detail)

        intent?.let {
            childId = intent.getLongExtra("childId", 0)
            recordId = intent.getLongExtra("recordId", 0)
            deviceId = intent.getLongExtra("deviceId", 0)
            tidStamp = intent.getLongExtra("tidStamp", 0)
        }

        val navHostFragment: NavHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // 获得导航图
        val navGraph = navController.navInflater.inflate(R.navigation.nav_graph)
        // The start destination is changed before setGraph, so the graph opens straight on the
        // detail fragment with the bundle as its start arguments instead of using its default
        // start.
        navGraph.setStartDestination(R.id.correctSearchHistoryDetailFragment)
        val bundle = Bundle()
        bundle.putLong("childId", childId)
        bundle.putLong("historyId", recordId)
        bundle.putLong("deviceId", deviceId)
        bundle.putString("content", "")
        bundle.putLong("tidStamp", tidStamp)
        bundle.putBoolean("fromPisouDetail", true)
        navController.setGraph(navGraph,bundle)
    }
}
