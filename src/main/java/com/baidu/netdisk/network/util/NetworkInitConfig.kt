/*
 * Stores a Context passed to init and hands it out through context, which throws until init has
 * run.
 */
package com.baidu.netdisk.network.util

import android.content.Context

object NetworkInitConfig {

    private var networkContext: Context? = null

    private var init = false

    fun init(context: Context) {
        this.networkContext = context
        init = true
    }

    /**
     * Throws IllegalStateException before init, and IllegalArgumentException if the stored context
     * is null.
     */
    val context: Context
        get() {
            if (!init) {
                throw IllegalStateException("网络模块未初始化")
            } else if (this.networkContext == null) {
                throw IllegalArgumentException("网络模块context异常")
            }
            return networkContext!!
        }
}
