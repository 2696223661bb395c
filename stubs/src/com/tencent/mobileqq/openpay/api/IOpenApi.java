/* STAND-IN of the QQ wallet SDK's API (billing SDK, not served): mobile QQ is never installed here, so nothing is paid. */
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {
    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);

    boolean execApi(PayApi api);

    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
