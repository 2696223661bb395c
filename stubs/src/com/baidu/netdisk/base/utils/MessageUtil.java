// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.base.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import java.util.concurrent.CopyOnWriteArraySet;

/** The SDK's in-process message bus: sendMsg delivers a Message to every registered handler. */
public final class MessageUtil {
    private static final CopyOnWriteArraySet<Handler> HANDLERS = new CopyOnWriteArraySet<>();

    public static void register(Handler handler) { if (handler != null) HANDLERS.add(handler); }
    public static void remove(Handler handler) { HANDLERS.remove(handler); }

    public static void sendMsg(int what, int arg1, int arg2, Bundle data) {
        for (Handler h : HANDLERS) {
            Message m = h.obtainMessage(what, arg1, arg2);
            m.setData(data);
            h.sendMessage(m);
        }
    }
}
