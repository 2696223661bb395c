package com.syronix.iot.union.ui.devicecontrol.pen

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import m.c.a.c.e.a.b
import org.koin.core.qualifier.Qualifier

class PenDetailViewModelProvider(private val viewModel: Fragment, private val qualifier: a?, private val owner: Function0<m.c.a.c.a>, private val parameters: Function0<*>?) :
    Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // Requests a PenDetailViewModel; owner is handed over as a function, not invoked here.
        return b.a(viewModel, qualifier, owner, PenDetailViewModel::class, parameters)
    }
}
