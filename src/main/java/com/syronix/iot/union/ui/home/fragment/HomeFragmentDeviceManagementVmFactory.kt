/*
 * Builds a ViewModelProvider.Factory for DeviceManagementViewModel with Koin's
 * getViewModelFactory. It combines the store owner, the optional qualifier and parameters, and the
 * fragment's Koin scope, so the view model is created from the scope the fragment resolves its
 * dependencies from.
 */
package com.syronix.iot.union.ui.home.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.syronix.iot.union.ui.main.viewmodel.DeviceManagementViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

class HomeFragmentDeviceManagementVmFactory(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> by {
    /**
     * The owner producer runs on each invocation, so the owner is resolved only when the factory
     * is requested, not when this object is built.
     */
    getViewModelFactory(
        owner(),
        DeviceManagementViewModel::class,
        qualifier,
        function,
        null,
        fragment.getKoinScope()
    )
}
