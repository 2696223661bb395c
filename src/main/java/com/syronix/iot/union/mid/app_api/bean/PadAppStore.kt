/*
 * Wraps a list of PadAppStoreList entries in a Serializable data class.
 */
package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable

data class PadAppStore(val list: List<PadAppStoreList>) : Serializable
