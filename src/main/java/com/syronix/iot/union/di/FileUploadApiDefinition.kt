/*
 * Builds FileUploadApi for Koin. Its one dependency is taken from the scope by type, and injection
 * parameters are ignored.
 */
package com.syronix.iot.union.di

import app.remote.FileUploadApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FileUploadApiDefinition : Function2<Scope, ParametersHolder, FileUploadApi> {
    override fun invoke(scope: Scope, holder: ParametersHolder): FileUploadApi {
        return FileUploadApi(scope.get())
    }
}
