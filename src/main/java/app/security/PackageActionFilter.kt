package app.security

import android.content.Intent
import android.content.IntentFilter

/**
 * 过滤 IntentFilter 中的包相关 Action 的工具类。
 * 适用场景：需要从 IntentFilter 中移除 PACKAGE_ADDED, PACKAGE_INSTALL, PACKAGE_REPLACED,
 * PACKAGE_REMOVED, PACKAGE_FULLY_REMOVED 等包相关 Action。
 */
class PackageActionFilter(private val mOriginIntentFilter: IntentFilter) {

    companion object {
        // 需要过滤的包相关 Action 列表
        private val systemPackageActions = listOf(
            Intent.ACTION_PACKAGE_ADDED,
            Intent.ACTION_PACKAGE_INSTALL,
            Intent.ACTION_PACKAGE_REPLACED,
            Intent.ACTION_PACKAGE_REMOVED,
            Intent.ACTION_PACKAGE_FULLY_REMOVED,
        )
    }

    /**
     * 过滤 IntentFilter 中的包相关 Action，并返回处理后的 IntentFilter。
     * 如果检测到包相关 Action，则移除它们；如果没有包相关 Action，则直接返回原始 IntentFilter。
     * @return 过滤后的 IntentFilter，如果全部 Action 被移除则返回 null。
     */
    fun getFilteredIntentFilter(): IntentFilter? {
        // 如果没有包相关 Action，直接返回原始 IntentFilter
        if (!hasPackageActions()) {
            // The same instance is returned, not a copy.
            return mOriginIntentFilter
        }

        // 获取非包相关的 Action 列表
        val newActions = collectNonPackageActions()

        if (newActions.isEmpty()) {
            // Nothing is left to register; in this case the original filter keeps all its actions.
            return null
        }

        // 应用过滤后的 Action 列表并返回修改后的 IntentFilter
        return applyActions(newActions)
    }

    /**
     * Changes the original filter in place, so every holder of it sees the new actions.
     * If the actions could not be changed in place, a new filter with the remaining actions is returned instead.
     */
    private fun applyActions(newActions: List<String>): IntentFilter {
        // 使用反射修改 IntentFilter 的 mActions 字段
        replaceActions(mOriginIntentFilter, newActions)
        // 原 IntentFilter 未被修改时，构建只包含剩余 Action 的新 IntentFilter
        if (hasPackageActions()) return buildFilter(newActions)
        return mOriginIntentFilter
    }

    // 复制原 IntentFilter 的其余配置，仅使用给定的 Action 列表
    private fun buildFilter(newActions: List<String>): IntentFilter {
        val filter = IntentFilter()
        newActions.forEach { filter.addAction(it) }
        mOriginIntentFilter.categoriesIterator()?.forEach { filter.addCategory(it) }
        mOriginIntentFilter.schemesIterator()?.forEach { filter.addDataScheme(it) }
        mOriginIntentFilter.typesIterator()?.forEach { filter.addDataType(if (it.contains('/')) it else "$it/*") }
        mOriginIntentFilter.authoritiesIterator()?.forEach {
            filter.addDataAuthority(it.host, if (it.port >= 0) it.port.toString() else null)
        }
        mOriginIntentFilter.pathsIterator()?.forEach { filter.addDataPath(it.path, it.type) }
        filter.priority = mOriginIntentFilter.priority
        return filter
    }

    // 检查是否存在包相关的 Action
    private fun hasPackageActions(): Boolean {
        val actionsIterator = mOriginIntentFilter.actionsIterator()
        var hasPackageAction = false
        // A null iterator counts as having no package actions.
        actionsIterator?.let { iterator ->
            while (iterator.hasNext()) {
                val action = iterator.next()
                if (systemPackageActions.contains(action)) {
                    hasPackageAction = true
                }
            }
        }

        return hasPackageAction
    }

    // 收集非包相关的 Action
    private fun collectNonPackageActions(): List<String> {
        val newActions = mutableListOf<String>()
        val actionsIterator = mOriginIntentFilter.actionsIterator()
        actionsIterator?.let { iterator ->
            while (iterator.hasNext()) {
                val action = iterator.next()
                // Remaining actions keep their original order.
                if (!systemPackageActions.contains(action)) {
                    newActions.add(action)
                }
            }
        }
        return newActions
    }

    fun replaceActions(filter: IntentFilter, newActions: List<String>) {
        try {
            // 获取 mActions 字段
            val mActionsField = IntentFilter::class.java.getDeclaredField("mActions")
            mActionsField.isAccessible = true
            // 获取当前的 mActions 列表并清空
            val mActionsList = mActionsField[filter] as MutableList<String>
            // Clearing and refilling keeps the same list object the filter already holds.
            mActionsList.clear()
            // 添加新的 actions
            mActionsList.addAll(newActions)
        } catch (e: Exception) {
        }
    }
}
