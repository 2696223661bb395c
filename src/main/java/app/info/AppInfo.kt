package app.info

import com.baidu.homework.base.InitApplication

object AppInfo {
    val productId: String get() = InitApplication.getAppid()
    val channelName: String get() = InitApplication.getChannel()
    val cuid: String get() = InitApplication.getCuid()
    val isDebug: Boolean get() = InitApplication.isQaOrDebug()
}
