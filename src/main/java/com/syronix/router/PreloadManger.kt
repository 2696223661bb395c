/*
 * Copies module resource packages bundled under the assets folder "hybrid/preload" into each
 * module's directory, so those modules need not be downloaded, and publishes progress through
 * LiveData. migrateAssetsResourcesForceWaitAssets is the entry point: it loads the bundled router
 * table, runs handlePreloadAssetsResources when the config allows it, then writes router records
 * and marks the current preload version as done in SharedPreferences. handlePreloadAssetsResources
 * marks every pending module as added, publishes MODULES_PARSED, then extracts each module and
 * flags it by name and hash. needPreload combines the overall state with the per-module state to
 * tell callers whether a module should still wait.
 */
package com.syronix.router

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.baidu.homework.base.InitApplication
import hybrid.core.HybridConfig
import hybrid.core.util.ModuleDirProvider
import java.io.File
import java.io.IOException

/**
 * 增加资源包预置功能
 * 如果有预置资源包，并且该资源包里有该模块需要加载的资源就不再从云端下载
 */
class PreloadManger private constructor() {
    /**
     * Overall state, one of the PRELOAD_ASSERT_STATE values; it stays null until the first post,
     * and needPreload treats null like NOT_INIT.
     */
    private val preloadResourcesLoadState = MutableLiveData<Int>()
    /**
     * Per-module STATE_UNTAR values, created and changed only inside main-thread tasks posted by
     * updateModuleResourceLoadState.
     */
    private val moduleResourceLoadState = mutableMapOf<String, MutableLiveData<Int>>()
    /**
     * Set while a migration runs so that further calls return at once instead of starting a second
     * pass.
     */
    @Volatile
    private var isWorking = false

    companion object {
        const val TAG = "PreloadManger"
        const val STATE_UNTAR_FAIL = -1
        const val STATE_UNTAR_ADD = 1
        const val STATE_UNTAR_START = 2
        const val STATE_UNTAR_SUCCESS = 3
        // 资源预加载初始化状态
        const val PRELOAD_ASSERT_STATE_NOT_INIT = 1
        const val PRELOAD_ASSERT_STATE_NOT_NEED = 2
        // 表示预加载资源准备好了，但是还没有替换assets中的资源
        const val PRELOAD_ASSERT_STATE_MODULES_PARSED = 3
        // 预加载资源包替换assets成功
        const val PRELOAD_ASSERT_STATE_SUCCESS = 4
        // 预加载资源包替换assets失败
        const val PRELOAD_ASSERT_STATE_FAIL = 5

        @JvmStatic
        fun getInstance(): PreloadManger {
            return Holder.instance
        }
    }

    object Holder {
        val instance = PreloadManger()
    }

    /**
     * The hash is part of the key, so a module that gets a new hash in the router table counts as
     * not yet extracted.
     */
    private fun keyForModuleUntar(moduleName: String, hash: String) = "is_module_untar_$moduleName"+"_$hash"
    private fun keyForUntar(preloadAssertVersion: Long) = "is_pre_load_untar_finish_$preloadAssertVersion"

    private fun setPreloadFinish(preloadAssertVersion: Long) {
        SPUtils.setBoolean(keyForUntar(preloadAssertVersion), true)
    }

    /**
     * 是否已经设置过asset预加载资源 见setPreloadFinish
     */
    private fun isPreloadFinish(): Boolean {
        // Reads the flag for the version HybridStorage reports now, so a new preload update
        // version makes the migration run again.
        return SPUtils.getBoolean(keyForUntar(HybridStorage.getPreloadRouterUpdateVersion()), false)
    }

    private fun setModulePreloadFinish(moduleName: String, hash: String) {
        SPUtils.setBoolean(keyForModuleUntar(moduleName, hash), true)
    }

    /**
     * Returns false when RouterManager's current hash for the module is missing or differs from
     * the bundled one, even if an older flag is set.
     */
    private fun isPreloadFinish(moduleName: String, assertHash: String): Boolean {
        val moduleByModuleName = RouterManager.instance().getModuleByModuleName(moduleName)
        val hash = moduleByModuleName?.resources?.hash
        if (hash != assertHash) {
            return false
        }
        return SPUtils.getBoolean(keyForModuleUntar(moduleName, assertHash), false)
    }

