// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.transmit

/** One upload task as the SDK hands it to the app (state 0 done, 1 running, 2 paused, -1 failed). */
class UploadTaskModel {
    var taskId: Int = 0
    var fileName: String? = null
    var fileSize: Long = 0
    var createTime: Long = 0
    var taskLocalPath: String? = null
    var taskRemotePath: String? = null
    var fsId: String? = null
    var isDir: Int = 0
    var size: Long = 0
    var offsetSize: Long = 0
    var rate: Long = 0
    var errorCode: Int = 0
    var errorMsg: String? = null
    var category: Int = 0
    var state: Int = 0
}
