// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.external;

public enum ErrorCode {
    ERROR_DEFAULT(0, "success"),
    ERROR_UNKNOW(-1, "unknown error"),
    ERROR_PARAMS_ERROR(-2, "params error"),
    ERROR_NOT_LOGIN(-3, "not login"),
    ERROR_ACCOUNT_INVALID(-4, "account invalid"),
    ERROR_LOGIN_EXPIRED(-5, "login expired"),
    ERROR_ACCOUNT_BANNED(-6, "account banned"),
    ERROR_NETWORK_NO_CONNECTION(-7, "no network connection"),
    ERROR_WAITING_FOR_WIFI(-8, "waiting for wifi"),
    ERROR_NO_SPACE(-9, "no space"),
    ERROR_LOCAL_FILE_NOT_EXIST(-10, "local file not exist"),
    ERROR_LOCAL_FILE_IS_IMPERFECT(-11, "local file is imperfect"),
    ERROR_HAS_NO_PRIVILEGE(-12, "no privilege"),
    ERROR_FILE_SIZE_LIMIT(-13, "file size limit"),
    ERROR_FILE_NAME_ILLEGAL(-14, "file name illegal"),
    ERROR_FILE_MORE_NUMBER(-15, "too many files"),
    ERROR_UPLOAD_BY_OTHER_APP(-16, "uploading by another app"),
    ERROR_UPLOAD_FILE_COUNT_ERROR(-17, "too many files to upload");

    public final int mErrno;
    public final String mErrmsg;

    ErrorCode(int errno, String errmsg) {
        mErrno = errno;
        mErrmsg = errmsg;
    }
}
