/*
 * Turns a decoded frame sequence into a static Glide Bitmap resource by rendering only its first
 * frame, index 0, and wrapping it with the bitmap pool. An IOException while rendering that frame
 * is printed and yields null instead of propagating.
 */
package com.baidu.homework.common.net.img.apng;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.github.penfeizhou.animation.decode.FrameSeqDecoder;

import java.io.IOException;

public class FrameBitmapTranscoder  implements ResourceTranscoder<FrameSeqDecoder, Bitmap> {

   private final BitmapPool bitmapPool;

   public FrameBitmapTranscoder(BitmapPool bitmapPool) {
      this.bitmapPool = bitmapPool;
   }

   @Nullable
   @Override
   public Resource<Bitmap> transcode(@NonNull Resource<FrameSeqDecoder> toTranscode, @NonNull Options options) {

      FrameSeqDecoder frameSeqDecoder = toTranscode.get();

      try {
         // BitmapResource.obtain returns null for a null bitmap, so a missing frame also yields
         // null.
         return BitmapResource.obtain(frameSeqDecoder.getFrameBitmap(0), bitmapPool);
      } catch (IOException e) {
         e.printStackTrace();
      }

      return null;
   }

}
