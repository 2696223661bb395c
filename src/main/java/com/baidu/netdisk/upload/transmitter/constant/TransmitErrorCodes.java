/*
 * Translates integer transmit error codes into the app's ErrorCode values and into short English
 * messages. Because it implements the four code interfaces, their static constants are reachable
 * through this single class.
 */
package com.baidu.netdisk.upload.transmitter.constant;

import com.baidu.netdisk.external.ErrorCode;
import com.baidu.netdisk.upload.transmitter.PCSTransmitErrorCode;

// 错误码定义
public final class TransmitErrorCodes implements 
        PCSTransmitErrorCode, 
        NetworkExceptionCode,
        ShareLinkErrorCode,
        UploadExceptionCode {

    /**
     * 把错误码转成NetDisk定义的错误码
     */
    public static ErrorCode toErrorCode(int errorCode) {
        // Codes not listed fall through to ERROR_DEFAULT. Both 101 and 102 become
        // ERROR_NETWORK_NO_CONNECTION, and 104 also maps to ERROR_DEFAULT even though it has a
        // message below. 31041 is the only five-digit code handled, and it yields
        // ERROR_LOGIN_EXPIRED.
        switch (errorCode) {
        case 1:
            return ErrorCode.ERROR_LOCAL_FILE_NOT_EXIST;
        case 101:
        case 102:
            return ErrorCode.ERROR_NETWORK_NO_CONNECTION;
        case 103:
            return ErrorCode.ERROR_WAITING_FOR_WIFI;
        case 31041:
            return ErrorCode.ERROR_LOGIN_EXPIRED;
        case 2:
            return ErrorCode.ERROR_NO_SPACE;
        case 6:
            return ErrorCode.ERROR_LOCAL_FILE_IS_IMPERFECT;
        case 7:
            return ErrorCode.ERROR_ACCOUNT_BANNED;
        case 8:
            return ErrorCode.ERROR_FILE_NAME_ILLEGAL;
        case 9:
            return ErrorCode.ERROR_PARAMS_ERROR;
        case 10:
            return ErrorCode.ERROR_FILE_MORE_NUMBER;
        case 11:
            return ErrorCode.ERROR_FILE_SIZE_LIMIT;
        case 5:
            return ErrorCode.ERROR_HAS_NO_PRIVILEGE;
        case 4:
            return ErrorCode.ERROR_UPLOAD_BY_OTHER_APP;
        default:
            return ErrorCode.ERROR_DEFAULT;
        }
    }

    /**
     * Return error message for the given error code.
     * 
     * @param errorCode
     *            error code
     * @return the detail error message defined for the given error code,
     *         else "other unknown error"
     */
    public static String getErrorMessage(int errorCode) {
        // Only the network codes 101 to 104 have specific texts. A code such as 31041 gets the
        // generic fallback even though toErrorCode maps it.
        switch (errorCode) {
            case 101:
                return "network connect but not available";
            case 102:
                return "network not connected";
            case 103:
                return "waiting for wifi";
            case 104:
                return "network verify checking";
            default:
                return "other unknown error";
        }
    }
}
