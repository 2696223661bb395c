/*
 * Eager lookup of IdentityModeManager in the receiver's Koin scope, qualifier and parameters
 * passed straight through; Koin throws if no matching definition is declared in that scope.
 */
package com.syronix.iot.union.ui

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

/**
 * 注入身份模式管理
 */
public inline fun ComponentCallbacks.injectIdentityModeManager(
    qualifier: Qualifier?,
    noinline parameters: ParametersDefinition?
    ): IdentityModeManager {
    return this.getKoinScope().get(IdentityModeManager::class, qualifier, parameters)
}
