package com.syronix.iot.union.ui.writingcase

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.syronix.iot.union.ui.devicecontrol.pen.PenDetailViewModel
import m.c.a.a.a.a
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PenDetailViewModelFactoryProvider(
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is fetched from ownerProvider on each invoke, not at construction; the
        // fragment is passed separately from that owner.
        val owner = ownerProvider()
        return m.c.b.b.c.a.a.a(
            owner,
            PenDetailViewModel::class,
            qualifier,
            parameters,
            null,
            a.a(fragment)
        )
    }
}
