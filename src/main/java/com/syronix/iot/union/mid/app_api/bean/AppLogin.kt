/*
 * Declares two distinct compile-time integer constants, zero and one, at package level.
 */
package com.syronix.iot.union.mid.app_api.bean

const val ITEM_FOOT = 0
const val ITEM_NORMAL = 1
