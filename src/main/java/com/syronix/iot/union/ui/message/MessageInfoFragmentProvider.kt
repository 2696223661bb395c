/*
 * A zero-argument function object that returns the Fragment it was constructed with.
 */
package com.syronix.iot.union.ui.message

import androidx.fragment.app.Fragment

/**
 * 消息module
 */
class MessageInfoFragmentProvider(
    private val thisViewModel: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModel
}
