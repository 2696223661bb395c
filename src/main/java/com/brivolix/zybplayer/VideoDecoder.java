/*
 * Wraps an Android MediaCodec H.264 ("video/avc") decoder behind a byte-array API. The static
 * checks decide whether the device may use hardware decoding, based on exact manufacturer/model
 * lists and the SDK level. Open configures the codec with two codec-specific-data buffers, without
 * an output Surface, and allocates the copy buffers. PushData then queues compressed input, and
 * GetData polls for a decoded frame, converting semi-planar output to planar. Open must succeed
 * before PushData or GetData.
 */
package com.brivolix.zybplayer;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoDecoder {
    private MediaCodec decoder = null;
    /**
     * Non-null only between a successful Open and Close; PushData treats it as the "opened" flag.
     */
    private ByteBuffer[] mInputBuffers;
    private MediaCodec.BufferInfo mBufferInfo;
    private final String MIME_TYPE = "video/avc";
    /**
     * 10 ms wait for both input and output dequeues.
     */
    private long DEFAULT_TIMEOUT_US = 10000;
    /**
     * Raw output copy area of width*height*3 bytes, twice the 1.5 bytes per pixel of 4:2:0 output.
     */
    private byte []yuvData = null;
    /**
     * Planar conversion target, allocated on first use at width*height*3/2 bytes and reused
     * afterwards.
     */
    private byte []yuv420pData = null;
    /**
     * Output format cached at the first decoded frame and reused from then on.
     */
    private MediaFormat mediaFormat = null;
    private int mWidth = 0;
    private int mHeight = 0;


    /**
     * Compares exact, case-sensitive Build.MANUFACTURER and Build.MODEL pairs; true rules out
     * hardware decoding.
     */
    public static boolean IsInAndriodHardwareBlacklist() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if (manufacturer.compareTo("Meizu") == 0 &&  model.compareTo("m2") == 0) {
            return true;
        }

        if (manufacturer.compareTo("Meizu") == 0 &&  model.compareTo("M351") == 0) {
            return true;
        }


        if (manufacturer.compareTo("HUAWEI") == 0 && model.compareTo("SUR-TL01H") == 0) {
            return true;
        }

        if (manufacturer.compareTo("Xiaomi") == 0 && model.compareTo("MI 4W") == 0) {
            return true;
        }

        if (manufacturer.compareTo("HUAWEI") == 0 && model.compareTo("HUAWEI TAG-AL00") == 0) {
            return true;
        }

        if (manufacturer.compareTo("samsung") == 0 && model.compareTo("SM-G9250") == 0) {
            return true;
        }

        //coolpad
        if (manufacturer.compareTo("Coolpad") == 0 && model.compareTo("Coolpad 8720L") == 0) {
            return true;
        }

        //GT-I9500
        if (manufacturer.compareTo("samsung") == 0 && model.compareTo("GT-I9500") == 0) {
            return true;
        }

        if (manufacturer.compareTo("BBK") == 0 && model.compareTo("vivo X5L") == 0){
            return true;
        }

        return false;
    }


    
    /**
     * Consulted only on SDK levels below 18, where listed devices stay usable.
     */
    public static boolean IsInAndriodHardwareWhitelist() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        //GT-I9152
        if (manufacturer.compareTo("samsung") == 0 && model.compareTo("GT-I9152") == 0) {
            return true;
        }

        //HUAWEI_P6-C00
        if (manufacturer.compareTo("HUAWEI") == 0 && model.compareTo("HUAWEI P6-C00") == 0) {
            return true;
        }

        return false;
    }


    /**
     * Blacklisted devices are rejected at any SDK level. Below SDK 18, a device must also be
     * whitelisted; for example, an SDK 17 device that is not listed returns false.
     */
    public static boolean isCodecUsableDecoder() {
        String info = "manufacturer=" + Build.MANUFACTURER + " model=" + Build.MODEL;
        
        boolean usable = true;

        //blacklist
        if (false == usable || IsInAndriodHardwareBlacklist()) {
            usable = false;
        }

        //whitelist
        if (Build.VERSION.SDK_INT < 18 && !IsInAndriodHardwareWhitelist()) {
            usable = false;
        }

        return usable;
    }
    
    public VideoDecoder() {
    }

    /**
     * mInputBuffers is cleared even if stop or release throws, so PushData stops queueing
     * afterwards.
     */
    public void Close() {
        if (decoder != null) {
            try {
                decoder.stop();
                decoder.release();
                decoder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mInputBuffers = null;
        }

    }

    /**
     * Drops pending input and output inside the codec; the cached mediaFormat is kept.
     */
    public void Flush() {
        if (decoder != null) {
            decoder.flush();
        }
    }

    /**
     * Returns 0 with the frame in the caller's YUVData. Returns -1 on timeout, on status indices
     * such as a format change, on an empty buffer, or on any exception. The returned array is
     * internal and is overwritten by the next call.
     */
    public int GetData(YUVData yuvData) {
        try {
            ByteBuffer outputBuffer = null;
            int index = decoder.dequeueOutputBuffer(mBufferInfo, DEFAULT_TIMEOUT_US);

            if (index < 0) {
                return -1;
            }

            if (mBufferInfo.size > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    outputBuffer = decoder.getOutputBuffer(index);
                } else {
                    outputBuffer = decoder.getOutputBuffers()[index];
                }
            } else {
                // Empty output buffers are handed back at once so the codec can reuse them.
                decoder.releaseOutputBuffer(index, false);
                return -1;
            }


            if (outputBuffer != null) {
                outputBuffer.position(mBufferInfo.offset);
                outputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
                // The destination index equals the source offset. The parameter yuvData shadows
                // the field, so this.yuvData is the internal array.
                outputBuffer.get(this.yuvData, mBufferInfo.offset, mBufferInfo.size);
                yuvData.data = this.yuvData;
                yuvData.size = mBufferInfo.size;
                if (mediaFormat == null) {
                    mediaFormat = decoder.getOutputFormat();
                }
                // Semi-planar output is converted to planar. Other color formats are returned raw,
                // with size taken from BufferInfo.
                int colorFormat = mediaFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                    if (yuv420pData == null) {
                        yuv420pData = new byte[mWidth * mHeight * 3 / 2];
                    }
                    NV12ToNV21(this.yuvData, yuv420pData);
                    yuvData.data = yuv420pData;
                    yuvData.size = yuvData.data.length;
                }
                yuvData.timestamp = mBufferInfo.presentationTimeUs;
                // Released without rendering, because no Surface was configured.
                decoder.releaseOutputBuffer(index, false);
                outputBuffer.clear();
                return 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    /*
     * Copies the Y plane and splits the interleaved chroma plane
     * into separate U and V planes (I420 layout).
     */
    public void NV12ToNV21(byte[] nv12, byte[] nv21)
    {
        int y_len = mWidth *mHeight;
        System.arraycopy(nv12, 0, nv21, 0, y_len);
        for (int nvCur = 0, planeCur = 0;
             nvCur < y_len/2;
             nvCur += 2, planeCur++) {
            nv21[y_len + planeCur] = nv12[y_len + nvCur];
            nv21[y_len*5/4 + planeCur] = nv12[y_len + nvCur + 1];
        }
    }


    /**
     * hdrInfo0 and hdrInfo1 become csd-0 and csd-1, which for AVC carry the SPS and PPS. Returns 0
     * on success and -1 if codec creation throws IOException; other exceptions propagate.
     */
    public int Open(int width, int height, byte []hdrInfo0, byte []hdrInfo1) {
        int ret = -1;
        try {
            decoder = MediaCodec.createDecoderByType(MIME_TYPE);
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(hdrInfo0));
            mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(hdrInfo1));
            if (Build.VERSION.SDK_INT == 16) {
                mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
            }
            decoder.configure(mediaFormat, null, null, 0);
            decoder.start();
            mInputBuffers = decoder.getInputBuffers();
            mWidth = width;
            mHeight = height;
            mBufferInfo = new MediaCodec.BufferInfo();
            // mWidth and mHeight set here also size the planar buffer and the conversion loop.
            yuvData = new byte[width * height * 3];
            ret = 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns 0 without queueing when the decoder is not open. Returns -1 when no input slot frees
     * up within the timeout, so the caller can retry. The whole array (data.length bytes) is
     * copied.
     */
    public int PushData(byte[] data, int size, long timestamp) {
        if (mInputBuffers == null) {
            return 0;
        }
        ByteBuffer inputBuffer = null;
        int index = decoder.dequeueInputBuffer(DEFAULT_TIMEOUT_US);
        if (index >= 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inputBuffer = decoder.getInputBuffer(index);
            } else {
                inputBuffer = decoder.getInputBuffers()[index];
            }
            if (inputBuffer != null) {
                // clear() resets position to 0 so the put writes from the start of the slot.
                inputBuffer.clear();
                inputBuffer.put(data, 0 ,data.length);
                decoder.queueInputBuffer(index, 0, data.length ,timestamp, 0);
            }

            return 0;
        } else {
            return -1;
        }
    }
}
