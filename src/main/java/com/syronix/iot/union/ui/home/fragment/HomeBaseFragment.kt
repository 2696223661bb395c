/*
 * Abstract base fragment that inflates fragment_home and keeps the root view, so later
 * onCreateView calls return the same view until onDestroy clears it. On the first onViewCreated it
 * runs the subclass hooks in order (initView, setListener, initData) and then sets isInitialized,
 * so they run only once per instance. Status-bar padding is turned off.
 */
package com.syronix.iot.union.ui.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.zoomimagelib2.R

@Deprecated(message = "即将废弃")
abstract class HomeBaseFragment : BaseFragment() {

    private var isInitialized = false

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun isStatusBarPaddingEnabled(): Boolean {
        return false
    }

    private var rootView: View? = null

    fun createView(inflater: LayoutInflater?, group: ViewGroup?,  bundle: Bundle?): View? {
        return inflater?.inflate(getViewLayoutId(), group, false)
    }


    abstract fun initView(view: View?)

    abstract  fun initData()

    fun setListener() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only when no view is cached, so a recreated view hierarchy reuses the earlier
        // one.
        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState)
        }
        return rootView
    }

    override fun onDestroy() {
        rootView = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag keeps the hooks from running again when the view is created a second time.
        if (!isInitialized) {
            super.onViewCreated(view, savedInstanceState)
            initView(view)
            setListener()
            initData()
            isInitialized = true
        }
    }
}
