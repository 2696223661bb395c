/*
 * An interpolator whose curve can be swapped at runtime. It starts as a decelerate curve, and if
 * the delegate is set to null it returns the input unchanged, which gives linear timing.
 */
package app.image.zoom;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class DelegatingInterpolator implements Interpolator{

    public Interpolator delegate = new DecelerateInterpolator();

    public void setDelegate(Interpolator delegate) {
        this.delegate = delegate;
    }

    @Override
    public float getInterpolation(float input) {
        if(delegate!=null)
        {
            return delegate.getInterpolation(input);
        }
        return input;
    }
}
