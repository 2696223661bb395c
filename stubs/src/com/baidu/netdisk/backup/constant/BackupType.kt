// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.backup.constant

//kt
enum class BackupType(@JvmField val type: Int) {
    PHOTO(1),
    VIDEO(2),
    DOCUMENT(4)
}
