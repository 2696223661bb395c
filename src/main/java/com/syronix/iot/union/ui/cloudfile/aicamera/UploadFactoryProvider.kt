/*
 * Builds the Koin view-model factory for UploadViewModel when invoked, combining the given owner,
 * qualifier and parameters with the activity's Koin scope.
 */
package com.syronix.iot.union.ui.cloudfile.aicamera

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

class UploadFactoryProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The scope is read at call time, not at construction, so each factory reflects the
        // activity's scope as it is then.
        val scope = activity.getKoinScope()
        return getViewModelFactory(owner,
            UploadViewModel::class,
            qualifier,
            parameters,
            null,
            scope)
    }
}
