/*
 * Hosts the call history navigation graph and starts it at the call history fragment. It copies
 * the intent extras childId, sn, childName and fromRemoteSupervise into the start arguments. Back
 * presses finish the activity from that start screen.
 */
package com.syronix.iot.union.ui.videocall

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.zoomimagelib2.R

class CallHistoryActivity : BaseActivity() {
    lateinit var navController:NavController
    /**
     * On the start fragment the whole activity closes; on any other destination the default back
     * handling runs instead.
     */
    override fun onBackPressed() {
        if(navController.currentDestination?.id == R.id.callHistoryFragment){
            finish()
        }else{
            super.onBackPressed()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        setContentView(R.layout.activity_call_history)
        // A missing string extra becomes an empty string, so the start arguments always hold every
        // key that CallHistoryFragmentArgs.fromBundle requires.
        val childId = intent.getStringExtra("childId")?: ""
        val sn = intent.getStringExtra("sn")?: ""
        val childName = intent.getStringExtra("childName")?: ""
        val fromRemoteSupervise = intent.getBooleanExtra("fromRemoteSupervise", false)

        // The layout must contain a NavHostFragment with this id. navController must be assigned
        // here before onBackPressed reads it.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        val navGraph = navController.navInflater.inflate(R.navigation.nav_graph)//参数-nav的资源Id
    // 设置起始节点
        navGraph.startDestination = R.id.callHistoryFragment
        // 传递参数对象
        val args = Bundle().apply {
            putString("childId",childId)
            putString("sn",sn)
            putString("childName",childName)
            putBoolean("fromRemoteSupervise",fromRemoteSupervise)
        }
        // 把图表对象和参数设置给NavController
        navController.setGraph(navGraph, args)
    }
}
