/*
 * Declares one handler that takes a message Bundle and a Context.
 */
package com.syronix.iot.union.push;

import android.content.Context;
import android.os.Bundle;

public interface IMessageDealWith {
    void dealWith(Bundle messageInfo, Context context);
}
