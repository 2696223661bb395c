package com.syronix.iot.union.ui.devicecontrol.lamp

import androidx.fragment.app.Fragment

class FragmentViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: m.c.b.i.a?,
    private val owner: () -> m.c.a.c.a,
    private val parameters: (() -> Nothing)?
) : () -> LampDetailViewModel {
    /**
     * Resolves on each invoke; a null qualifier or null parameters are passed through as given.
     */
    override fun invoke(): LampDetailViewModel = m.c.a.c.e.a.b.a(
        fragment,
        qualifier,
        owner,
        LampDetailViewModel::class,
        parameters
    )
}
