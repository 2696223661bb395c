/*
 * Describes one playback item, which is a raw resource id, text for speech or a URL, tagged with a
 * mode and a priority, and chains items through next into a singly linked list. The nested Builder
 * keeps head and tail so each append takes constant time. It gives each new node its own priority
 * when that is set; otherwise a node keeps the NORMAL_PRIORITY set by the no-argument constructor.
 * Consumers walk the list from getHead() through getNext().
 */
package app.audio.data;

import com.syronix.iot.union.appttsplayer.bean.AudioTtsMode;
import com.syronix.iot.union.appttsplayer.bean.AudioTtsPriority;

/**
 * ClassName       AudioPlayData
 * Description     save playdata的java类
 */
public final class AudioPlayData {

    private static final class AccessMarker {
    }
    public AudioPlayData(int rawId, AccessMarker marker) {
        this(rawId);
    }

    public static class Builder {
        public AudioPlayData head;
        public AudioPlayData tail;
        public AudioTtsPriority priority;

        public Builder() {

        }

        public AudioPlayData getHead() {
            return this.head;
        }

        /**
         * When the list is empty the new node becomes head; otherwise it is linked after tail.
         * Either way it becomes the new tail, so appending ids 1 then 2 gives head(1).next ==
         * tail(2).
         */
        public Builder appendRawId(int rawId) {
            AudioPlayData newNode = new AudioPlayData(rawId);
            if (head != null) {
                linkNext(tail, newNode);
                if (priority != null) {
                    newNode.priority = priority;
                }
            } else if (priority != null) {
                newNode.priority = priority;
                head = newNode;
            } else {
                head = newNode;
            }
            tail = newNode;
            return this;
        }

        /**
         * Appends in the same way as appendRawId, but the node is in TTS mode and carries the
         * text.
         */
        public Builder appendTts(String tts) {
            AudioPlayData newNode = new AudioPlayData(tts, AudioTtsMode.TTS);
            if (head != null) {
                linkNext(tail, newNode);
            } else {
                head = newNode;
            }
            tail = newNode;
            if (priority != null) {
                newNode.priority = priority;
            }
            return this;
        }

        /**
         * Appends in the same way, with the node in URL mode and the URL kept in the tts field.
         */
        public Builder appendUrl(String url) {
            AudioPlayData newNode = new AudioPlayData(url, AudioTtsMode.URL);
            if (head != null) {
                linkNext(tail, newNode);
            } else {
                head = newNode;
            }
            tail = newNode;
            if (priority != null) {
                newNode.priority = priority;
            }
            return this;
        }
    }

    public AudioTtsPriority priority;
    public AudioTtsMode mode;
    public String tts;
    public int rawId;
    public AudioPlayData next;
    /**
     * Refers back to this same instance and is assigned in the no-argument constructor.
     */
    public AudioPlayData self;

    public AudioPlayData getNext() {
        return next;
    }

    /**
     * Sets parent.next and returns next so calls can be chained; parent must not be null. Any node
     * that was after parent drops out of the chain.
     */
    public static AudioPlayData linkNext(AudioPlayData parent, AudioPlayData next) {
        parent.next = next;
        return next;
    }

    public int getRawId() {
        return this.rawId;
    }

    public String getTts() {
        return this.tts;
    }

    /**
     * Every other constructor delegates here, so each node starts with NORMAL_PRIORITY and self
     * set.
     */
    public AudioPlayData() {
        self = AudioPlayData.this;
        priority = AudioTtsPriority.NORMAL_PRIORITY;
    }

    public AudioPlayData(int rawId) {
        this();
        this.rawId = rawId;
        mode = AudioTtsMode.RAW_ID;
    }

    public AudioPlayData(String tts, AudioTtsMode mode, AccessMarker marker) {
        this(tts, mode);
    }

    public AudioPlayData(String tts, AudioTtsMode mode) {
        this();
        this.tts = tts;
        this.mode = mode;
    }


    @Override
    public String toString() {
        // Appends next through its own toString, so the output nests every following node to the
        // end of the chain.
        return "AudioPlayData{" +
                "priority=" + priority +
                ", mTts='" + tts + '\'' +
                ", mRawId=" + rawId +
                ", mNext=" + next +
                '}';
    }
}
