/*
 * Wraps the legacy android.hardware.Camera for a scanning preview. openAndConfigure opens the
 * camera, sets picture size, continuous focus and NV21 preview format, and attaches the surface.
 * startPreview then starts streaming, and requestOneFrame arms a one-shot callback that hands a
 * single frame to a Handler. Camera, cached parameters, preview flag, zoom and torch state are
 * instance fields shared by mostly synchronized methods. Flash and zoom changes read the camera's
 * parameters, edit them and write them back, and stopPreview and release undo preview and open in
 * turn.
 */
package app.bind.qr;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import app.common.log.Logger2;

import java.util.Collection;
import java.util.List;

public class CameraController {
    /**
     * Null until open or openAndConfigure and again after release; most methods do nothing while
     * it is null.
     */
    public Camera camera = null;
    /**
     * Cached by openAndConfigure and refreshed by requestOneFrame. findZoomIndex reads its zoom
     * ratios, so it must be set before any zoom lookup; open does not fill it.
     */
    public Camera.Parameters parameters = null;
    /**
     * Guards startPreview and stopPreview against repeats and gates requestOneFrame; release also
     * clears it.
     */
    public boolean previewing = false;
    /**
     * One callback instance is reused for every frame request; only its handler changes.
     */
    public final PreviewFrameCallback frameCallback = new PreviewFrameCallback();
    /**
     * Stored by setZoomLevel and returned by getZoomLevel; the camera's zoom is set only in
     * requestOneFrame, from its argument.
     */
    public int zoomLevel = 0;
    /**
     * Last requested state from setFlash or setTorchEnabled, not read back from the camera;
     * isFlashEnabled queries the camera instead.
     */
    public boolean torchEnabled= false;
    public boolean isFlashEnabled() {
        return isFlashOn(camera);
    }

    public synchronized boolean isOpened() {
        return camera != null;
    }

    /**
     * Opens the default camera only if none is open, then writes its current parameters back
     * unchanged. The parameters field is left untouched.
     */
    public synchronized void open() {
        if (camera == null) {
            camera = Camera.open();
        }
        Camera.Parameters parameters = camera.getParameters();
        camera.setParameters(parameters);
    }

    /**
     * Any camera already held is released first, which also resets the previewing flag.
     */
    public synchronized void openAndConfigure(SurfaceHolder holder, Rect previewRect) throws Exception {
        if (camera != null) {
            release();
        }

        camera = Camera.open();
        parameters = camera.getParameters();

        setMaxPictureSize(parameters);
        // 自动连续对焦
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        //流模式，数据格式
        parameters.setPreviewFormat(ImageFormat.NV21);//预览回调数据
        // setPreviewDisplay may throw an IOException, hence the throws clause.
        camera.setPreviewDisplay(holder);
        // Rotates only the on-screen preview by 90 degrees; frame bytes passed to the callback
        // keep the sensor orientation.
        camera.setDisplayOrientation(90);

        camera.setParameters(parameters);
    }

    public boolean isTorchEnabled() {
        return torchEnabled;
    }

    public void setTorchEnabled(boolean torchEnabled) {
        this.torchEnabled = torchEnabled;
    }

    /**
     * Only records the level, and only while a camera is open.
     */
    public synchronized void setZoomLevel(int level) {
        if (camera == null) {
            return;
        }
        zoomLevel = level;
    }

