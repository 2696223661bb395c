/*
 * Single hook taking a Bundle and a Context; PushManager.initPush copies it from PushConfig into a
 * static field.
 */
package app.push;

import android.content.Context;
import android.os.Bundle;

public interface PushInitCallback {
    void onInit(Bundle data, Context ctx);
}
