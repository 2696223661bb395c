/*
 * Supplies the remote-supervise view model as a no-argument function. Each invocation resolves
 * that class from the Koin container reached through the given component callbacks, passing the
 * stored qualifier and parameter definition.
 */
package com.syronix.iot.union.ui.machine.activity

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.machine.model.MachineRemoteSuperviseViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MachineRemoteSuperviseViewModelInjector(private val callbacks: ComponentCallbacks,
                                                       private val qualifier: Qualifier?,
                                                       private val parameters: ParametersDefinition?) :
    () -> MachineRemoteSuperviseViewModel {
    override fun invoke(): MachineRemoteSuperviseViewModel {
        return callbacks.getKoin().get(
            MachineRemoteSuperviseViewModel::class, qualifier, parameters)
    }
}
