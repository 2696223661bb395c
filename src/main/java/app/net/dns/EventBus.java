/*
 * Delivers each posted event synchronously, on the posting thread, to every registered listener in
 * registration order.
 */
package app.net.dns;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    /**
     * The copy-on-write list lets listeners be added during a post without a
     * ConcurrentModificationException. A running post iterates the snapshot taken when it began,
     * and a listener added twice is called twice.
     */
    public final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }
    
    public void post(Object event) {
        for (EventListener listener : listeners) {
            listener.onEvent(this, event);
        }
    }
}
