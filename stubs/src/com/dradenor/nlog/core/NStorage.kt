// Stand-in for the nlog statistics SDK (not served): its key storage, looked up by the shrunk name
// t(key); it holds nothing, so every lookup misses.
package com.dradenor.nlog.core

object NStorage {
    @JvmStatic
    fun t(key: String): String? = null
}
