// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.download

//kt
enum class DownloadStatus(@JvmField val value: Int) {
    INIT(1),
    WAITING(2),
    RUNNING(3),
    STOP(5),
    FAIL(6),
    FINISH(8),
    ALL(9),
    UNRESOLVED(100)
}
