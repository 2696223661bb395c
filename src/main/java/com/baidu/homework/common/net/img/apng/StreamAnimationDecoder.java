/*
 * Handles APNG decoding for InputStream sources by reading the whole stream into memory and
 * handing it, wrapped as a ByteBuffer, to the ByteBuffer decoder given to the constructor. handles
 * applies the same disable option and APNG signature check as that decoder but reads straight from
 * the stream. A read failure makes decode return null instead of throwing.
 */
package com.baidu.homework.common.net.img.apng;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.github.penfeizhou.animation.apng.decode.APNGParser;
import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.io.StreamReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Convert input stream to {@link FrameSeqDecoder}
 */
public class StreamAnimationDecoder implements ResourceDecoder<InputStream, FrameSeqDecoder> {
   private final ResourceDecoder<ByteBuffer, FrameSeqDecoder> byteBufferDecoder;

   public StreamAnimationDecoder(ResourceDecoder<ByteBuffer, FrameSeqDecoder> byteBufferDecoder) {
      this.byteBufferDecoder = byteBufferDecoder;
   }

   private static byte[] inputStreamToBytes(InputStream in) {
      // Reads up to 16384 bytes per call, and the output grows as needed: a 40,000-byte stream
      // takes at least three reads, for example 16384, 16384 and 7232 bytes, before read returns
      // -1.
      final int BUFFER_SIZE = 1024 * 16;
      ByteArrayOutputStream out = new ByteArrayOutputStream(BUFFER_SIZE);
      try {
         byte[] buffer = new byte[BUFFER_SIZE];
         int len;
         while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
         }
         out.flush();
      } catch (IOException e) {
         // Any partial data read before the failure is discarded.
         return null;
      }
      return out.toByteArray();
   }

   @Nullable
   @Override
   public Resource<FrameSeqDecoder> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
      byte[] bytes = inputStreamToBytes(source);
      if (bytes == null) {
         return null;
      }
      ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
      // The result is whatever the buffer decoder returns, including null when the bytes are not
      // APNG.
      return byteBufferDecoder.decode(byteBuffer, width, height, options);
   }

   @Override
   public boolean handles(@NonNull InputStream source, @NonNull Options options) {

      return !options.get(AnimationDecoderOption.DISABLE_ANIMATION_APNG_DECODER)
              &&  APNGParser.isAPNG(new StreamReader(source));
   }

}
