package com.syronix.iot.union.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadListViewModel
import m.c.a.a.a.a
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UploadListViewModelFactoryProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // A new factory is built on every invoke, with nothing cached. The scope comes from
        // activity while owner is passed separately, so both must match.
        val koinScope = a.a(activity)
        return m.c.b.b.c.a.a.a.a(
            owner, UploadListViewModel::class,
            qualifier, parameters, null, koinScope
        )
    }
}
