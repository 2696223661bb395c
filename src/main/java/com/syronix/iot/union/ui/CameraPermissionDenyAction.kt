/*
 * Stateless singleton callback of type () -> Unit whose invocation does nothing.
 */
package com.syronix.iot.union.ui

/**
 * 拍照权限被拒
 */
object CameraPermissionDenyAction : () -> Unit {
    override fun invoke() {
    }
}
