/*
 * Persists a validated device ID to up to three storage locations on one background thread.
 * Callers take the singleton from getInstance and call saveToCurrentApp, which posts a Message
 * whose what carries a bit mask of locations and whose obj carries the ID. The handler checks the
 * ID again, then for each set bit skips a location whose last recorded ID already matches, writes
 * through DeviceIdHelper, and records each successful write in the shared lastSavedUUIDMap. Device
 * info is saved after every message that carries a valid ID.
 */
package com.baidu.device

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.SparseArray

class DeviceIdSaveManager private constructor() {
    /**
     * Looper of the background thread; every handler built in saveDeviceIdByFlag is bound to it,
     * so saves run one at a time in the order they were posted.
     */
    private var saveThreadLooper: Looper

    init {
        val handlerThread = HandlerThread("DeviceIdSaveThread")
        // The thread must be started before its looper is read; HandlerThread.getLooper waits
        // until the looper is ready.
        handlerThread.start()
        saveThreadLooper = handlerThread.looper
    }

    class DeviceIdSaveHandler(private val mContext: Context, looper: Looper) :
        Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val deviceId = msg.obj as String
            if (!DeviceIdHelper.checkDeviceIdValid(deviceId)) {
                return
            }
            var mCheckFlag: Int = msg.what
            // Example: what = 0b1110 tests all three bits; if lastSavedUUIDMap already maps
            // FLAG_SAVE_TO_PREFERENCE to this ID, that write is skipped and the other two proceed.
            if (mCheckFlag and FLAG_SAVE_TO_PREFERENCE == FLAG_SAVE_TO_PREFERENCE && !isDeviceIdSaved(
                    deviceId, FLAG_SAVE_TO_PREFERENCE
                )
            ) {
                if (DeviceIdHelper.saveToPreference(deviceId)) {
                    // The map is updated only when the write reports success, so a failed location
                    // is attempted again on the next save of the same ID.
                    lastSavedUUIDMap.put(FLAG_SAVE_TO_PREFERENCE, deviceId)
                }
            }
            if (mCheckFlag and FLAG_SAVE_TO_GLOBAL_FILE == FLAG_SAVE_TO_GLOBAL_FILE && !isDeviceIdSaved(
                    deviceId, FLAG_SAVE_TO_GLOBAL_FILE
                )
            ) {
                if (DeviceIdHelper.saveToGlobalReadOnlyFile(mContext, deviceId)) {
                    lastSavedUUIDMap.put(FLAG_SAVE_TO_GLOBAL_FILE, deviceId)
                }
            }
            if (mCheckFlag and FLAG_SAVE_TO_SDCARD_ENCRYPTED == FLAG_SAVE_TO_SDCARD_ENCRYPTED && !isDeviceIdSaved(
                    deviceId, FLAG_SAVE_TO_SDCARD_ENCRYPTED
                )
            ) {
                if (DeviceIdHelper.saveToSdcardEncrypted(mContext, deviceId)) {
                    lastSavedUUIDMap.put(FLAG_SAVE_TO_SDCARD_ENCRYPTED, deviceId)
                }
            }
            // Runs even when every location was skipped as already saved.
            DeviceIdHelper.saveDeviceInfo(mContext)
        }
    }

    /**
     * 根据传入的方式保存已获取的DeviceId
     *
     * @param context  上下文
     * @param deviceId 要保存的DeviceId
     * @param flag     保存方式，仅支持flag = [.FLAG_SAVE_TO_PREFERENCE] |
     * [.FLAG_SAVE_TO_GLOBAL_FILE] | [.FLAG_SAVE_TO_SDCARD_ENCRYPTED]
     */
    private fun saveDeviceIdByFlag(context: Context, deviceId: String, flag: Int) {
        // Rejects invalid IDs before anything is queued on the background thread.
        if (!DeviceIdHelper.checkDeviceIdValid(deviceId)) {
            return
        }
        val msgObj: Message = Message.obtain(
            DeviceIdSaveHandler(context, saveThreadLooper), flag,
            deviceId
        )
        msgObj.sendToTarget()
    }

    /**
     * 保存deviceId到当前app Preference+Global+Sdcard
     * @param context 上下文
     * @param deviceId 待保存的deviceId
     */
    fun saveToCurrentApp(context: Context, deviceId: String) {
        saveDeviceIdByFlag(
            context, deviceId, FLAG_SAVE_TO_PREFERENCE or FLAG_SAVE_TO_GLOBAL_FILE or
                    FLAG_SAVE_TO_SDCARD_ENCRYPTED
        )
    }

    companion object {
        @Volatile
        var lastSavedUUIDMap: SparseArray<String> = SparseArray<String>()

        @Volatile
        private var instance: DeviceIdSaveManager? = null
        /**
         * Double-checked locking on the volatile field creates the manager, and so its thread,
         * once.
         */
        fun getInstance(): DeviceIdSaveManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = DeviceIdSaveManager()
                    }
                }
            }
            return instance!!
        }

        /**
         * 检查DeviceId是否已经在该flag代表的存储位置存储过
         */
        fun isDeviceIdSaved(deviceId: String, flag: Int): Boolean {
            // A missing key yields null, which never equals a non-null ID, so an untried location
            // counts as unsaved.
            val lastSavedUUID: String? = lastSavedUUIDMap[flag]
            return TextUtils.equals(deviceId, lastSavedUUID)
        }

        // 存储Flags
        const val FLAG_SAVE_TO_PREFERENCE: Int = 0b0010
        const val FLAG_SAVE_TO_GLOBAL_FILE: Int = 0b0100
        const val FLAG_SAVE_TO_SDCARD_ENCRYPTED: Int = 0b1000

        const val FLAG_SAVE_TO_CURRENT_APP: Int =
            FLAG_SAVE_TO_PREFERENCE or FLAG_SAVE_TO_GLOBAL_FILE or
                    FLAG_SAVE_TO_SDCARD_ENCRYPTED

        const val FLAG_SAVE_TO_OTHER_APPS: Int = 0b10000
        /**
         * Evaluates to 0b11110; the handler acts only on the three current-app bits.
         */
        const val FLAG_SAVE_TO_ALL: Int = FLAG_SAVE_TO_CURRENT_APP or
                FLAG_SAVE_TO_PREFERENCE or FLAG_SAVE_TO_GLOBAL_FILE or
                FLAG_SAVE_TO_SDCARD_ENCRYPTED or FLAG_SAVE_TO_OTHER_APPS
    }
}
