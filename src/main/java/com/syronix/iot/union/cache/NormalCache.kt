/*
 * Keeps app settings and per-user state in preferences through the DataCache base class. Each
 * simple property is declared `by this`, so its reads and writes go through DataCache's own
 * getValue/setValue operators. The methods instead build an explicit key with KeyBuilder and call
 * the inherited typed readX/saveX or save4Key. Some keys are scoped by login user id, device id,
 * operation id or phone, so a read only finds a value saved under the same scope. Structured
 * values are read back as strings and parsed with Gson, falling back to an empty collection or
 * null when the string is missing or malformed.
 */
package com.syronix.iot.union.cache

import androidx.lifecycle.MutableLiveData
import app.base.AppVersion
import app.trace.key.KeyBuilder
import app.common.log.Logger2
import store.preference.delegate.booleanLiveData
import store.preference.delegate.getValue
import store.preference.delegate.setValue
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.mid.app_api.api.RelationshipIconItemInfo
import com.syronix.iot.union.mid.app_api.bean.OperationItem
import com.syronix.iot.union.mod.store.preference.cache.DataCache
import java.util.HashMap

/**
 * Properties declared `by this` are not stored under the KeyBuilder keys used by the methods
 * below, so the two styles never share a stored entry.
 */
class NormalCache : DataCache() {

    /******************** userInfo ********************/
    var hasAcceptedUserAgreement: Boolean by this
    var appVersion: String by this
    var token: String by this
    var secret: String by this
    var profileCompleted: Int by this
    /** 昵称，不使用nullable */
    var zybNickname: String by this
    //子账号id
    var childId: Long by this

    //userid
    var userId: Long by this
    //子账号年级信息
    var childGradeInfoValueMap: String by this

    //head image
    var avatarUrl: String by this

    //手机号
    var phone: String by this

    var zybuus: String by this

    //saas用户id
    var saasUid: Long by this

    // 登录前是否同意用户协议
    var hasAcceptedUserAgreementForLogin: MutableLiveData<Boolean> = booleanLiveData(
        "has_accepted_user_agreement_for_login",
        false
    )

    //通知开关弹窗上次显示时间
    var notificationSwitchDialogLastShowTime: Long by this

    //通知开关浮窗上次显示时间
    var notificationSwitchFloatLastShowTime: Long by this

    // new apk download task id
    var newApkDownloadTaskId: Long by this

    var hasAcceptParentAgree: Boolean by this

    /**
     * 位置信息
     */
    //最近一次请求权限时间
    var lastLocationPermissionRequestTime: Long by this

    //是否拒绝过定位权限
    var locationPermissionRejected: Boolean by this


    var lastIdentityWeekHintTime: Long by this

    //本地隐私协议版本
    var localPrivacyPolicyVersion: Int by this

    var homeFirstInstall: Int by this

    //业务时间戳
    var zybBussTime: Long by this

    var albumLastAudioInfoMap: String by this

    var isEnGuideFirst: Boolean by this

    var isDevicesHostTest: Boolean by this

    // 设备端隐藏开屏语音
    var isMiaoMiaoVocNoShow: Boolean by this

    var isPicSearchForbidden: Boolean by this

    /**
     * The key is "current_child" followed by the login user id, so each account keeps its own
     * selection; readLong is called without a default, so a missing entry yields whatever
     * DataCache returns in that case.
     */
    fun readCurrentChild(loginUserId: Long): Long {
        KeyBuilder().apply {
            append("current_child")
            append(loginUserId.toString())
        }.build().let {
            return readLong(it)
        }
    }

    fun readCurrentDeviceId(): Long {
        // Takes the user id from UCache.getCacheForUser() rather than from this object's userId
        // property, then uses the per-user overload.
        return readCurrentDeviceId(UCache.getCacheForUser().userId)
    }

    fun readCurrentDeviceId(loginUserId: Long): Long {
        KeyBuilder().apply {
            append("current_device_id")
            append(loginUserId.toString())
        }.build().let {
            return readLong(it)
        }
    }

    /**
     * Builds its key from the same tokens, in the same order, as readCurrentChild; changing either
     * side alone would make saved selections unreadable.
     */
    fun saveCurrentChild(loginUserId: Long, childId: Long) {
        KeyBuilder().apply {
            append("current_child")
            append(loginUserId.toString())
        }.build().let {
            return saveLong(it, childId)
        }
    }

