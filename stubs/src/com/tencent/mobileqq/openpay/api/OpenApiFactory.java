/* STAND-IN of the QQ wallet SDK's API factory (billing SDK, not served): the API it gives finds no mobile QQ and pays nothing. */
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public final class OpenApiFactory {
    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            public boolean isMobileQQInstalled() {
                return false;
            }

            public boolean isMobileQQSupportApi(String api) {
                return false;
            }

            public boolean execApi(PayApi api) {
                return false;
            }

            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                return false;
            }
        };
    }
}
