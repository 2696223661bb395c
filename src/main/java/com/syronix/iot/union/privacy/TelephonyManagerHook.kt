/*
 * Stands between callers and TelephonyManager so that sensitive phone values come from local
 * caches or fixed values instead of repeated system calls. Device IDs require UCache to be
 * initialized with the user agreement accepted. They are then resolved from memory first and disk
 * second, and otherwise generated and written to both, so the system device-ID API is never
 * called. The line number uses a five-minute memory TTL, operator name and SIM state use a
 * read-once CacheSlot, SIM country ISO is read once and persisted through UCache, and the operator
 * id is a constant. Public getters are @Synchronized on the instance, so the memory fields are
 * only touched under that lock.
 */
package com.syronix.iot.union.privacy

import android.os.SystemClock
import android.telephony.TelephonyManager
import app.common.log.Logger2
import com.syronix.iot.union.cache.UCache
import java.security.MessageDigest
import kotlin.random.Random

/**
 * 功能：隐私合规——TelephonyManager敏感API拦截与缓存
 *
 * 拦截的API及缓存策略：
 *   1. getDeviceId / getDeviceId(int slot)
 *      → UCache 未初始化或用户未同意协议时返回空字符串
 *      → 否则依次查内存缓存、磁盘缓存，均无时生成固定ID并持久化，不调用系统API
 *   2. getLine1Number
 *      → 内存时间级TTL缓存（5分钟过期），过期后重新调用系统API
 *   3. getNetworkOperatorName
 *      → 内存进程级缓存，进程存活期内不重复调用系统API
 *   4. NetUtils.getOperatorId()
 *      → 固定返回运营商标识，不调用系统API
 *   5. getSimCountryIso
 *      → 磁盘持久缓存，首次读取后写入磁盘
 *   6. getSimState
 *      → 进程级内存缓存，进程存活期内只调用一次系统API
 */
open class TelephonyManagerHook {

    /**
     * 缓存槽：cached 标记是否已读取过系统值，value 为读取结果（可能为 null）。
     */
    class CacheSlot<T> {
        /**
         * Stays null until the first read; after that it holds whatever the provider returned,
         * including a failure default.
         */
        var value: T? = null
        /**
         * Separates "never read" from "already read": once true, the resolve helpers return value
         * and never call the provider again for this slot.
         */
        var cached: Boolean = false
    }


    /** slot0 内存缓存的生成后永久固定的 device ID，不再调用系统API */
    private var deviceIdSlot0: String? = null

    /** slot1 内存缓存的生成后永久固定的 device ID，不再调用系统API */
    private var deviceIdSlot1: String? = null

    /** 缓存的 line1Number 及最近读取时间（用于 TTL 过期判定） */
    private var line1NumberCache: Pair<String, Long>? = null

    /**
     * One eagerly created instance is shared through getInstance(); the class is open with a
     * public constructor, so any other instance keeps its own separate memory caches.
     */
    companion object {
        private val INSTANCE: TelephonyManagerHook = TelephonyManagerHook()
        fun getInstance(): TelephonyManagerHook = INSTANCE
    }
    // ==================== 对外拦截方法 ====================
    /** 写入对应 slot 的内存缓存 device ID */
    private fun setDeviceIdInMemory(slot: Int, deviceId: String) {
        // Any slot other than 1 writes the slot-0 field, matching the folding in
        // getDeviceIdForSlot.
        if (slot == 1) {
            deviceIdSlot1 = deviceId
        } else {
            deviceIdSlot0 = deviceId
        }
    }

    /**
     * 默认 slot=0（无参 getDeviceId() API 默认取 slot=0）。
     */
    fun getDeviceId(): String = getDeviceIdForSlot(0)

    /**
     * 按 slot 获取设备 ID。
     * slot=1 为副卡，其余按主卡 slot=0 处理。
     */
    @Synchronized
    fun getDeviceIdForSlot(slot: Int): String {
        // UCache 未初始化或用户未同意协议时直接返回空
        if (!isUserAgreementAccepted()) {
            // The consent check runs before the memory lookup, so even an ID already held in
            // memory is withheld until the agreement is accepted; nothing is read, generated or
            // stored on this path.
            return "".also {
                Logger2.info(
                    "TelephonyManagerHook",
                    "[privacy_test] intercept TelephonyManager.getDeviceId, source=cache_not_ready"
                )
            }
        }
        // Slots fold to two values: 1 stays 1 and everything else, e.g. 2 or -1, becomes 0 and
        // shares the slot-0 ID.
        val idx = if (slot == 1) 1 else 0
        // 1. 先查内存缓存
        getMemoryDeviceId(idx)?.let {
            Logger2.info("TelephonyManagerHook", "[privacy_test] intercept TelephonyManager.getDeviceId, source=memory")
            return it
        }

        // 2. 内存没有，从磁盘 NormalCache 读取（并预热内存缓存）
        val normalCache = UCache.getCacheForUser()
        // Only a non-empty stored ID counts as present; an empty value falls through to
        // generation.
        val diskId = if (idx == 1) normalCache.readPrivacyDeviceIdSlot1()
        else normalCache.readPrivacyDeviceIdSlot0()
        if(diskId.isNotEmpty()){
            // Copying the disk value into memory lets later calls for this slot return at step 1
            // without touching disk.
            setDeviceIdInMemory(idx, diskId)
            Logger2.info("TelephonyManagerHook", "[privacy_test] intercept TelephonyManager.getDeviceId, source=disk")
            return diskId
        }

        // 3. 内存和磁盘都没有 → 生成固定ID并持久化 + 预热内存
        val generatedId = generateDeviceId()
        // The ID is persisted before memory is filled, so the same ID comes back from disk after
        // the process restarts.
        if (idx == 1) {
            normalCache.savePrivacyDeviceIdSlot1(generatedId)
        } else {
            normalCache.savePrivacyDeviceIdSlot0(generatedId)
        }
        setDeviceIdInMemory(idx, generatedId)
        Logger2.info("TelephonyManagerHook", "[privacy_test] intercept TelephonyManager.getDeviceId, source=generated")
        return generatedId
    }