    /**
     * Paired with readCurrentDeviceId(loginUserId), whose key is built from the same tokens.
     */
    fun saveCurrentDeviceId(loginUserId: Long, devId: Long) {
        KeyBuilder().apply {
            append("current_device_id")
            append(loginUserId.toString())
        }.build().let {
            return saveLong(it, devId)
        }
    }

    /**
     * The confirmed token and the temporary token below use separate keys, so saving one never
     * overwrites the other; both read back as "" when unset.
     */
    fun savePushToken(token: String) {
        val key = KeyBuilder().apply { append("push_token") }.build()
        saveString(key, token)
    }

    fun readPushToken(): String {
        val key = KeyBuilder().apply { append("push_token") }.build()
        return readString(key, "")
    }

    fun saveTmpPushToken(token: String) {
        val key = KeyBuilder().apply { append("tmp_push_token") }.build()
        saveString(key, token)
    }

    fun readTmpPushToken(): String {
        val key = KeyBuilder().apply { append("tmp_push_token") }.build()
        return readString(key, "")
    }

    /**
     * Gson parses into a raw HashMap that is then cast. A missing entry reads as "", which Gson
     * turns into null. Malformed JSON throws JsonSyntaxException and is also mapped to null. Both
     * cases end with an empty map, so callers never receive null.
     */
    fun readAddressAndSnMap(): HashMap<String?, String?> {
        val key = KeyBuilder().apply { append("AddressSnHashMap") }.build()
        val string = readString(key, "")
        var snMap = try {
            Gson().fromJson(string, HashMap::class.java)
        } catch (e: JsonSyntaxException) {
            null
        } as HashMap<String?, String?>?
        Logger2.log("readAddressAndSnMap:$snMap")
        if (snMap == null) {
            snMap = HashMap()
        }
        return snMap
    }

    /**
     * Written through save4Key and read back by readAddressAndSnMap from the same key, which
     * parses it with Gson.
     */
    fun saveAddressAndSnMap(hashMap: HashMap<String?, String?>) {
        Logger2.log("saveAddressAndSnMap:$hashMap")
        val key = KeyBuilder().apply { append("AddressSnHashMap") }.build()
        save4Key(key, hashMap)
    }

    /**
     * Reads back as 0 when nothing has been saved.
     */
    fun savePushTokenStamp(stamp: Long) {
        val key = KeyBuilder().apply { append("push_token_stamp") }.build()
        saveLong(key, stamp)
    }

    fun readPushTokenStamp(): Long {
        val key = KeyBuilder().apply { append("push_token_stamp") }.build()
        return readLong(key, 0L)
    }

    fun readShowBleMacAddress(): Boolean {
        val key = KeyBuilder().apply { append("show_ble_mac_address") }.build()
        return readBoolean(key, false)
    }

    fun saveShowBleMacAddress(show: Boolean) {
        val key = KeyBuilder().apply { append("show_ble_mac_address") }.build()
        saveBoolean(key, show)
    }

    fun readStatisticsSwitch(): Boolean {
        val key = KeyBuilder().apply { append("global_statistics_switch") }.build()
        return readBoolean(key, false)
    }

    fun saveStatisticsSwitch(open: Boolean) {
        val key = KeyBuilder().apply { append("global_statistics_switch") }.build()
        saveBoolean(key, open)
    }

    /**
     * The key combines the fixed token, this cache's userId and the device id, so the time is kept
     * per user and per device. For example, user 5 and device 9 give separate entries from user 5
     * and device 10.
     */
    fun savePadLockScreenTime(deviceId: Long, time: Int) {
        val key = KeyBuilder().apply {
            append("pad_lock_screen_time")
            append("user_id=" + userId)
            append("device_id=$deviceId")
        }.build()
        saveInt(key, time)
    }

    /**
     * Must build the key exactly as savePadLockScreenTime does; it returns 0 when no time was
     * saved for this user/device pair.
     */
    fun readPadLockScreenTime(deviceId: Long): Int {
        val key = KeyBuilder().apply {
            append("pad_lock_screen_time")
            append("user_id=" + userId)
            append("device_id=$deviceId")
        }.build()
        return readInt(key, 0)
    }

    fun readSimCountryIso(): String {
        val key = KeyBuilder().apply { append("key_sim_country_iso") }.build()
        return readString(key, "")
    }

