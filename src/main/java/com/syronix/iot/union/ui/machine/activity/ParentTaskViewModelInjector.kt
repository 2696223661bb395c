/*
 * Wraps a Koin lookup of the parent task view model in a no-argument function. Each call resolves
 * that class from the callbacks' Koin container using the stored qualifier and parameters, and
 * Koin throws if no definition matches.
 */
package com.syronix.iot.union.ui.machine.activity

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.home.viewmodel.ParentTaskViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ParentTaskViewModelInjector(private val callbacks: ComponentCallbacks,
                                                       private val qualifier: Qualifier?,
                                                       private val parameters: ParametersDefinition?) :
    () -> ParentTaskViewModel {
    override fun invoke(): ParentTaskViewModel {
        return callbacks.getKoin().get(
            ParentTaskViewModel::class, qualifier, parameters)
    }
}
