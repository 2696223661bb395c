package com.syronix.iot.union.ui.home.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import m.c.a.a.a.a
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomeFragmentSharedFactory(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> by {
    m.c.b.b.c.a.a.a(
        owner(),
        ContactSignalViewModel::class,
        qualifier,
        function,
        null,
        a.a(fragment)
    )
}
