/*
 * Turns two-finger movement into rotation steps. It keeps the slope of the line between the first
 * two pointers, and on each move it reports the change in that line's angle, plus the midpoint of
 * the two fingers, to the listener.
 */
package app.image.zoom;

import android.view.MotionEvent;

import com.syronix.iot.union.zoomimagelib.OnRotateListener;

public class RotateGestureDetector {

    public final OnRotateListener listener;
    public float previousSlope;
    public float currentSlope;
    public float firstX;
    public float firstY;
    public float secondX;
    public float secondY;

    public RotateGestureDetector(OnRotateListener listener) {
        this.listener = listener;
    }

    /**
     * Also stores both pointer positions for the midpoint passed to onRotate. A vertical line
     * (equal x) divides by zero, giving an infinite slope, which atan maps to ±90 degrees.
     */
    public final float computeSlope(MotionEvent event) {
        firstX = event.getX(0);
        firstY = event.getY(0);
        secondX = event.getX(1);
        secondY = event.getY(1);
        return ((secondY - firstY) / (secondX - firstX));
    }

    public void handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // On pointer down or up with exactly two pointers, the slope becomes a new baseline,
            // so the change in finger layout is not reported as rotation.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    previousSlope = computeSlope(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    currentSlope = computeSlope(event);
                    double firstAngle = Math.atan(currentSlope);
                    double secondAngle = Math.atan(previousSlope);
                    double degrees = Math.toDegrees(firstAngle) - Math.toDegrees(secondAngle);
                    // atan gives angles in -90..90, so a line turning past vertical jumps by
                    // nearly 180 degrees. Changes over 120 are dropped, though the baseline still
                    // moves on. Example: slope 1 to slope -1 is 45 to -45, reported as -90.
                    if (Math.abs(degrees) <= 120) {
                        listener.onRotate((float) degrees, (secondX + firstX) / 2f, (secondY + firstY) / 2f);
                    }
                    previousSlope = currentSlope;
                }
                break;
        }
    }
}
