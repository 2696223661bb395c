/*
 * Receives a JSON payload in a and, only when y.n() returns true, passes a Runnable to
 * g.a.d.p0.b.d.a.d. That Runnable hands the payload to each callback in the static list
 * g.a.c.a.b.a.b_3 and does nothing when the list is null. The constructor ignores its argument.
 */
package monitor.provider;

import g.a.b.b.a.b;
import g.a.d.y;
import g.a.e.g.a.i_2;

import java.util.List;

import org.json.JSONObject;

public class EventDispatchListener implements i_2 {

    public EventDispatchListener(DeviceInfoProvider deviceInfoProvider) {
    }

    @Override
    public void a(final JSONObject payload) {


        if (!y.n()) {
            return;
        }
        g.a.d.p0.b.d.a.d(new Runnable() {
            @Override
            public void run() {
                //通知对应的回调
                JSONObject pl = payload;
                List<b> list = g.a.c.a.b.a.b_3;
                if (list != null) {
                    for (b callback : list) {
                        callback.a(pl);
                    }
                }
            }
        });
    }
}
