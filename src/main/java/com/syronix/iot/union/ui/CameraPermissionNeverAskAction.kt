/*
 * Stateless singleton usable as a () -> Unit callback; invoking it performs no work.
 */
package com.syronix.iot.union.ui

/**
 * 拍照权限被拒且不再询问
 */
object CameraPermissionNeverAskAction : () -> Unit {
    override fun invoke() {
    }
}
