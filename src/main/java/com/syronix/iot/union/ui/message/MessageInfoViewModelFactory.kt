package com.syronix.iot.union.ui.message

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import m.c.a.a.a.a
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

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
     * owner() runs on every invoke, so each call builds a new factory for the owner current at
     * that moment. The fifth argument is always null.
     */
    override fun invoke(): ViewModelProvider.Factory = m.c.b.b.c.a.a.a(
        owner(),
        MessageInfoViewModel::class,
        qualifier,
        parameters,
        null,
        a.a(thisViewModel)
    )
}
