/*
 * Holds an observer list of activity state listeners and an integer level, 6 by default, read and
 * changed through accessors.
 */
package app.support;

import com.dradenor.base.ApplicationStatus;
import com.dradenor.base.ObserverList;

public class ActivityStateRegistry {
    public ObserverList<ApplicationStatus.ActivityStateListener> listeners = new ObserverList<>();
    public int level = 6;

    public ObserverList<ApplicationStatus.ActivityStateListener> getListeners() {
        return this.listeners;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
