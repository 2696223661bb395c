/*
 * Builds a new ImageCaptureHelper for Koin on every invocation, ignoring both the scope and any
 * definition parameters.
 */
package com.syronix.iot.union.di

import app.permission2.ImageCaptureHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ImageCaptureHelperFactory : Function2<Scope, ParametersHolder, ImageCaptureHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ImageCaptureHelper {
        return ImageCaptureHelper()
    }
}
