/*
 * Copies an ErrorCode's errno and message into a new ErrorInfo.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.Keep
import com.baidu.netdisk.external.ErrorCode

@Keep
fun ErrorCode.toErrorInfo() = ErrorInfo(this.mErrno, this.mErrmsg)
