/*
 * Lets Glide decode APNG bytes held in a ByteBuffer into a frame-sequence decoder wrapped as a
 * Glide Resource. handles accepts the buffer only when the disable option is false and the bytes
 * parse as APNG. decode checks the format again and returns null for other data, so Glide can try
 * another decoder. The nested resource reports the buffer's byte count as its size and stops the
 * decoder on recycle.
 */
package com.baidu.homework.common.net.img.apng;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.github.penfeizhou.animation.apng.decode.APNGDecoder;
import com.github.penfeizhou.animation.apng.decode.APNGParser;
import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.io.ByteBufferReader;
import com.github.penfeizhou.animation.loader.ByteBufferLoader;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Decodes APNG data held in a {@link ByteBuffer} into a {@link FrameSeqDecoder}.
 */
public class ByteBufferAnimationDecoder implements ResourceDecoder<ByteBuffer, FrameSeqDecoder> {

    @Nullable
    @Override
    public Resource<FrameSeqDecoder> decode(@NonNull final ByteBuffer source, int width, int height, @NonNull Options options) throws IOException {
        // The loader rewinds the shared buffer to position 0 on every access, so each read starts
        // at the first byte whatever earlier reads left behind.
        ByteBufferLoader provider = new ByteBufferLoader() {
            @Override
            public ByteBuffer getByteBuffer() {
                ((Buffer) source).position(0);
                return source;
            }
        };


        if (APNGParser.isAPNG(new ByteBufferReader(source))) {
            APNGDecoder frameSeqDecoder = new APNGDecoder(provider, null);
            // Size is the encoded byte count: a 50,000-byte file reports 50000, not the memory of
            // the decoded frames.
            return new FrameSeqDecoderResource(frameSeqDecoder, source.limit());
        } else {
            return null;
        }
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) {

        return !options.get(AnimationDecoderOption.DISABLE_ANIMATION_APNG_DECODER)
                &&  APNGParser.isAPNG(new ByteBufferReader(source));

    }

    public static class FrameSeqDecoderResource implements Resource<FrameSeqDecoder> {
        private final FrameSeqDecoder decoder;
        private final int size;

        public FrameSeqDecoderResource(FrameSeqDecoder decoder, int size) {
            this.decoder = decoder;
            this.size = size;
        }

        @NonNull
        @Override
        public Class<FrameSeqDecoder> getResourceClass() {
            return FrameSeqDecoder.class;
        }

        @NonNull
        @Override
        public FrameSeqDecoder get() {
            return decoder;
        }

        @Override
        public int getSize() {
            return size;
        }

        @Override
        public void recycle() {
            // Stops the decoder's playback when Glide releases the resource.
            decoder.stop();
        }
    }
}
