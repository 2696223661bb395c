/*
 * Makes a VocabularyViewModel for Koin from one required Long parameter, named hears here, and one
 * dependency resolved from the scope by type.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

class VocabularyViewModelDefinition  :
    Function2<Scope, ParametersHolder, VocabularyViewModel> {
    override fun invoke(scope: Scope, defParams: ParametersHolder): VocabularyViewModel{
    // boxed class, as the parameter values are held boxed
    val longClass = Long::class.javaObjectType.kotlin
    // A value passed as an Int, for example parametersOf(1), is boxed as Integer, so it is not
    // found here and triggers the exception.
    val hears = defParams.getOrNull<Long>(longClass)
        ?: throw DefinitionParameterException("No value found for type '${longClass.getFullName()}'")
    return VocabularyViewModel(hears, scope.get())
    }

    companion object {
        val instance = VocabularyViewModelDefinition()
    }
}
