/* STAND-IN of the native streaming SDK's Java type (not served; the engine is native): where and how a render draws. */
package com.dradenor.zms.engine_stream;

import android.view.Surface;

public class SurfaceMode {
    public int with;
    public int hight;
    public int x;
    public int y;
    public int scaleType;
    public Surface surface;
    public String tag_id;
}