    /**
     * 迁移结束后更新这几个信息 見savePreLoadResourceFinish fuc
     */
    private fun saveModulePreLoadResourceFinish(module: RouteModel.Module) {
        val url: String
        val hash: String
        val state: Int
        // Mapping example: inApp 0 with level 1 keeps the url and gives state 1; other levels give
        // 2. inApp 1 gives an empty url and state 3, as does a module with no resource url, which
        // also gets an empty hash.
        if (module.resources != null && !TextUtils.isEmpty(module.resources.url)) {
            url = if (module.inApp == 1) "" else module.resources.url
            state = when {
                module.inApp == 1 -> 3
                module.resources.level == 1 -> 1
                else -> 2
            }
            hash = module.resources.hash
        } else {
            url = ""
            hash = ""
            state = 3
        }
        val updateRouterRecord = Record(module.name, module.version, url, hash, state, module.openAfterDown, module.priority)
        RouterManager.instance().updateRecord(updateRouterRecord)
    }

    private fun updateModuleResourceLoadState(moduleName: String, state: Int) {
        log("updateModulePreloadResourceState moduleName = $moduleName state = $state currentTime = ${System.currentTimeMillis()}")
        // The log runs on the calling thread, but the map is read and written only on the main
        // thread. A missing entry is created with its first value already set.
        MainTaskExecutor.getInstance().postToMainThread {
            if (moduleResourceLoadState[moduleName] == null) {
                moduleResourceLoadState[moduleName] = MutableLiveData<Int>().apply { value = state }
            } else {
                moduleResourceLoadState[moduleName]?.value = state
            }
        }
    }

    private fun updatePreloadResourceState(state: Int) {
        log("updatePreloadResourceState state = $state currentTime = ${System.currentTimeMillis()}")
        // postValue can be called from any thread, but the new value shows up in value only after
        // the main thread runs it. Several quick posts may reach observers as the last one only.
        preloadResourcesLoadState.postValue(state)
    }

    private fun log(msg: String) {
    }

    /**
     * 更新预加载资源包信息
     */
    private fun savePreLoadResourceFinish(routerModel: RouteModel) {
        // Applies the same url, hash and state mapping as saveModulePreLoadResourceFinish to every
        // module, and sends them as one batch. Nothing is sent when the table has no modules.
        val map = routerModel.modules ?: return
        val list = ArrayList<Record>()
        for (moduleEntry in map.entries) {
            val module = moduleEntry.value
            var url = ""
            val hash: String
            val state: Int
            if (module.resources != null && !TextUtils.isEmpty(module.resources.url)) {
                url = if (module.inApp == 1) "" else module.resources.url
                state = when {
                    module.inApp == 1 ->
                        3
                    module.resources.level == 1 ->
                        1
                    else ->
                        2
                }
                hash = module.resources.hash
            } else {
                hash = ""
                state = 3
            }
            list.add(Record(module.name, module.version, url, hash, state, module.openAfterDown, module.priority))
        }
        if (list.isNotEmpty()) {
            RouterManager.instance().updatePreLoadResourceStatus2(list)
        }
    }
    /**
     * 处理预置的资源 替换assets中资源文件
     */
    @Throws(IOException::class)
    fun handlePreloadAssetsResources(routerModel: RouteModel) {
        val application = InitApplication.getApplication()
        val assets = application.assets
        val paths = assets.list("hybrid/preload")
        // When there are no bundled packages, this returns without posting MODULES_PARSED.
        if (paths.isNullOrEmpty()) return
        //迁移前先判断一下要迁移的东西是否是正确的
        for (it in paths) {
            // The module name is the text before the first dot of the asset file name, so
            // "home.tar" gives "home". Files whose module is not in the table, or has no hash, are
            // skipped.
            val moduleName = it.split(".")[0]
            val hash = routerModel.modules[moduleName]?.resources?.hash
            if (!routerModel.modules.containsKey(moduleName) || hash == null) {
                continue
            }
            // This first pass queues ADD for every pending module before the overall state becomes
            // MODULES_PARSED, the point where needPreload starts deciding module by module.
            if (!isPreloadFinish(moduleName, hash)) {
                updateModuleResourceLoadState(moduleName, STATE_UNTAR_ADD)
            }
        }
        updatePreloadResourceState(PRELOAD_ASSERT_STATE_MODULES_PARSED)
        //根据上一步的判断和录入的数据，开始进行资源替换
        for (it in paths) {
            val moduleName = it.split(".")[0]
            val hash = routerModel.modules[moduleName]?.resources?.hash
            if (!routerModel.modules.containsKey(moduleName) || hash == null) {
                continue
            }
            if (!isPreloadFinish(moduleName, hash)) {
                try {
                    updateModuleResourceLoadState(moduleName, STATE_UNTAR_START)
                    val inputStream = assets.open("hybrid/preload/$it")
                    val module = routerModel.modules[moduleName]!!
                    val parent = ModuleDirProvider.getModuleDir(moduleName)
                    // The package is saved as <hash>.tar in the module directory and unpacked
                    // there. The folder named after the module is then renamed to the hash.
                    val moduleTar = File(parent, "${module.resources.hash}.tar")
                    ModuleDirProvider.saveToFile(moduleTar, inputStream)
                    ModuleDirProvider.untar(moduleTar, parent)
                    File(parent, module.name).renameTo(File(parent, module.resources.hash))
                    // The module flag is written only after every step has succeeded, so a failed
                    // module is tried again on the next run.
                    saveModulePreLoadResourceFinish(module)
                    setModulePreloadFinish(moduleName, hash)
                    updateModuleResourceLoadState(moduleName, STATE_UNTAR_SUCCESS)
                } catch (throwable: Throwable) {
                    updateModuleResourceLoadState(moduleName, STATE_UNTAR_FAIL)
                }
            }
        }
    }

