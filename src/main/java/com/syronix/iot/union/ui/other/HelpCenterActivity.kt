/*
 * Reads a page address from the arg_url extra and navigates the nav host to the help centre
 * fragment, passing the address under the same key. A missing extra is passed on as null.
 */
package com.syronix.iot.union.ui.other

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 帮助中心, 显示网页详情
 */
class HelpCenterActivity : BaseActivity() {

    lateinit var navController: NavController

    // 页面路径
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        setContentView(R.layout.activity_help_center)
        url = intent?.getStringExtra("arg_url")
        // 获得导航管理器
        navController = findNavController(R.id.nav_host_fragment)
        val bundle = Bundle()
        bundle.putString("arg_url", url)
        // 跳转到指定的页面
        navController.navigate(R.id.action_global_helpCenterFragment, bundle)
    }
}
