// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.backup.constant

//kt
enum class DocumentBackupType(@JvmField val type: Int) {
    WORD(1),
    EXCEL(2),
    PPT(4),
    PDF(8),
    TXT(16)
}