    /**
     * A null value is stored as "". A separate flag is set so that hasSimCountryIsoCached can tell
     * a saved empty value apart from one that was never saved.
     */
    fun saveSimCountryIso(simCountryIso: String?) {
        val key = KeyBuilder().apply { append("key_sim_country_iso") }.build()
        saveString(key, simCountryIso ?: "")

        val keyCached = KeyBuilder().apply { append("key_sim_country_iso_cached") }.build()
        saveBoolean(keyCached, true)
    }

    fun hasSimCountryIsoCached(): Boolean {
        val keyCached = KeyBuilder().apply { append("key_sim_country_iso_cached") }.build()
        return readBoolean(keyCached, false)
    }

    fun readFactoryMode(): Boolean {
        val key = KeyBuilder().apply { append("factory_mode") }.build()
        return readBoolean(key, false)
    }

    fun saveFactoryMode(factoryMode: Boolean) {
        val key = KeyBuilder().apply { append("factory_mode") }.build()
        saveBoolean(key, factoryMode)
    }

    /**
     * Slot 0 and slot 1 use independent keys, and each reads back as "" until written.
     */
    fun savePrivacyDeviceIdSlot0(deviceId: String) {
        val key = KeyBuilder().apply { append("key_privacy_device_id_slot_0") }.build()
        saveString(key, deviceId)
    }

    fun savePrivacyDeviceIdSlot1(deviceId: String) {
        val key = KeyBuilder().apply { append("key_privacy_device_id_slot_1") }.build()
        saveString(key, deviceId)
    }

    fun readPrivacyDeviceIdSlot0(): String {
        val key = KeyBuilder().apply { append("key_privacy_device_id_slot_0") }.build()
        return readString(key, "")
    }

    fun readPrivacyDeviceIdSlot1(): String {
        val key = KeyBuilder().apply { append("key_privacy_device_id_slot_1") }.build()
        return readString(key, "")
    }

    /**
     * Stores the string unchanged under the DoH key, despite the parameter name.
     */
    fun saveDohIpsList(token: String) {
        val key = KeyBuilder().apply { append("key_doh_ips_list") }.build()
        saveString(key, token)
    }

    fun readDohIpsList(): String {
        val key = KeyBuilder().apply { append("key_doh_ips_list") }.build()
        return readString(key, "")
    }

    fun saveOnlineServer(online: Boolean) {
        val key = KeyBuilder().apply { append("online_server") }.build()
        saveBoolean(key, online)
    }

    fun saveOnlineServerTips(onlineServerTips: Boolean) {
        val key = KeyBuilder().apply { append("online_server_tips") }.build()
        saveBoolean(key, onlineServerTips)
    }

    /**
     * When nothing is saved, the default follows the build type: true for non-debug builds and
     * false for debug builds.
     */
    private fun readOnlineServer(): Boolean {
        val key = KeyBuilder().apply { append("online_server") }.build()
        return readBoolean(key, !AppVersion.isDebug)
    }

    fun isRelaese(): Boolean {
        return readOnlineServer()
    }

    fun readOnlineServerTips(): Boolean {
        val key = KeyBuilder().apply { append("online_server_tips") }.build()
        return readBoolean(key, false)
    }

    /**
     * The flags are checked in a fixed priority order: online server gives 2, then online-server
     * tips gives 1, then isDevicesHostTest gives 0, otherwise 3. For example, a debug build with
     * nothing saved and isDevicesHostTest false skips the first three checks and returns 3.
     */
    fun getCurrServerHost(): Int {
        if (readOnlineServer()) {
            return 2
        }

        if (readOnlineServerTips()) {
            return 1
        }

        if (isDevicesHostTest) {
            return 0
        }

        return 3
    }

    fun saveWebUserAgentDefault(ua: String) {
        val key = KeyBuilder().apply { append("key_web_user_agent_default") }.build()
        saveString(key, ua)
    }

    fun readWebUserAgentDefault(): String {
        val key = KeyBuilder().apply { append("key_web_user_agent_default") }.build()
        return readString(key, "")
    }

    fun saveGlobalAPIEncryptAndDecryptSwitch(open: Boolean) {
        val key = KeyBuilder().apply { append("global_api_encrypt_and_decrypt_switch") }.build()
        saveBoolean(key, open)
    }

    /**
     * The default is true, so encryption stays on unless false has been saved explicitly.
     */
    fun readGlobalAPIEncryptAndDecryptSwitch(): Boolean {
        val key = KeyBuilder().apply { append("global_api_encrypt_and_decrypt_switch") }.build()
        return readBoolean(key, true)
    }

