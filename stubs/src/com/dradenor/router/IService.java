/* STAND-IN of the vendor service router's service type (not served): a service is handed a context first. */
package com.dradenor.router;

import android.content.Context;

public interface IService {
    void init(Context context);
}
