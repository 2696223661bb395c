/*
 * A function object that builds a Koin ViewModelProvider.Factory for MmjViewModel, using the given
 * qualifier and parameters and the Koin scope of the held Fragment.
 */
package com.syronix.iot.union.ui.message

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.syronix.iot.union.ui.more.viewmodel.MmjViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

class MmjViewModelFactory(
    private val _owner: () -> ViewModelStoreOwner,
    private val _qualifier: Qualifier?,
    private val _parameters: (() -> ParametersHolder)?,
    private val _viewmodel: Fragment
) : () -> ViewModelProvider.Factory {
    /**
     * _owner() is invoked here, on every call, so the store owner is looked up only when a factory
     * is requested, not when this object is built.
     */
    override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(
        _owner(),
        MmjViewModel::class,
        _qualifier,
        _parameters,
        null,
        _viewmodel.getKoinScope()
    )
}
