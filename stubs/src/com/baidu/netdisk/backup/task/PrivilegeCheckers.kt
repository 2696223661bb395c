// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.backup.task

import com.baidu.netdisk.external.ErrorCode

/** Whether the account may back up a type (the vendor asks its servers; here every type is allowed). */
interface IPrivilegeChecker {
    fun check(): Int
}

object DefaultPrivilegeChecker : IPrivilegeChecker {
    override fun check(): Int = ErrorCode.ERROR_DEFAULT.mErrno
}

object VideoPrivilegeChecker : IPrivilegeChecker {
    override fun check(): Int = ErrorCode.ERROR_DEFAULT.mErrno
}