    /**
     * 生成设备唯一标识符。
     * 基于时间戳 + 随机数的 MD5 哈希。
     */
    private fun generateDeviceId(): String {
        // Input is the current wall-clock millis followed by a random int in [1, Int.MAX_VALUE);
        // MD5 gives 16 bytes, each formatted as two lowercase hex digits, so the result is 32
        // characters.
        return "${System.currentTimeMillis()}${Random.nextInt(1, Int.MAX_VALUE)}"
            .run {
                MessageDigest.getInstance("MD5")
                    .digest(this.toByteArray())
                    .joinToString("") { "%02x".format(it) }
            }
    }
    /**
     * 获取设备手机号 (line1Number)，使用时间级TTL缓存机制：
     * 内存旧缓存距离最近读取时间 > 5分钟 → 使旧缓存过期
     * → 无旧缓存或已过期 → 调用系统API读取一次后缓存并返回
     */
    @Synchronized
    fun getCachedLine1Number(telephonyManager: TelephonyManager): String {
        // Time comes from the open elapsedRealtime(), i.e. time since boot, so changing the wall
        // clock does not affect expiry, and a subclass can supply its own time.
        val now = elapsedRealtime()

        // 有旧缓存且未过期（5分钟内） → 直接返回旧缓存
        val existing = line1NumberCache
        // The boundary is inclusive: a number read at 1_000_000 ms is returned at 1_300_000
        // (difference 300_000) and read again at 1_300_001.
        if (existing != null && now - existing.second <= 300_000L) {
            return existing.first
        }

        // 无旧缓存或旧缓存已过期 → 调用系统API读取一次，缓存并更新
        val fresh = readLine1Number(telephonyManager)
        // The stored time is the one taken before the system call; a failed read caches "" for the
        // same five minutes.
        line1NumberCache = Pair(fresh, now)
        return fresh
    }

    /** 安全调用 TelephonyManager.getLine1Number，失败返回默认值 "" */
    open fun readLine1Number(telephonyManager: TelephonyManager): String {
        // The three listed exceptions and a null number all become "", so callers never see null;
        // any other exception propagates.
        return try {
            telephonyManager.line1Number ?: ""
        } catch (_: SecurityException) {
            ""
        } catch (_: UnsupportedOperationException) {
            ""
        } catch (_: IllegalStateException) {
            ""
        }
    }


    /**
     * 获取网络运营商名称 (networkOperatorName)，使用进程级内存缓存机制：
     * 缓存存在 → 直接返回缓存
     * 缓存不存在 → 调用系统API读取一次后缓存并返回
     * 进程存活期间不重复调用系统API，也不写磁盘。
     */
    @Synchronized
    fun getNetworkOperatorName(telephonyManager: TelephonyManager): String {
       // The first call reads through readNetworkOperatorName and keeps the result for this
       // instance's lifetime, an empty result from a failed read included; nothing is written to
       // disk.
       return resolveStringWithCache(
            networkOperatorCache,
            "[privacy_test] intercept TelephonyManager.getNetworkOperatorName"
        ) {
            // 缓存不存在时调用系统API读取
            readNetworkOperatorName(telephonyManager)
        }
    }
    /** 安全调用 TelephonyManager.getNetworkOperatorName，失败返回默认值 "" */
    open fun readNetworkOperatorName(telephonyManager: TelephonyManager): String {
        // Same fallback as readLine1Number: the listed exceptions or null give "".
        return try {
            telephonyManager.networkOperatorName ?: ""
        } catch (_: SecurityException) {
            ""
        } catch (_: UnsupportedOperationException) {
            ""
        } catch (_: IllegalStateException) {
            ""
        }
    }
    /** 运营商名称缓存（进程级，存活期内有效） */
    private val networkOperatorCache = CacheSlot<String>()
    /**
     * 获取运营商信息标识 (MCC+MNC)，
     * 直接返回固定的运营商标识，不调用系统接口
     */
    @Synchronized
    fun getOperatorId(): String {
        Logger2.info("TelephonyManagerHook", "[privacy_test] intercept NetUtils.getOperatorId, source=fixed")
        // The same constant is returned on every call, with no system access and nothing taken
        // from the device.
        return "46000"
    }
    /**
     * 获取SIM卡国家代码 (getSimCountryIso)，使用磁盘持久缓存：
     * 磁盘缓存存在 → 直接返回
     * 磁盘缓存不存在 → 调用系统 API 读取一次后写入磁盘并返回
     */
    @Synchronized
    fun getSimCountryIso(telephonyManager: TelephonyManager): String {
        // Whether a stored value exists is decided by hasSimCountryIsoCached, not by the value,
        // and the read and the check both go through the current getCacheForUser().
        if (UCache.getCacheForUser().hasSimCountryIsoCached()) {
            Logger2.info("TelephonyManagerHook", "[privacy_test] intercept TelephonyManager.getSimCountryIso, source=disk")
            return UCache.getCacheForUser().readSimCountryIso()
        }

        val iso = readSimCountryIso2(telephonyManager)
        // Saving here makes later calls, including those after a process restart, take the disk
        // branch above.
        UCache.getCacheForUser().saveSimCountryIso(iso)
        Logger2.info("TelephonyManagerHook", "[privacy_test] intercept TelephonyManager.getSimCountryIso, source=system")
        return iso
    }
    /** 安全调用 TelephonyManager.getSimCountryIso，失败返回默认值 "" */
    open fun readSimCountryIso2(telephonyManager: TelephonyManager): String {
        return try {
            telephonyManager.simCountryIso ?: ""
        } catch (_: SecurityException) {
            ""
        } catch (_: UnsupportedOperationException) {
            ""
        } catch (_: IllegalStateException) {
            ""
        }
    }

