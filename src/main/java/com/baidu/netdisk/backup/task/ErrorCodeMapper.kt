package com.baidu.netdisk.backup.task

import com.baidu.netdisk.external.ErrorCode

/**
 * Error code mapper for backup task errors.
 */
object ErrorCodeMapper {

    /**
     * Only these three errors have a state code; any other error has no entry.
     */
    val errorCodeMap: Map<ErrorCode, Int> = mapOf(
        ErrorCode.ERROR_LOGIN_EXPIRED to 2003,
        ErrorCode.ERROR_ACCOUNT_BANNED to 2001,
        ErrorCode.ERROR_NO_SPACE to 2002
    )
}
