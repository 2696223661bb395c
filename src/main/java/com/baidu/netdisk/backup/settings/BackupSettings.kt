/*
 * Persists backup preferences in PersonalConfig: a Wi-Fi-only flag, plus per-category enable
 * flags, path lists and change-monitoring flags. The master on/off flag lives only in memory. Most
 * keys embed the category's numeric type code. The two category-flag setters store the value
 * first, then call the single registered listener of that kind. Registering another listener
 * replaces it, and null clears it.
 */
package com.baidu.netdisk.backup.settings

import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.constant.DocumentBackupType
import com.baidu.netdisk.config.PersonalConfig
import org.json.JSONArray

object BackupSettings {

    private var backupTypeListener: ((BackupType, Boolean) -> Unit)? = null
    private var documentTypeListener: ((DocumentBackupType, Boolean) -> Unit)? = null

    /**
     * Not persisted, so it is false again after each process start.
     */
    private var enabled  = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled() : Boolean = enabled

    private fun backupTypeEnabledKey(type: Int): String = "key_backup_type_is_enable_$type"

    private fun documentTypeKey(type: Int): String = "key_backup_document_type_$type"

    private fun backupPathsKey(type: Int): String = "key_backup_paths_$type"

    fun setWifiOnly(isWifiOnly: Boolean) {
        PersonalConfig.getInstance().putBoolean("key_backup_is_wifi_only", isWifiOnly)
    }

    fun isWifiOnly(): Boolean {
        // Defaults to true when never set, unlike the other flags here.
        return PersonalConfig.getInstance().getBoolean("key_backup_is_wifi_only", true)
    }

    fun setBackupTypeEnabled(type: BackupType, isEnabled: Boolean) {
        PersonalConfig.getInstance().putBoolean(backupTypeEnabledKey(type.type), isEnabled)
        backupTypeListener?.invoke(type, isEnabled)
    }

    fun isBackupTypeEnabled(type: BackupType): Boolean =
            PersonalConfig.getInstance().getBoolean(backupTypeEnabledKey(type.type), false)

    /**
     * Categories never set count as disabled.
     */
    fun getEnabledBackupTypes(): Set<BackupType> = BackupType.values().filter { isBackupTypeEnabled(it) }.toSet()

    fun setBackupPaths(type: BackupType, paths: List<String>) {
        // Stores the paths as a JSON array; failures are ignored
        try {
            val array = JSONArray()
            for (path in paths) {
                array.put(path)
            }
            PersonalConfig.getInstance().putString(backupPathsKey(type.type), array.toString())
        } catch (e: Throwable) {
        }
    }

    fun getBackupPaths(type: BackupType): MutableList<String> {
        val ret = mutableListOf<String>()
        // A missing key reads as "[]" and corrupt JSON is swallowed, so both give an empty list.
        val json = PersonalConfig.getInstance().getString(backupPathsKey(type.type), "[]")
        try {
            val array = JSONArray(json)
            for (index in 0 until array.length()) {
                val path = array.optString(index, "")
                // Empty entries are dropped: ["/a","","/b"] reads back as ["/a","/b"].
                if (path.isNotEmpty()) {
                    ret.add(path)
                }
            }
        } catch (e: Throwable) {
        }
        // A new list each call; editing it changes nothing stored until setBackupPaths runs.
        return ret
    }

    fun isDocumentTypeEnabled(type: DocumentBackupType): Boolean =
            PersonalConfig.getInstance().getBoolean(documentTypeKey(type.type), false)

    fun getEnabledDocumentTypes(): Set<DocumentBackupType> = DocumentBackupType.values().filter { isDocumentTypeEnabled(it) }.toSet()

    fun setDocumentTypeEnabled(type: DocumentBackupType, isEnabled: Boolean) {
        PersonalConfig.getInstance().putBoolean(documentTypeKey(type.type), isEnabled)
        // Fires even when the stored value is unchanged.
        documentTypeListener?.invoke(type, isEnabled)
    }

    fun setBackupTypeListener(listener: ((BackupType, Boolean) -> Unit)?) {
        backupTypeListener = listener
    }

    fun setDocumentTypeListener(listener: ((DocumentBackupType, Boolean) -> Unit)?) {
        documentTypeListener = listener
    }

    /**
     * 设置是否需要对应的文件变化监控
     *
     * @param type 备份类型
     * @param isMonitor 是否需要对应的文件变化监控
     */
    fun setBackupMonitorEnabled(type: BackupType, isMonitor: Boolean) {
        // Keyed by the type's toString() instead of its numeric code, so a change to that string
        // orphans stored flags.
        val key = "key_backup_monitor_type_${type}"
        PersonalConfig.getInstance().putBoolean(key, isMonitor)
    }

    /**
     * 获取是否需要对应的文件变化监控
     *
     * @param type 备份类型
     */
    fun isBackupMonitorEnabled(type: BackupType): Boolean {
        // Must match the key built in setBackupMonitorEnabled; defaults to false when unset.
        val key = "key_backup_monitor_type_${type}"
        return PersonalConfig.getInstance().getBoolean(key, false)
    }

}
