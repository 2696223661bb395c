package com.syronix.utils

/**
 * @description GlobalBugReporterUserDataHandler
 */
public interface GlobalBugReporterUserDataHandler {

    /**
     * 添加自定义数据
     */
    public fun putUserData(key: String?, value: String?)
}
