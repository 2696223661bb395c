/*
 * Supplies Glide's cross-fade transition for Drawables with a chosen duration and cross-fade flag.
 * The Builder fixes the duration when it is constructed, lets the flag be changed, and its build
 * creates the factory. The factory makes one transition lazily and returns that same instance from
 * every build call.
 */
package com.baidu.homework.common.net.img.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public class DrawableCrossFadeFactory implements TransitionFactory<Drawable> {

  private final int duration;
  private final boolean isCrossFadeEnabled;

  private DrawableCrossFadeTransition resourceTransition;

  public DrawableCrossFadeFactory(int duration, boolean isCrossFadeEnabled) {
    this.duration = duration;
    this.isCrossFadeEnabled = isCrossFadeEnabled;
  }

  private Transition<Drawable> getResourceTransition() {
    // Created on first use and cached, so dataSource and isFirstResource never change the result:
    // a load from memory cache fades just like a network load.
    if (resourceTransition == null) {
      resourceTransition = new DrawableCrossFadeTransition(duration, isCrossFadeEnabled);
    }
    return resourceTransition;
  }

  @Override
  public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
    return getResourceTransition();
  }

  public static class Builder {
    /**
     * Used by the no-argument constructor, so new Builder().build() gives a 300 ms fade with
     * cross-fade enabled.
     */
    private static final int DEFAULT_DURATION_MS = 300;
    private final int durationMillis;
    private boolean isCrossFadeEnabled = true;

    public Builder() {
      this(DEFAULT_DURATION_MS);
    }

    public Builder(int durationMillis) {
      this.durationMillis = durationMillis;
    }

    public DrawableCrossFadeFactory build() {
      return new DrawableCrossFadeFactory(durationMillis, isCrossFadeEnabled);
    }

    public Builder setCrossFadeEnabled(boolean isCrossFadeEnabled) {
      this.isCrossFadeEnabled = isCrossFadeEnabled;
      return this;
    }
  }
}
