package com.syronix.iot.union.sdk

import hybrid.core.HybridConfig
import hybrid.core.HybridManager

/** The hybrid config the web pages start with: the one the hybrid manager holds. */
val SdkInitWorker.config: HybridConfig
    get() = HybridManager.getInstance().getConfig()

fun SdkInitWorker.Companion.getHostProxyImpl(): HybridConfig = SdkInitWorker.instance.config
