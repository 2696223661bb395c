// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.upload.chunk.convert;

/** Error number and message of an upload result (callers name them errno/errorNum/errorCode and errmsg/errorMsg). */
public final class UploadControlModel {
    public int errno;
    public String errmsg;

    public int getErrorNum() { return errno; }
    public void setErrorNum(int v) { errno = v; }
    public int getErrorCode() { return errno; }
    public String getErrorMsg() { return errmsg; }
    public void setErrorMsg(String v) { errmsg = v; }
}
