/*
 * Mutable data holder for one string id, with generated equals and copy.
 */
package com.syronix.iot.union.mid.app_api.bean

data class AddResult(
    var id: String
)
