package voice.recorder.encode;

import com.dradenor.voice.audio_source.encode.IRecordEncoder;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;

import java.io.FileOutputStream;

import voice.recorder.impl.EncodeThread;

/**
 * Hands the recorded PCM on as it is (type 0, the native evaluator's data; little-endian 16 bit).
 */
public class NoneRecordEncoder implements IRecordEncoder {
    @Override
    public void setDealType(int dealType) {
    }

    @Override
    public void startEncode(int sampleRate) {
    }

    @Override
    public int processData(EncodeThread.AudioChunk audioChunk, byte[] buffer, OnRecordStatusListener listener, FileOutputStream output) {
        if (listener != null) {
            listener.onRecording(0, toBytes(audioChunk));
        }
        return audioChunk.getLength();
    }

    @Override
    public void endEncode(byte[] buffer, OnRecordStatusListener listener, FileOutputStream output) {
    }

    public static byte[] toBytes(EncodeThread.AudioChunk chunk) {
        byte[] bytes = new byte[chunk.getLength() * 2];
        for (int i = 0; i < chunk.getLength(); i++) {
            bytes[2 * i] = (byte) chunk.getSamples()[i];
            bytes[2 * i + 1] = (byte) (chunk.getSamples()[i] >> 8);
        }
        return bytes;
    }
}
