package com.baidu.homework.common.net.img.transition;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

/**
 * A no animation implementation of {@link com.bumptech.glide.request.transition.Transition}.
 *
 * <p>This class is thread safe.
 *
 * @param <R> The type of resource this animation can animate to.
 */
public class NoTransition<R> implements Transition<R> {
  public static final NoTransition<?> NO_ANIMATION = new NoTransition<>();

  private static final TransitionFactory<?> NO_ANIMATION_FACTORY = new NoAnimationFactory<>();

  /**
   * Casting the one shared instance to any type works because transition never touches the
   * resource.
   */
  public static <R> Transition<R> get() {
    return (Transition<R>) NO_ANIMATION;
  }

  public static <R> TransitionFactory<R> getFactory() {
    return (TransitionFactory<R>) NO_ANIMATION_FACTORY;
  }

  @Override
  public boolean transition(R current, ViewAdapter adapter) {
    // Returning false tells the caller the resource was not set here, so the caller sets it
    // directly.
    return false;
  }

  public static class NoAnimationFactory<R> implements TransitionFactory<R> {

    @Override
    public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
      return NoTransition.get();
    }
  }
}
