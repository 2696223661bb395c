package com.brivolix.iot_lib_common_page

import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener

/** A fragment that hears its own visibility changes (resume/pause, shown/hidden) once it observes itself. */
abstract class BaseVisibilityFragment : BaseFragment(), OnFragmentVisibilityListener {

    fun addVisibilityObserver(listener: OnFragmentVisibilityListener) = addVisibilityListener(listener)

    fun removeVisibilityObserver(listener: OnFragmentVisibilityListener) = removeVisibilityListener(listener)

    override fun onFragmentVisibilityChanged(visibility: Boolean) {}
}
