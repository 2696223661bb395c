/*
 * Holds volatile flags and counters for one voice session along with its own lock object; a new
 * instance starts with state 2, no errors and maxReconnectCount 3.
 */
package voice.state;

public class VoiceState {

    public volatile boolean running;

    /**
     * 互斥锁
     */
    public volatile Object lock;

    public volatile int state;

    public volatile int errorCount;

    public volatile int reconnectCount;

    public volatile int maxReconnectCount = 3;

    public volatile boolean endOfStream;

    public volatile int testServer;

    public VoiceState() {
        this.lock = new Object();
        this.errorCount = 0;
        this.state = 2;
    }
}
