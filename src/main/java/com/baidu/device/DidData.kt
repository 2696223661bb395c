/*
 * Result of a device-ID lookup: the ID, its error state and source.
 */
package com.baidu.device

data class DidData(
    val did: String, // 返回did
    val err: DidErr,
    val src: DidSrc  // did的来源
)
