/*
 * Runs a looper thread that takes queued PCM chunks in arrival order, passes each through up to
 * two encoders writing to one shared FileOutputStream, and ends encoding on request. Producers
 * call enqueue() from their own threads and then post requestDrain() or rely on AudioRecord's
 * periodic notification, both of which lead to processChunk(). requestFinish() drains what is left
 * before endEncoding(), while requestStop() ends without draining. start() must run before any
 * request because it creates the handler, and requests made while the handler is null are dropped.
 * Which encoders exist is fixed once in the constructor from the config's cloud or native mode.
 */
package voice.recorder.impl;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.dradenor.voice.audio_source.encode.IRecordEncoder;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.v1.evaluate.Constant;

import voice.evaluate.zyb.config.RequestConfig;
import speech.evaluate.util.EvaluateUtils;
import voice.recorder.encode.CloudRecordEncoder;
import voice.recorder.encode.NoneRecordEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据编码线程：将录音数据交给编码器处理并写入文件
 */
public class EncodeThread extends HandlerThread implements AudioRecord.OnRecordPositionUpdateListener {

    /**
     * Synchronized because producers add from their own threads while the looper thread removes
     * from index 0.
     */
    public List<AudioChunk> chunks = Collections.synchronizedList(new ArrayList<AudioChunk>());

    public EncodeHandler handler;

    public IRecordEncoder encoder;

    public IRecordEncoder extraEncoder;

    public OnRecordStatusListener listener;

    public byte[] encodeBuffer;

    public RequestConfig config;

    public volatile boolean ready;

    /**
     * Opened in the constructor and handed to the encoders on every call, including endEncode.
     */
    public FileOutputStream output;


    /**
     * Needs a non-null config with a recordConfig; throws if the file cannot be opened, and
     * appends instead of truncating when isAppendRecordFile() is set.
     */
    public EncodeThread(File audioFile, int bufferSize, RequestConfig config) throws Exception {
        super("DataEncodeThread");
        this.config = config;
        if (config.recordConfig.isAppendRecordFile()) {
            output = new FileOutputStream(audioFile, true);
        } else {
            output = new FileOutputStream(audioFile);
        }
        // Scratch buffer shared by both encoders: e.g. a 1280-byte minimum buffer gives 2 * 1280 *
        // 1.25 + 7200 = 10400 bytes.
        this.encodeBuffer = new byte[(int) (2 * bufferSize * 1.25 + 7200)];
        // Cloud-only uses NoneRecordEncoder when isRecording() and CloudRecordEncoder otherwise;
        // native-only has no primary encoder and a NoneRecordEncoder extra only for the RECORDER
        // source; other modes pair CloudRecordEncoder with that same optional extra. With neither
        // encoder, chunks are removed and dropped.
        if (EvaluateUtils.isCloudOnly(config)) {
            if (config.recordConfig.isRecording()) {
                encoder = new NoneRecordEncoder();
            } else {
                encoder = new CloudRecordEncoder(this.config);
            }
        } else if (EvaluateUtils.isNativeOnly(config)) {
            if (this.config.recordConfig.sourceType == Constant.SourceTypeEnum.RECORDER) {
                extraEncoder = new NoneRecordEncoder();
            }
        } else {
            encoder = new CloudRecordEncoder(this.config);
            if (this.config.recordConfig.sourceType == Constant.SourceTypeEnum.RECORDER) {
                extraEncoder = new NoneRecordEncoder();
            }
        }
        ready = true;
    }

    public void enqueue(short[] rawData, int size) {
        // AudioChunk clones the array, so the caller may reuse its buffer at once; size is stored
        // unchecked.
        AudioChunk chunk = new AudioChunk(rawData, size);
        chunks.add(chunk);
    }

