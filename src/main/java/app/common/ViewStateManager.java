/*
 * Keeps one TimeMonitor per integer id in a shared static map and creates entries lazily;
 * removeState discards an id's monitor and immediately starts a fresh one.
 */
package app.common;

import android.util.ArrayMap;

import java.util.Map;

public final class ViewStateManager {
    public static final ViewStateManager INSTANCE = new ViewStateManager();
    public static ArrayMap<Integer, TimeMonitor> viewStates = new ArrayMap();

    public final TimeMonitor getState(int iD) {
        Map<Integer, TimeMonitor> states = viewStates;
        TimeMonitor state = states != null ? states.get(iD) : null;
        // If viewStates has been set to null, each call returns a new monitor without storing it.
        if (state == null) {
            state = new TimeMonitor(iD);
            Map<Integer, TimeMonitor> current = viewStates;
            if (current != null) {
                current.put(iD, state);
            }
        }

        return state;
    }

    public final void removeState(int iD) {
        Map<Integer, TimeMonitor> states = viewStates;
        if ((states != null ? states.get(iD) : null) != null && viewStates != null) {
            viewStates.remove(iD);
        }

        this.getState(iD).start();
    }
}
