/*
 * Deferred provider of a Koin-backed ViewModelProvider.Factory for DevelopHelperViewModel. The
 * constructor only stores its four arguments; the activity's Koin scope is looked up and
 * getViewModelFactory is called anew each time invoke runs.
 */
package com.syronix.iot.union.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.syronix.iot.union.ui.other.viewmodel.DevelopHelperViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

class DevelopHelperViewModelFactoryProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val koinScope = activity.getKoinScope()
        // Owner and activity are taken separately, so the store owner given to Koin may differ
        // from the activity whose scope supplies definitions; null fills the optional fifth
        // argument.
        return getViewModelFactory(
            owner, DevelopHelperViewModel::class,
            qualifier, parameters, null, koinScope
        )
    }
}
