/*
 * A function object that, on each call, builds a Koin-backed ViewModelProvider.Factory for
 * MessageInfoViewModel.
 */
package com.syronix.iot.union.ui.message

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

/**
 * 消息module
 */
class MessageInfoViewModelFactory(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val thisViewModel: Fragment
) : () -> ViewModelProvider.Factory {
    /**
     * owner() is called here, on every invocation rather than at construction, so the store owner
     * is looked up only when a factory is requested; the Koin scope comes from the held Fragment.
     */
    override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(
        owner(),
        MessageInfoViewModel::class,
        qualifier,
        parameters,
        null,
        thisViewModel.getKoinScope()
    )
}
