/*
 * Declares a memberless class; its equals is inherited, so instances compare by identity.
 */
package com.syronix.iot.union.mid.app_api.bean

class AppShareConfirmResData {
}