    /**
     * Writes the same key that readUseCronetNetwork reads, which defaults to false.
     */
    fun saveUseCronetNetworkGray(useCronet: Boolean) {
        val key = KeyBuilder().apply { append("key_cronet_network") }.build()
        saveBoolean(key, useCronet)
    }

    fun readUseCronetNetwork(): Boolean {
        val key = KeyBuilder().apply { append("key_cronet_network") }.build()
        return readBoolean(key, false)
    }

    fun savePidToCidRelationshipList(relationshipList: MutableList<RelationshipIconItemInfo>) {
        val key = KeyBuilder().apply { append("key_pid_to_cid_relationship_list") }.build()
        save4Key(key, relationshipList)
    }

    /**
     * An empty string yields an empty list without parsing. Each array element is decoded on its
     * own. Any exception is caught, including a stored value that is not a JSON array. Such a
     * value ends with an empty list.
     */
    fun readPidToCidRelationshipList(): List<RelationshipIconItemInfo?> {
        val json = readString(KeyBuilder().apply { append("key_pid_to_cid_relationship_list") }.build(), "")
        val resultList = mutableListOf<RelationshipIconItemInfo>()
        try {
            if (json.isEmpty().not()) {
                val gson = Gson()
                JsonParser().parse(json).asJsonArray.onEach { element ->
                    val relationItem: RelationshipIconItemInfo =
                        gson.fromJson(element, RelationshipIconItemInfo::class.java)
                    resultList.add(relationItem)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // partially parsed items are kept when parsing fails
        val result = resultList.toList()

        Logger2.log("readPidToCidRelationshipList:$result")

        return result
    }

    /**
     * Stored with save4Key; readIgnoreBleDevices parses it back element by element from the same
     * key.
     */
    fun saveIgnoreBleDevices(device: List<ScanSuccessResult>) {
        Logger2.log("saveIgnoreBleDevices:$device")
        val key = KeyBuilder().apply { append("ignored_ble_devices") }.build()
        save4Key(key, device)
    }

    /**
     * Uses the same per-element parsing and fallbacks as readPidToCidRelationshipList: an empty
     * string or a non-array value yields an empty list.
     */
    fun readIgnoreBleDevices() : List<ScanSuccessResult?> {
        val json = readString(KeyBuilder().apply { append("ignored_ble_devices") }.build(), "")
        val resultList = mutableListOf<ScanSuccessResult>()
        try {
            if (json.isEmpty().not()) {
                val gson = Gson()
                JsonParser().parse(json).asJsonArray.onEach { element ->
                    val relationItem: ScanSuccessResult = gson.fromJson(element, ScanSuccessResult::class.java)
                    resultList.add(relationItem)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // partially parsed items are kept when parsing fails
        val result = resultList.toList()

        Logger2.log("readIgnoreBleDevices:$result")

        return result
    }

    /**
     * The key joins the fixed prefix, the item id and the current phone property. Items are
     * therefore kept per phone, and a read after phone changes will not find entries saved before
     * the change.
     */
    fun saveHomeOperationInfoList(info: OperationItem) {
        Logger2.log("saveHomeOperationInfoList:$info")
        val key = KeyBuilder().apply { append("key_home_operation_pop" + info.id + phone) }.build()
        save4Key(key, info)
    }

    /**
     * The key must match saveHomeOperationInfoList, including the current phone. A missing entry
     * reads as "" and becomes null from Gson, and malformed JSON is caught and also gives null.
     */
    fun readHomeOperationInfoList(id: Int) : OperationItem? {
        val json = readString(KeyBuilder().apply { append("key_home_operation_pop" + id + phone) }.build(), "")
        val operationItem = try {
            Gson().fromJson(json, OperationItem::class.java)
        } catch (e: JsonSyntaxException) {
            null
        } as OperationItem?

        Logger2.log("readHomeOperationInfoList:$operationItem")

        return operationItem
    }

    /**
     * Stored as a plain string and read back as "" when unset.
     */
    fun saveAdId(adId: String) {
        val kBuilder = KeyBuilder().apply { append("key_ad_id") }.build()
        saveString(kBuilder, adId)
    }

    fun readAdId() : String {
        val kBuilder = KeyBuilder().apply { append("key_ad_id") }.build()
        return readString(kBuilder, "")
    }
}
