/*
 * Holds one piece of audio bytes queued for upload, with a sequence number and a last-piece flag;
 * HttpDataUploader sets only the bytes and sends chunks in queue order.
 */
package voice.evaluate.upload;

public class DataChunk {

    private byte[] data;
    private int sequence;
    private boolean last;

    public byte[] getData() {
        return data;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isLast() {
        return last;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

}
