/*
 * Declares an interface whose implementers each expose a read-only integer type.
 */
package com.syronix.iot.union.mid.app_api.bean

interface Item {
    /**
     * Implementers may override this with either a val or a var.
     */
    val type: Int
}
