/*
 * Wraps an APNG frame-sequence decoder in an APNGDrawable resource for Glide; any other decoder
 * type yields null. The drawable is built with autoplay off, and the NO_ANIMATION_BOUNDS_MEASURE
 * option decides its bounds measuring. The returned resource reports the drawable's memory size
 * for Glide's cache accounting and stops the animation when Glide recycles it.
 */
package com.baidu.homework.common.net.img.apng;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.apng.decode.APNGDecoder;
import com.github.penfeizhou.animation.decode.FrameSeqDecoder;

public class FrameDrawableTranscoder implements ResourceTranscoder<FrameSeqDecoder, Drawable> {
   @Nullable
   @Override
   public Resource<Drawable> transcode(@NonNull Resource<FrameSeqDecoder> toTranscode, @NonNull Options options) {

      final FrameSeqDecoder frameSeqDecoder = toTranscode.get();

      boolean disableBoundsMeasure = options.get(AnimationDecoderOption.NO_ANIMATION_BOUNDS_MEASURE);

      if (frameSeqDecoder instanceof APNGDecoder) {

         final APNGDrawable apngDrawable = new APNGDrawable(((APNGDecoder) frameSeqDecoder));
         // The drawable does not start playing on its own; whoever displays it has to start the
         // animation.
         apngDrawable.setAutoPlay(false);
         apngDrawable.setNoMeasure(disableBoundsMeasure);

         return new DrawableResource<Drawable>(apngDrawable) {
            @Override
            public void initialize() {
               super.initialize();
            }

            @NonNull
            @Override
            public Class<Drawable> getResourceClass() {
               // Reports the general Drawable type rather than the concrete APNG class, matching
               // the Resource<Drawable> this transcoder declares.
               return Drawable.class;
            }

            @Override
            public int getSize() {
               // Uses the drawable's frame memory rather than the encoded file size, unlike the
               // decoder resource.
               return apngDrawable.getMemorySize();
            }

            @Override
            public void recycle() {
               apngDrawable.stop();
            }
         };

      }

      return null;
   }

}
