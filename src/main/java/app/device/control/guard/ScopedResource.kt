/*
 * Tags an API result with the guard scope it was requested for.
 */
package app.device.control.guard

import app.net.model.ApiResult

data class ScopedResource<T>(
    val scope: PadGuardScope,
    val resource: ApiResult<T>
)
