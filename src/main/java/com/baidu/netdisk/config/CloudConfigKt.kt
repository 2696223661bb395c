/*
 * Exposes the cloud config, loaded once per process on first access.
 */
@file:JvmName("CloudConfigKt")

package com.baidu.netdisk.config

import androidx.annotation.Keep

private val lazyCloudConfig = lazy(CloudConfigLoader)

/**
 * 获取网盘云配置信息
 */
fun loadCloudConfig() = lazyCloudConfig.value

@Keep
fun getCloudConfig() = loadCloudConfig()
