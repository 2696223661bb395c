/*
 * Maps user kinds to integer codes; Child, the only entry, has code 2.
 */
package com.syronix.iot.union.mid.app_api.bean

enum class UserType(val value: Int) {
    Child(2)
}
