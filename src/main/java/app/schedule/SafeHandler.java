/*
 * Handler bound to a given looper that catches any Exception or Error thrown while dispatching a
 * message and logs it under the tag SafeHandler instead of rethrowing it to the looper.
 */
package app.schedule;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

/**
 * 捕获消息分发中的异常和错误，防止崩溃
 */
public final class SafeHandler extends Handler {

    public SafeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(@Nullable Message msg) {
        // A null message is dropped without dispatch or logging.
        if (msg == null) {
            return;
        }
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            String errorMessage = "dispatchMessage Exception " + msg + " , " + e;
            Log.e("SafeHandler", errorMessage, e);
        } catch (Error error) {
            String errorMessage = "dispatchMessage error " + msg + " , " + error;
            Log.e("SafeHandler", errorMessage, error);
        }
    }
}
