/*
 * Gives callers an OaidProvider that is never null. getOaidProvider uses the instance registered
 * with ServiceLocator when one exists. Otherwise it builds a fallback provider whose init and
 * preRequestPermission do nothing.
 */
package com.dradenor.oaid;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import lib.core.oaid.DefaultOaidResult;
import lib.core.service.ServiceLocator;

public class OaidHelper {
    @NonNull
    public static OaidProvider createDefaultProvider() {
        return new OaidProvider() {
            @Override
            public void init(Context context) {
            }

            @Override
            public void preRequestPermission(Activity activity, String str, String str2) {
            }

            @Override
            public void request(Context context, @NonNull OaidCallack oaidCallack) {
                // The fallback completes at once on the caller's thread with a DefaultOaidResult,
                // without any executor hop.
                oaidCallack.onComplete(new DefaultOaidResult());
            }
        };
    }

    @NonNull
    public static OaidProvider getOaidProvider() {
        OaidProvider oaidProvider = ServiceLocator.get(OaidProvider.class);
        // The fallback keeps the @NonNull contract when ServiceLocator.get returns null.
        return oaidProvider != null ? oaidProvider : createDefaultProvider();
    }
}
