/*
 * Takes decoded frames delivered as one packed I420 ByteBuffer and slices it into Y, U and V
 * planes. It wraps the planes in a JavaI420Buffer and passes VideoFrames either to a single
 * ZybPlayerView or, in crop mode, to two views that each receive their own cropped region. Views
 * are held through weak references, so frames are dropped once a view has been collected.
 * resetView only stages a replacement view, which onFrameReceived swaps in at the start of the
 * next frame. capturePicture converts the view's last frame to RGB in native code and hands the
 * pixels to the listener on the calling thread.
 */
package com.brivolix.zybplayer;

import com.brivolix.utils.JavaI420Buffer;
import com.brivolix.utils.JniCommon;
import com.brivolix.video_render.VideoFrame;
import com.brivolix.video_render.ZybPlayerView;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

//为外层渲染准备的外部渲染回调接口
public class OuterRenderCallback {

    /**
     * Set only by setRightCropView. When true, onFrameReceived dereferences cropRightRenderView,
     * so that view must have been supplied.
     */
    private boolean useCrop;

    /**
     * Current render target. Because the reference is weak, the view is not kept alive, and frames
     * are skipped once get() returns null.
     */
    private WeakReference<ZybPlayerView> renderView;
    /**
     * Staged replacement from resetView. It stays set after the swap and is adopted again only
     * when hasResetView is raised.
     */
    private WeakReference<ZybPlayerView> tmpRenderView;
    private WeakReference<Event> playerEventListener = null;
    private WeakReference<ZybPlayerView> cropLeftRenderView;
    private WeakReference<ZybPlayerView> cropRightRenderView;

    /**
     * Volatile so that a flag raised by resetView on another thread is seen by the frame thread.
     */
    private volatile boolean hasResetView = false;

    private boolean capture;
    private String savePathWithJpgName;

    /**
     * Reference height for crop mode. Shorter frames scale both views by height / 720; for
     * example, 540 gives 0.75.
     */
    private int videoOriginHight = 720;

    private int captureId;
    private IPlayerCaptureCallBack captureCallBack;

    /**
     * Shared scratch array of Y, U and V strides for the native RGB conversion, overwritten on
     * each capture.
     */
    public int strides_capture[] = new int[3];

    /**
     * Event is optional; a null event leaves playerEventListener null.
     */
    public OuterRenderCallback(ZybPlayerView zybPlayerView, Event event){
        renderView = new WeakReference<>(zybPlayerView);
        if(event != null) {
            playerEventListener = new WeakReference<>(event);
        }
    }

    /**
     * Returns quietly when there is no listener or live view. Otherwise the callback receives the
     * RGB bytes along with the width and height of the I420 buffer, before this method returns.
     */
    public void capturePicture(int captureId, IPlayerCaptureCallBack listener) {
        if (listener == null || renderView == null || renderView.get() == null) {
            return;
        }

        VideoFrame frame = renderView.get().getLastI420Frame();
        VideoFrame.I420Buffer i420Buffer = frame.getBuffer().toI420();

        strides_capture[0] = i420Buffer.getStrideY();
        strides_capture[1] = i420Buffer.getStrideU();
        strides_capture[2] = i420Buffer.getStrideV();

        byte[] pixel = JniCommon.nativeConvertI420ToRGB(i420Buffer.getDataY(), i420Buffer.getDataU(),
                i420Buffer.getDataV(), i420Buffer.getWidth(), i420Buffer.getHeight(), strides_capture);
        listener.onCaptureResult(pixel,i420Buffer.getWidth(),i420Buffer.getHeight());
    }