    /**
     * 迁移路由表信息和预置资源包
     */
    fun migrateAssetsResourcesForceWaitAssets(mConfig: HybridConfig) {
        if (isWorking) {
            return
        }
        if (isPreloadFinish()) {
            // Posting NOT_NEED makes needPreload return false, so modules stop waiting.
            preloadResourcesLoadState.postValue(PRELOAD_ASSERT_STATE_NOT_NEED)
            return
        }
        isWorking = true
        //从预置的文件中获取路由表
        val routerModel = HybridStorage.loadPreRouter()
        try {
            // When loading is not allowed, nothing is extracted, but SUCCESS is still posted and
            // the records are still saved below.
            if (mConfig.isLoadAllowed) {
                handlePreloadAssetsResources(routerModel)
            }
            updatePreloadResourceState(PRELOAD_ASSERT_STATE_SUCCESS)
            //通过回调通知外界assets资源已迁移完成
            mConfig.migrateCallback?.onSuccess()
        } catch (e: Exception) {
            mConfig.migrateCallback?.onFailure(e.toString())
            updatePreloadResourceState(PRELOAD_ASSERT_STATE_FAIL)
            HybridLogcat.e("%s %s ", TAG, e.toString())
        }
        // This runs after success and after failure alike, so a failed migration still sets the
        // version flag and is not repeated for that version.
        if (routerModel != null) {
            savePreLoadResourceFinish(routerModel)
            SPUtils.saveInt("router_version", routerModel.version)
            setPreloadFinish(routerModel.updateVersion)
        }
        isWorking = false
    }

    /**
     * 判断module是否仍需等待预置资源处理
     */
    fun needPreload(moduleName: String): Boolean {
        // Example: with the overall state MODULES_PARSED, a module at ADD or START waits (true),
        // while one at SUCCESS, at FAIL, or not in the map does not (false).
        if (preloadResourcesLoadState.value == PRELOAD_ASSERT_STATE_NOT_INIT
                || preloadResourcesLoadState.value == null) { // 未初始化
            return true
        } else if (preloadResourcesLoadState.value == PRELOAD_ASSERT_STATE_NOT_NEED
                || preloadResourcesLoadState.value == PRELOAD_ASSERT_STATE_SUCCESS
                || preloadResourcesLoadState.value == PRELOAD_ASSERT_STATE_FAIL) { // 不需要预置或预置已结束
            return false
        } else if (moduleResourceLoadState.containsKey(moduleName)) { //在预置资源包里
            if (moduleResourceLoadState[moduleName]?.value == STATE_UNTAR_ADD ||
                    moduleResourceLoadState[moduleName]?.value == STATE_UNTAR_START) { // 已加入预置或正在解压
                return true
            }
        } else {
            return false
        }
        return false
    }
}
