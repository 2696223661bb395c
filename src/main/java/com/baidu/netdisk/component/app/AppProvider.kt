/*
 * Supplies app-wide values through optional lambdas that are read on every call, so the current
 * provider always answers. When a provider is absent, callers get a fallback instead of null: a
 * fresh default AppComponent, or an empty string for the id, channel name and tag.
 */
package com.baidu.netdisk.component.app

/**
 * 提供从栈顶进程获取的参数，或者外部应用应填的默认值
 *
 */
object AppProvider {

    /**
     * 使用字段而不是依赖
     *
     */
    @JvmField
    var productName: String? = "wangpan"

    /**
     * 创建新的组件
     *
     * 返回null时使用默认的组件
     */
    private var componentFactory: (() -> AppComponent?)? = null

    /**
     * 获取组件，如不存在，返回默认的
     *
     * @see AppComponent
     */
    fun createComponent(): AppComponent {
        // Also falls back when the factory exists but returns null.
        return componentFactory?.invoke() ?: AppComponent()
    }

    /**
     * App的标识
     *
     * @see getAppId
     */
    private var idProvider:(() -> String)? = null

    /**
     * App渠道名称
     *
     */
    private var nameProvider: (() -> String)? = null

    /**
     * App渠道标签
     */
    private var tagProvider:(() -> String)? = null

    fun getAppId(): String {
        return idProvider?.invoke() ?: ""
    }

    fun getChannelName(): String {
        return nameProvider?.invoke() ?: ""
    }

    fun getTag(): String {
        return tagProvider?.invoke() ?: ""
    }
}
