/*
 * Turns the JSON stored by CloudConfigJob into a CloudConfig whose flag is true only when the
 * media rate is 1.
 */
package com.baidu.netdisk.config

import com.google.gson.Gson

/**
 * 从个人配置中加载出云配置
 *
 * 先加载数据，当数据无效或没有媒体率时，媒体率按1处理
 *
 * @see CloudConfig
 */
object CloudConfigLoader : () -> CloudConfig {

    override fun invoke(): CloudConfig {
        val config = loadCloudConfigFromPersonalConfig() ?: CloudConfigData(null)
        // A missing rate counts as 1, so a rate of 2 yields false while null yields true.
        val mediaRate = config.mediaRate ?: 1
        return CloudConfig(mediaRate == 1)
    }

    private fun loadCloudConfigFromPersonalConfig(): CloudConfigData? {
        return try {
            val personalConfig = PersonalConfig.getInstance()
            val json = personalConfig.getString("key_personal_cloud_config", "")
            Gson().fromJson<CloudConfigData>(json, CloudConfigData::class.java)
        } catch (t: Throwable) {
            null
        }
    }
}
