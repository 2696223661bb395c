/*
 * Collects image-loading settings through chained setters and turns them into one Glide request
 * when into is called. create() returns a fresh instance, and each setter only stores a field and
 * returns that same instance, so setters may run in any order but must all come before into. into
 * picks a Fragment-scoped or view-context-scoped request and applies the error, placeholder, size,
 * decode format, scale and transition settings. It then fixes CENTER_INSIDE downsampling,
 * optionally attaches a listener that forwards the first result to the BindCallback, and starts
 * the load into the view.
 */
package com.baidu.homework.common.net.img;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class NetImg {
    private String url;
    private BitmapTransformation transformer;
    private TransitionOptions mTransitionOptions;

    private NetImg() {
    }

    private int errorImageId;
    private int defaultImageId;

    /**
     * -1 means no size override: into passes a size to Glide only when both width and height are
     * above zero, so override(0) or a negative width keeps Glide's default target sizing.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    /**
     * into maps ARGB_8888 to PREFER_ARGB_8888 and every other config to PREFER_RGB_565.
     */
    private Bitmap.Config mDecodeConfig = Bitmap.Config.RGB_565;
    private int mBitmapDensity = -1;

    private boolean resizeBitmap = true;
    /**
     * Reset to false at the start of each into call and set by whichever listener method fires
     * first, so the BindCallback gets at most one onSuccess or onError per into call even if Glide
     * calls the listener again.
     */
    private boolean isBindCallbackInvoked;
    /**
     * defaultScaleType is set on the view before loading, and only when a placeholder id is set.
     * errorScaleType is applied after onError, and only when a BindCallback is set.
     * successScaleType is turned into a Glide transform.
     */
    private ImageView.ScaleType defaultScaleType;
    private ImageView.ScaleType errorScaleType;
    private ImageView.ScaleType successScaleType;


    private BindCallback bindCallback;

   public static NetImg create() {
        return new NetImg();
    }

    /**
     * Called only when set before into; onError runs before errorScaleType is applied to the view.
     */
    public interface BindCallback {
        void onSuccess(Drawable drawable, ImageView view);

        void onError(ImageView view);
    }

    public NetImg bindCallback(BindCallback bindCallback) {
        this.bindCallback = bindCallback;
        return this;
    }


    public NetImg load(String url) {
        this.url = url;
        return this;
    }

    /**
     * Square target: override(200) requests a 200 x 200 bitmap.
     */
    public NetImg override(int width) {
        mWidth = width;//生成目标bitmap大小
        mHeight = width;//生成目标bitmap大小
        return this;
    }

    public NetImg override(int width, int height) {
        mWidth = width;//生成目标bitmap大小
        mHeight = height;//生成目标bitmap大小
        return this;
    }

    public NetImg decodeConfig(Bitmap.Config decodeConfig) {
        mDecodeConfig = decodeConfig;//转换为bitmap时解码格式
        return this;
    }

    public NetImg density(int density) {
        mBitmapDensity = density;
        return this;
    }

    public NetImg error(int errorImageId) {
        this.errorImageId = errorImageId;
        return this;
    }

    public NetImg placeholder(int defaultImageId) {
        this.defaultImageId = defaultImageId;
        return this;
    }


    public  NetImg resizeBitmap(boolean resizeBitmap) {
        this.resizeBitmap = resizeBitmap;
        return this;
    }

    public NetImg scaleTypes(ImageView.ScaleType defaultScaleType, ImageView.ScaleType errorScaleType, ImageView.ScaleType successScaleType) {
        this.defaultScaleType = defaultScaleType;
        this.errorScaleType = errorScaleType;
        this.successScaleType = successScaleType;
        return this;
    }
    /**
     * Sets only the success type and leaves any default and error types from an earlier call
     * unchanged.
     */
    public NetImg scaleTypes(ImageView.ScaleType successScaleType) {
        this.successScaleType = successScaleType;
        return this;
    }

    public NetImg transformer(BitmapTransformation imageTransformation) {
        return this;
    }

    /**
     * Sets the transition options applied to the request.
     *
     * @see com.bumptech.glide.RequestBuilder#transition
     */
    @NonNull
    @CheckResult
    public NetImg transition(@NonNull TransitionOptions transitionOptions) {
        this.mTransitionOptions = transitionOptions;
        return this;
    }


    /**
     * Set the target the resource will be loaded into.
     *
     * @param view The view to cancel previous loads for and load the new resource into.
     */

    public RequestBuilder into( final ImageView view,  Fragment fragment) {
        // Cleared here so a reused instance reports again for the new load.
        this.isBindCallbackInvoked = false;
        RequestBuilder requestBuilder;

        // A non-null fragment ties the request to the fragment's lifecycle and skips the context
        // check. Otherwise the view's context is used, and a finishing or destroyed activity makes
        // into return null without loading anything.
        if (fragment != null) {
            requestBuilder = Glide.with(fragment).load(url);
        } else {
            if (!isValidContextForGlide(view.getContext())) {
                return null;
            }

            requestBuilder = Glide.with(view.getContext()).load(this.url);
        }


        // A resource id of 0 counts as unset for both the error and the placeholder image.
        if (this.errorImageId != 0) {
            requestBuilder.error(this.errorImageId);
        }
        if (this.defaultImageId != 0) {
            if (this.defaultScaleType != null) {
                view.setScaleType(this.defaultScaleType);
            }
            requestBuilder.placeholder(this.defaultImageId);
        }


        if (transformer != null) {
            requestBuilder.transform(transformer);
        }

        if (mWidth > 0 && mHeight > 0) {
            requestBuilder.override(mWidth, mHeight);
        }

        switch (mDecodeConfig) {
            case ARGB_8888:
                requestBuilder.format(DecodeFormat.PREFER_ARGB_8888);
                break;
            case RGB_565:
            default:
                requestBuilder.format(DecodeFormat.PREFER_RGB_565);
                break;
        }


        // CENTER_CROP maps to centerCrop and CENTER_INSIDE to centerInside; any other type, such
        // as FIT_XY, falls back to fitCenter, and a null type adds no scale transform.
        if (this.successScaleType != null) {
            switch (this.successScaleType) {
                case CENTER_CROP:
                    requestBuilder.centerCrop();
                    break;
                case CENTER_INSIDE:
                    requestBuilder.centerInside();
                    break;
                default:
                    requestBuilder.fitCenter();
                    break;
            }
        }


        if (this.mTransitionOptions != null) {
            requestBuilder.transition(this.mTransitionOptions);
        }


        // 设置降采样压缩率
        requestBuilder.downsample(DownsampleStrategy.CENTER_INSIDE);

        if (this.bindCallback != null) {


            // Both methods return false, so Glide still sets the loaded or error drawable on the
            // view itself; the callback only observes the result.
            requestBuilder.listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    if (!isBindCallbackInvoked) {
                        isBindCallbackInvoked = true;
                        bindCallback.onError(view);
                        if (NetImg.this.errorScaleType != null) {
                            view.setScaleType(NetImg.this.errorScaleType);
                        }
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // A resource that is not a Drawable leaves the flag unset and sends no success
                    // callback.
                    if (!isBindCallbackInvoked && resource instanceof Drawable) {
                        isBindCallbackInvoked = true;
                        bindCallback.onSuccess((Drawable) resource, view);
                    }
                    return false;
                }
            });
        }

        requestBuilder.into(view);

        // Returned after into has already started the load, so later changes to this builder do
        // not affect that load.
        return requestBuilder;

    }

    /**
     * A null context fails. An Activity fails when finishing, or, from API 17, when destroyed. Any
     * other context passes, including a wrapper around a dead activity, since wrappers are not
     * unwrapped.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= 17) {
                if (((Activity) context).isDestroyed()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Uses the view's own context, so an invalid activity context silently skips the load.
     */
    public void into(ImageView view) {
        into(view, null);
    }






}
