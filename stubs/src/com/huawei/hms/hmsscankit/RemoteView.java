// Stand-in of the QR scan kit's camera scan view (the scan kit is not served): no camera, so it reports no result and no light.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;
import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
    public interface OnLightVisibleCallBack { void onVisibleChanged(boolean visible); }

    public interface OnResultCallback { void onResult(HmsScan[] result); }

    private boolean light;

    public RemoteView(Context context) { super(context); }

    public boolean getLightStatus() { return light; }

    public void switchLight() { light = !light; }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) { }

    public void setOnResultCallback(OnResultCallback callback) { }

    public void onCreate(Bundle savedInstanceState) { }

    public void onStart() { }

    public void onResume() { }

    public void onPause() { }

    public void onStop() { }

    public void onDestroy() { }

    public static class Builder {
        private Context context;

        public Builder setContext(Context context) { this.context = context; return this; }

        public Builder setBoundingBox(Rect rect) { return this; }

        public Builder setFormat(int format, int... formats) { return this; }

        public RemoteView build() { return new RemoteView(context); }
    }
}
