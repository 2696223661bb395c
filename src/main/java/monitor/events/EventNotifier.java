/*
 * Fans events out to a public listener list on the calling thread. dispatchEvent also forwards
 * each event as one string to g.a.d.h0.a.a. dispatchDoctorData works like the doctor flow: it
 * stamps DATA_DOCTOR with the event time and hands the payload id to each listener.
 */
package monitor.events;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EventNotifier {

    public List<EventListener> listeners = new ArrayList<>();

    public static class EventNotifierHolder {
        public static final EventNotifier INSTANCE = new EventNotifier();
    }


    public void dispatchEvent(String event, String value) {
        if (listeners.size() > 0) {
            for (EventListener listener : listeners) {
                listener.onEvent(event, value);
            }
        }

        // TextUtils.isEmpty is true for null or "", so event "start" with value "ok" sends
        // "start:ok", while a null value sends just "start".
        if (TextUtils.isEmpty(value)) {
            g.a.d.h0.a.a(new String[]{event});
        } else {
            g.a.d.h0.a.a(new String[]{event + ":" + value});
        }
    }

    public void dispatchDoctorData(String event, JSONObject dataObject) {
        if (listeners.size() > 0) {
            try {
                // A null payload, or one with no DATA_DOCTOR object, reaches no listener; the
                // latter throws and is printed below.
                if (null != dataObject) {
                    JSONObject doctorObject = dataObject.getJSONObject("DATA_DOCTOR");
                    doctorObject.put(event, System.currentTimeMillis());
                    int monitorId = doctorObject.optInt("DATA_ID");
                    for (EventListener listener : listeners) {
                        listener.onDataEvent(monitorId, event, dataObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public interface EventListener {
        void onDataEvent(int monitorId, String event, JSONObject originObject);

        void onEvent(String event, String value);
    }
}
