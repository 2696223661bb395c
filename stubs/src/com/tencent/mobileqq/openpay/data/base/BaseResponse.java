/* STAND-IN of the QQ wallet SDK's response base (billing SDK, not served). */
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public int retCode = -1;
    public String retMsg = "";
    public String apiName = "";

    public boolean isSuccess() {
        return retCode == 0;
    }
}
