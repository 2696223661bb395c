/*
 * Holds a public list of DoctorListener callbacks and one shared instance, created when
 * DoctorNotifierHolder is first used. notifyDoctor puts the current time under the channel key in
 * the payload's DATA_DOCTOR object and reads its DATA_ID. It then passes the id, the channel and
 * the whole payload to each listener. All of this runs inside a task object that is handed to
 * another component, and the listeners come from a snapshot of the list.
 */
package monitor.doctor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DoctorNotifier {

    public List<DoctorListener> listeners = new ArrayList<>();

    public static class DoctorNotifierHolder {
        public static final DoctorNotifier INSTANCE = new DoctorNotifier();
    }


    public void notifyDoctor(final String doctorChannel, final JSONObject dataObject) {

        if(g.a.c.a.b.a.f0(listeners) || null == dataObject) {
            return;
        }

        // The task loops over this copy, so listeners added or removed after this call do not
        // change who is notified.
        final List<DoctorListener> listenersCopy = new ArrayList<>(listeners);
        g.a.a.a.a.a.d().b(new g.a.a.a.a.c() {
            @Override
            public cc.cc.aa.cc.cc.b e() {
                return cc.cc.aa.cc.cc.b.LIGHT_WEIGHT;
            }

            @Override
            public String f() {
                return "doctor";
            }

            @Override
            public void run() {
                // Any exception here, whether from a missing DATA_DOCTOR or a failing listener,
                // ends the loop quietly and notifies no further listeners.
                try {
                    JSONObject doctorObject = dataObject.getJSONObject("DATA_DOCTOR");
                    // Writes into the caller's own payload, so every listener sees this timestamp.
                    doctorObject.put(doctorChannel, System.currentTimeMillis()) ;
                    // optInt yields 0 when DATA_ID is missing or not numeric.
                    int monitorId = doctorObject.optInt("DATA_ID");
                    List<DoctorListener> notifyListeners = listenersCopy;
                    for (DoctorListener listener : notifyListeners) {
                        listener.onDoctorData(monitorId, doctorChannel, dataObject);
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    public interface DoctorListener {
        void onDoctorData(int monitorId, String doctorChannel, JSONObject originObject);
    }
}
