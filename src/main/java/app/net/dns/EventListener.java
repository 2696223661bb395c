/*
 * Callback for EventBus events; it receives the bus that posted the event along with the event
 * object.
 */
package app.net.dns;

public interface EventListener {
    void onEvent(EventBus bus, Object event);
}
