/*
 * Specializes the bitmap-wrapping transition factory for resources that already are Bitmaps.
 */
package com.baidu.homework.common.net.img.transition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.transition.TransitionFactory;

public class BitmapTransitionFactory extends BitmapContainerTransitionFactory<Bitmap> {

  public BitmapTransitionFactory(@NonNull TransitionFactory<Drawable> realTransitionFactory) {
    super(realTransitionFactory);
  }

  @NonNull
  @Override
  public Bitmap getBitmap(@NonNull Bitmap bitmap) {
    // The resource needs no conversion, so it is returned as is and wrapped straight into a
    // BitmapDrawable.
    return bitmap;
  }
}