    /**
     * Picks a size without comparing areas. With 4000x3000 listed before 1920x1080 it takes
     * 4000x3000, the first with non-negative sides. An empty list leaves 0x0.
     */
    public final synchronized void setMaxPictureSize(Camera.Parameters parameters){
        int width=0,height=0;
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        if (supportedPictureSizes.size() > 1) {
            // 取第一个宽高都不为负的尺寸
            for (Camera.Size size : supportedPictureSizes) {
                if (size.width >= 0 && size.height >= 0) {
                    width = size.width;
                    height = size.height;
                    break;
                }
            }
        } else if (supportedPictureSizes.size() == 1) {
            for (Camera.Size size : supportedPictureSizes) {
                width = size.width;
                height = size.height;
            }
        }
        parameters.setPictureSize(width, height);
    }
    public synchronized Camera.Parameters getParameters2() {
        return camera == null ? null : camera.getParameters();
    }
    /**
     * Only edits the given object; the caller must pass it to Camera.setParameters, as setFlash
     * does. If no wanted mode is supported, the mode is left as it was.
     */
    public synchronized void applyFlashMode(Camera.Parameters parameters, boolean on){

        List<String> modes = parameters.getSupportedFlashModes();
        String flashMode;
        if (on) {
            // Torch is tried before on, so a device supporting both gets torch.
            flashMode = findSupportedValue("flash mode", modes,
                    Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_ON);
        } else {
            flashMode = findSupportedValue("flash mode", modes,
                    Camera.Parameters.FLASH_MODE_OFF);
        }
        if (flashMode != null) {
            if (!flashMode.equals(parameters.getFlashMode())) {
                String log = "Setting flash mode to " + flashMode;
                parameters.setFlashMode(flashMode);
            } else {
                String log = "Flash mode already set to " + flashMode;
            }
        }
    }
    public synchronized int getZoomLevel() {
        if (camera == null) {
            return 0;
        }
        return zoomLevel;
    }
    /**
     * 查看摄像头闪光灯状态
     */
    public synchronized boolean isFlashOn(Camera camera) {
        // Both on and torch count as lit; any other or null mode gives false.
        if (camera == null || camera.getParameters() == null) {
            return false;
        }

        String flashMode = camera.getParameters().getFlashMode();
        return flashMode != null
                && (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)
                || Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode));
    }

    /**
     * Records the requested state even when parameters come back null and nothing is applied.
     */
    public synchronized void setFlash(Camera camera,boolean on) {
        if (camera != null) {
            this.torchEnabled = on;
            Camera.Parameters parameters = camera.getParameters();
            if(parameters != null) {
                applyFlashMode(parameters, on);
                camera.setParameters(parameters);
            }
        }
    }
    /**
     * Writes to the camera only when the requested state differs from the current one; failures
     * are printed and swallowed.
     */
    public synchronized void toggleFlash(boolean enable) {
        try {
            if(camera != null)
             {
                 if (enable != isFlashOn(camera))
                 {
                     setFlash(camera,enable);
                 }
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void startPreview() {
        if (camera == null || previewing) {
            return;
        }

        camera.startPreview();
        previewing = true;
    }

    public synchronized void stopPreview() {
        if (camera == null || !previewing) {
            return;
        }

        // The one-shot callback is removed before stopping and the handler cleared after, so no
        // pending frame request outlives the stop.
        camera.setOneShotPreviewCallback(null);

        camera.stopPreview();

        frameCallback.setHandler(null);
        previewing = false;
    }

    /**
     * Only the camera and the previewing flag are reset; the cached parameters, zoom and torch
     * fields keep their values.
     */
    public synchronized void release(){
        if (camera != null) {
            camera.release();
            camera=null;
            previewing = false;
        }
    }

    /**
     * Returns the first of values, in the order given, that supported contains; null if none match
     * or supported is null.
     */
    public static String findSupportedValue(String message, Collection<String> supported, String... values) {
        if (supported == null) return null;
        for (String value : values) {
            if (supported.contains(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Does nothing unless a camera is open and previewing. The zoom argument shadows the field:
     * exactly 1 leaves the camera's zoom alone, and any other value is mapped through
     * findZoomIndex. Failures are logged, not thrown.
     */
    public synchronized void requestOneFrame(Handler handler,double zoomLevel) {
        try {
            if (camera != null && previewing) {
                // The handler is set before the callback is armed so the first frame has a target.
                frameCallback.setHandler(handler);
                if (camera.getParameters().isZoomSupported()) {
                    if (zoomLevel != 1) {//调用者设置了缩放
                        // Refreshes the parameters field from the camera. The zoom is sent
                        // before the one-shot callback is armed.
                        parameters = camera.getParameters();
                        parameters.setZoom(findZoomIndex(zoomLevel));
                        camera.setParameters(parameters);
                    }
                }
                camera.setOneShotPreviewCallback(frameCallback);
            }
        } catch (Exception e) {
            Logger2.log("CameraOperation callbackFrame", e.getMessage());
        }
    }
    /**
     * Ratios are hundredths of magnification, so the level is scaled by 100. With ratios 100, 150,
     * 200, 300 and level 1.8, the top rounds to 3, and 150 <= 180 <= 200 returns index 2. A level
     * of 3.5 returns 3 directly.
     */
    public synchronized int findZoomIndex(double qrZoomLevel) {
        List<Integer> parameters2 = parameters.getZoomRatios();
        if (!(qrZoomLevel >= (float) Math.round(parameters2.get(parameters2.size() - 1) / 100.0F))) {
            for (int i = 1; i < parameters2.size(); i++) {
                if ((parameters2.get(i) >= (qrZoomLevel * 100)
                        && parameters2.get(i - 1) <= (qrZoomLevel * 100))) {
                    return i;
                }
            }
            // Returned when no neighbouring pair brackets the level: the first index for a level
            // below the first ratio, otherwise the last index.
            return (qrZoomLevel * 100) < parameters2.get(0) ? 0 : parameters2.size() - 1;
        } else {
            return parameters2.size() - 1;
        }
    }

    /**
     * Posts one preview frame to the handler and then drops it, so each requestOneFrame yields at
     * most one message.
     */
    public static class PreviewFrameCallback implements Camera.PreviewCallback {
        public Handler handler;

        public void setHandler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (this.handler != null) {
                try {
                    // what is 0, arg1 and arg2 are the preview width and height, and obj holds the
                    // frame bytes in the preview format.
                    Message message = this.handler.obtainMessage(0, camera.getParameters().getPreviewSize().width, camera.getParameters().getPreviewSize().height, data);
                    message.sendToTarget();
                    // Cleared only after a successful send; if building the message throws, the
                    // handler stays set.
                    this.handler = null;
                } catch (Exception e) {
                    Logger2.log("CameraOperation", e.getMessage());
                }
            }

        }
    }
}
