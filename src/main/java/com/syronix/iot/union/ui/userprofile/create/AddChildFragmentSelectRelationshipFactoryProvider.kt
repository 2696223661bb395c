/*
 * Lazily builds a Koin ViewModelProvider.Factory for SelectRelationshipSharedViewModel from an
 * owner producer and the fragment's Koin scope.
 */
package com.syronix.iot.union.ui.userprofile.create

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.syronix.iot.union.ui.share.viewmodel.SelectRelationshipSharedViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AddChildFragmentSelectRelationshipFactoryProvider(
    val owner: Function0<ViewModelStoreOwner>,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?,
    val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // The owner is resolved only when the factory is requested, so whatever owner the producer
        // yields at that moment is used.
        val storeOwner = owner.invoke()
        val scope = fragment.getKoinScope()
        // Koin resolves the definition from the fragment's scope with the given qualifier and
        // parameters.
        return getViewModelFactory(storeOwner, SelectRelationshipSharedViewModel::class, qualifier, parameters, null, scope)
    }
}