    /**
     * 获取 SIM 卡状态 (getSimState)，使用进程级内存缓存机制：
     * 缓存存在 → 直接返回缓存
     * 缓存不存在 → 调用系统API读取一次后缓存并返回
     */
    @Synchronized
    fun getSimState(telephonyManager: TelephonyManager): Int {
        // Read once per instance; a failed read caches 0, and the system is not asked again while
        // the process lives.
        return resolveIntWithCache(
            simStateCache,
            "[privacy_test] intercept TelephonyManager.getSimState"
        ) {
            // 缓存不存在时调用系统API读取
            readSimState(telephonyManager)
        }
    }

    /** 安全调用 TelephonyManager.getSimState，失败返回未知状态 0 */
    open fun readSimState(telephonyManager: TelephonyManager): Int {
        return try {
            // Any of the three caught exceptions yields 0 instead of propagating.
            telephonyManager.simState
        } catch (_: SecurityException) {
            0
        } catch (_: UnsupportedOperationException) {
            0
        } catch (_: IllegalStateException) {
            0
        }
    }
    /** SIM 卡状态进程级缓存（存活期内有效） */
    private val simStateCache = CacheSlot<Int>()
// ==================== 内部工具方法 ====================

    /**
     * 进程级缓存解析：SIM 卡状态等 Int 值。
     */
    private fun resolveIntWithCache(
        slot: CacheSlot<Int>,
        logTag: String,
        apiProvider: () -> Int,
    ): Int {
        // The branch depends on cached, not on value; after a store value is never null because
        // the provider returns a non-null Int, so ?: 0 only satisfies the type.
        if (slot.cached) {
            Logger2.info("TelephonyManagerHook", "$logTag, source=cache")
            return slot.value ?: 0
        }
        val value = apiProvider()
        slot.value = value
        // Both writes happen inside the caller's @Synchronized method, so another thread never
        // sees cached true before value is set.
        slot.cached = true
        Logger2.info("TelephonyManagerHook", "$logTag, source=system")
        return value
    }

    /**
     * 进程级缓存解析：运营商名称等 String 值。
     */
    private fun resolveStringWithCache(
        slot: CacheSlot<String>,
        logTag: String,
        apiProvider: () -> String,
    ): String {
        if (slot.cached) {
            Logger2.info("TelephonyManagerHook", "$logTag, source=cache")
            // As in the Int version, value is set whenever cached is true, so "" here only
            // satisfies the type.
            return slot.value ?: ""
        }
        // 缓存未建立 → 执行系统API
        val value = apiProvider()
        slot.value = value
        slot.cached = true
        Logger2.info("TelephonyManagerHook", "$logTag, source=system")
        return value
    }

    /**
     * 获取系统开机以来的时间（毫秒，SystemClock.elapsedRealtime）。
     */
    open fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
    /**
     * 判断 UCache 是否已初始化且用户已同意用户协议。
     * @return true 已初始化且已同意；否则 false
     */
    private fun isUserAgreementAccepted():Boolean = UCache.isInitialized()
            && UCache.getCacheForUser().hasAcceptedUserAgreement
    /** 获取内存中缓存的固定 device ID，不触发磁盘读写 */
    private fun getMemoryDeviceId(slot: Int): String? {
        // Same folding as elsewhere: 1 reads slot 1 and any other value reads slot 0; null means
        // this instance has not yet loaded or generated that slot's ID.
        return if (slot == 1) {
            deviceIdSlot1
        } else {
            deviceIdSlot0
        }
    }
}