    /**
     * Expects data to be packed as Y, then U, then V, with strides[0..2] as the row pitch of each
     * plane. The chroma planes span (height+1)/2 rows.
     */
    public void onFrameReceived(int errorCode, boolean isDataframe, ByteBuffer data, int width, int height, int[] strides, long pts, int rotate) {

        //不知道啥时候重置view，默认是false，且hasResetView只会在resetView中更改
        if (hasResetView && tmpRenderView != null) {
            // Adopting the staged view here keeps the swap on the frame thread, at a frame
            // boundary.
            renderView = tmpRenderView;
            hasResetView = false;
        }

        // Frames with an empty (zero-capacity) buffer are ignored.
        if (renderView == null || renderView.get() == null || !(data.capacity() > 0)) {
            return;
        }

        int strideY, strideU, strideV, unitLen_y, unitLen_u, unitLen_v;
        strideY = strides[0];
        strideU = strides[1];
        strideV = strides[2];
        // Example: height 360 with strides 640/320/320 gives Y 230400 bytes, U 57600 and V 57600,
        // for 345600 in total.
        unitLen_y = strideY * height;
        // Rounding up covers odd heights; for example, 361 rows gives 181 chroma rows.
        unitLen_u = strideU * ((height + 1) / 2);
        unitLen_v = strideV * ((height + 1) / 2);

        // Slice the Y, U and V planes out of the packed buffer
        data.position(0);
        // slice() runs from position to limit, so both must be set before each slice. The slices
        // share memory with data, and data is left limited to the end of the V plane.
        data.limit(unitLen_y);
        ByteBuffer y = data.slice();

        data.position(unitLen_y);
        data.limit(unitLen_y + unitLen_u);
        ByteBuffer u = data.slice();

        data.position(unitLen_y + unitLen_u);
        data.limit(unitLen_y + unitLen_u + unitLen_v);
        ByteBuffer v = data.slice();

        // The release callback is empty, so releasing this buffer frees nothing; the planes remain
        // backed by data.
        JavaI420Buffer i420Buffer = JavaI420Buffer.wrap(width, height, y, strideY, u, strideU, v, strideV, new Runnable() {
            @Override
            public void run() {
            }
        });

        VideoFrame frame = null, crop_frame_left = null, crop_frame_right = null;

        if (useCrop) {
            // Example: height 360 gives ratio 0.5, applied to both the left and the right view.
            if (height < videoOriginHight) {//控制变化的比例
                float ratio = height * 1.0f / videoOriginHight;
                renderView.get().setRatio(ratio);
                cropRightRenderView.get().setRatio(ratio);
            }

            int cropLeftX = renderView.get().getRenderX();
            int cropLeftY = renderView.get().getRenderY();
            VideoFrame.Buffer buffer = null;
            // A negative render origin means no crop region, so the whole frame is passed through.
            if (cropLeftX >= 0 && cropLeftY >= 0) {
                // The target size equals the crop size, so the region is cut out without being
                // resized.
                buffer = i420Buffer.cropAndScale(renderView.get().getRenderX(), renderView.get().getRenderY(),
                        renderView.get().getRenderWith(), renderView.get().getRenderHeight(), renderView.get().getRenderWith(),
                        renderView.get().getRenderHeight());
                crop_frame_left = new VideoFrame(buffer, rotate, pts);
            } else {
                crop_frame_left = new VideoFrame(i420Buffer, rotate, pts);
            }
            renderView.get().onFrame(crop_frame_left);


            int cropRightX = cropRightRenderView.get().getRenderX();
            int cropRightY = cropRightRenderView.get().getRenderY();
            if (cropRightX >= 0 && cropRightY >= 0) {
                buffer = i420Buffer.cropAndScale(cropRightRenderView.get().getRenderX(), cropRightRenderView.get().getRenderY(),
                        cropRightRenderView.get().getRenderWith(), cropRightRenderView.get().getRenderHeight(),
                        cropRightRenderView.get().getRenderWith(), cropRightRenderView.get().getRenderHeight());
                crop_frame_right = new VideoFrame(buffer, rotate, pts);
            } else {
                // crop_frame_right wraps i420Buffer directly and is released at the end of this
                // method along with crop_frame_left, so an extra reference is taken first.
                i420Buffer.retain();
                crop_frame_right = new VideoFrame(i420Buffer, rotate, pts);
            }
            cropRightRenderView.get().onFrame(crop_frame_right);
        }else{
            frame = new VideoFrame(i420Buffer, rotate, pts);
            renderView.get().onFrame(frame);
        }

        // Every frame built above is released once the view's onFrame call has returned.
        if (frame != null) {
            frame.release();
        }
        if (crop_frame_left != null) {
            crop_frame_left.release();
        }
        if(crop_frame_right != null) {
            crop_frame_right.release();
        }
    }

    /**
     * Only stages the view; renderView changes when the next frame arrives. Repeated calls before
     * that keep just the last view.
     */
    public void resetView(ZybPlayerView zybPlayerView){
        tmpRenderView = new WeakReference<>(zybPlayerView);
        hasResetView = true;
    }

    public void setCropLeftView(ZybPlayerView zybPlayerView, boolean useSingle){
        cropLeftRenderView = new WeakReference<>(zybPlayerView);
    }

    /**
     * Crop mode is switched together with supplying the right view, because crop mode reads
     * cropRightRenderView on every frame.
     */
    public void setRightCropView(ZybPlayerView zybPlayerView, boolean useCrop) {
        cropRightRenderView = new WeakReference<>(zybPlayerView);
        this.useCrop = useCrop;
    }
}
