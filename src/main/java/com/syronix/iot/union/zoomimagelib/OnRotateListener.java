/*
 * Callback for a rotation gesture that gives the degrees and the focus point coordinates.
 */
package com.syronix.iot.union.zoomimagelib;

public interface OnRotateListener {
    void onRotate(float  degrees, float focusX, float focusY);
}
