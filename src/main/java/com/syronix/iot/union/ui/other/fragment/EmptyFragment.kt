/*
 * Supplies a fragment that only inflates the empty layout, created through newInstance, with no
 * logic of its own.
 */
package com.syronix.iot.union.ui.other.fragment

import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.zoomimagelib2.R

class EmptyFragment : BaseFragment() {
    companion object {
        fun newInstance(): EmptyFragment {
            return EmptyFragment()
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_empty
    }
}
