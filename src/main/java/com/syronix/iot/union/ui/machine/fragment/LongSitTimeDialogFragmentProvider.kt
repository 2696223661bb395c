/*
 * Singleton factory that creates a fresh LongSitTimeDialogFragment, using its no-argument
 * constructor, on each invocation.
 */
package com.syronix.iot.union.ui.machine.fragment

import com.syronix.iot.union.ui.dialog.LongSitTimeDialogFragment

internal object LongSitTimeDialogFragmentProvider : () -> LongSitTimeDialogFragment {
    override fun invoke(): LongSitTimeDialogFragment = LongSitTimeDialogFragment()
}