    /**
     * Handles at most one chunk per call. When both encoders exist each sees the same chunk, and
     * the primary's result is returned unless it is not positive. Drain loops continue while the
     * result is positive, so 0 from an empty queue, from no encoder or from an encoder ends them.
     */
    public final int processChunk() {
        if (!ready) {
            return 1;
        }
        if (chunks.size() > 0) {
            AudioChunk chunk = chunks.remove(0);
            if (encoder != null && extraEncoder != null) {
                int processedSize = encoder.processData(chunk, encodeBuffer, listener, output);
                int extraSize = extraEncoder.processData(chunk, encodeBuffer, listener, output);
                return processedSize > 0 ? processedSize : extraSize;
            } else if (encoder != null) {
                return encoder.processData(chunk, encodeBuffer, listener, output);
            } else if (extraEncoder != null) {
                return extraEncoder.processData(chunk, encodeBuffer, listener, output);
            }
        }
        return 0;
    }

    public Handler getHandler() {
        return handler;
    }

    public void requestStop() {
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessage(EncodeHandler.MSG_STOP_RECORD);
    }

    public void requestDrain() {
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessage(EncodeHandler.MSG_DRAIN);
    }

    public void requestFinish() {
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessage(EncodeHandler.MSG_FINISH);
    }

    public void postDealType(int type) {
        if (handler == null) {
            return;
        }
        Message message = new Message();
        message.what = EncodeHandler.MSG_POST_DEAL_TYPE;
        message.arg1 = type;
        // Put at the front of the queue so the new type applies before pending drains encode
        // further chunks.
        handler.sendMessageAtFrontOfQueue(message);
    }

    public void setListener(OnRecordStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        processChunk();
    }

    /**
     * Ends only the primary encoder, extraEncoder getting no end call, then reports onStop on the
     * looper thread.
     */
    public final void endEncoding() {
        if (!ready) {
            return;
        }
        if (encoder != null) {
            encoder.endEncode(encodeBuffer, listener, output);
        }
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public synchronized void start() {
        // startEncode runs on the caller's thread; getLooper() waits until the new thread has
        // prepared its looper, so handler is set before start() returns.
        if (encoder != null) {
            encoder.startEncode((int) config.recordConfig.sampleRate);
        }
        super.start();
        handler = new EncodeHandler(getLooper(), this);
    }


    public static class EncodeHandler extends Handler {

        public static final int MSG_FINISH = 1;

        public static final int MSG_DRAIN = 4;

        public static final int MSG_STOP_RECORD = 5;

        public static final int MSG_POST_DEAL_TYPE = 6;

        public EncodeThread eThread;

        public EncodeHandler(Looper looper, EncodeThread thread) {
            super(looper);
            eThread = thread;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DRAIN: {
                    while (eThread.processChunk() > 0) {
                    }
                    break;
                }
                case MSG_FINISH: {
                    while (eThread.processChunk() > 0) {
                    }
                    // Clears pending drains and deal-type messages so nothing runs after
                    // endEncoding; quitting the looper then ends the thread.
                    removeCallbacksAndMessages(null);
                    eThread.endEncoding();
                    getLooper().quit();
                    break;
                }
                case MSG_STOP_RECORD: {
                    // Same shutdown as MSG_FINISH without the drain, so queued chunks are never
                    // encoded.
                    removeCallbacksAndMessages(null);
                    eThread.endEncoding();
                    getLooper().quit();
                    break;
                }
                case MSG_POST_DEAL_TYPE: {
                    boolean debug = eThread.config.logEnable;
                    // Only the primary encoder takes the deal type.
                    if (eThread.encoder != null) {
                        eThread.encoder.setDealType(msg.arg1);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Copy of a block of samples plus the count of valid entries, which can be less than the array
     * length.
     */
    public class AudioChunk {

        public short[] samples;

        public int length;

        public AudioChunk(short[] samples, int length) {
            this.samples = samples.clone();
            this.length = length;
        }

        public short[] getSamples() {
            return samples;
        }

        public int getLength() {
            return length;
        }
    }
}
