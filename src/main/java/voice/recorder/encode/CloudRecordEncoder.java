package voice.recorder.encode;

import com.dradenor.voice.audio_source.encode.IRecordEncoder;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.FileOutputStream;

import javax.sound.sampled.AudioFormat;

import app.support.ErrorReporter;
import voice.evaluate.zyb.config.RequestConfig;
import voice.recorder.impl.EncodeThread;

/**
 * Encodes the recorded PCM to MP3 (LAME), writes it to the record file and hands it on as type 1
 * (the cloud upload's data). With deal type 1 (a reconnect reads the file) it is only written.
 */
public class CloudRecordEncoder implements IRecordEncoder {
    public final RequestConfig config;
    public LameEncoder lame;
    public volatile int dealType;

    public CloudRecordEncoder(RequestConfig config) {
        this.config = config;
    }

    @Override
    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    @Override
    public void startEncode(int sampleRate) {
        AudioFormat pcm = new AudioFormat(sampleRate, 16, config.recordConfig.channel, true, false);
        lame = new LameEncoder(pcm, 32, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
    }

    @Override
    public int processData(EncodeThread.AudioChunk audioChunk, byte[] mp3Buffer, OnRecordStatusListener listener, FileOutputStream output) {
        byte[] pcm = NoneRecordEncoder.toBytes(audioChunk);
        for (int off = 0; off < pcm.length; off += lame.getPCMBufferSize()) {
            byte[] out = new byte[lame.getMP3BufferSize()];
            int n = lame.encodeBuffer(pcm, off, Math.min(lame.getPCMBufferSize(), pcm.length - off), out);
            deliver(out, n, listener, output);
        }
        return audioChunk.getLength();
    }

    @Override
    public void endEncode(byte[] mp3Buffer, OnRecordStatusListener listener, FileOutputStream output) {
        byte[] out = new byte[lame.getMP3BufferSize()];
        deliver(out, lame.encodeFinish(out), listener, output);
        lame.close();
        try {
            output.close();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public final int deliver(byte[] out, int n, OnRecordStatusListener listener, FileOutputStream output) {
        if (n <= 0) {
            return 0;
        }
        byte[] mp3 = new byte[n];
        System.arraycopy(out, 0, mp3, 0, n);
        try {
            output.write(mp3);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        if (dealType == 0 && listener != null) {
            listener.onRecording(1, mp3);
        }
        return n;
    }
}
