/*
 * Runs a Glide transition written for Drawables on other resource types. build asks the wrapped
 * factory for a Drawable transition and wraps it in a BitmapGlideAnimation. When Glide calls
 * transition, the subclass's getBitmap turns the resource into a Bitmap, which is put in a
 * BitmapDrawable and passed to the wrapped transition. Subclasses only supply getBitmap for their
 * type R.
 */
package com.baidu.homework.common.net.img.transition;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

/**
 * 缺省动画发器
 */
public abstract class BitmapContainerTransitionFactory<R> implements TransitionFactory<R> {
  private final TransitionFactory<Drawable> realFactory;

  public BitmapContainerTransitionFactory(TransitionFactory<Drawable> realFactory) {
    this.realFactory = realFactory;
  }

  @Override
  public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
    Transition<Drawable> transition = realFactory.build(dataSource, isFirstResource);
    // A new wrapper is made for each build call. It is an inner class so that it can reach this
    // factory's getBitmap.
    return new BitmapGlideAnimation(transition);
  }

  public abstract Bitmap getBitmap(R resource);

  /** 完成缺省动画 */
  public final class BitmapGlideAnimation implements Transition<R> {
    private final Transition<Drawable> transition;

    public BitmapGlideAnimation(Transition<Drawable> transition) {
      this.transition = transition;
    }

    @Override
    public boolean transition(R resource, ViewAdapter viewAdapter) {
      Resources resources = viewAdapter.getView().getResources();
      // The view's Resources give the BitmapDrawable its target density. getView() must return a
      // view here, or getResources throws.
      BitmapDrawable drawable = new BitmapDrawable(resources, getBitmap(resource));
      return transition.transition(drawable, viewAdapter);
    }
  }
}
