/*
 * Loads images into ImageViews through Glide with several presets: plain center-inside,
 * circle-cropped, rounded-corner and rounded-with-border. It also has a background download that
 * hands a decoded Bitmap to a callback. The view-loading methods all reach isContextDestroyed,
 * either directly or through the method they delegate to, and do nothing when the context is null
 * or a destroyed Activity. The bordered variants share GlideRoundTransform, and the profile loader
 * sits on top of the default-border URL loader.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.bumptech.glide.Priority;
import com.syronix.iotunion.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageLoader {
    /**
     * Returns without loading if the context is gone, the URL is null or empty, or the view is
     * null. Otherwise it decodes the image as a Bitmap, caches both source and transformed data on
     * disk, scales it to fit inside the view without cropping, and cross-fades it in.
     */
    public static void loadImage(final Context context, final String imageUrl, final ImageView imageView) {
        if (isContextDestroyed(context)) return;
        if (TextUtils.isEmpty(imageUrl)) return;
        if (imageView == null) return;

        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerInside()
                    .priority(Priority.NORMAL))
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Crops the image to a circle and shows the given drawable while loading; animation is turned
     * off so the placeholder is replaced directly by the result.
     */
    public static void loadImageWithPlaceholder(final Context context, final String imageUrl, final ImageView imageView, int placeholderDrawable) {
        if (isContextDestroyed(context)) return;
        // Any exception thrown while building or starting the request is caught and ignored,
        // leaving the view as it was.
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                            .placeholder(placeholderDrawable)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .priority(Priority.NORMAL))
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * Rounds all corners by cornerRadius with zero margin; no disk cache strategy is set, so
     * Glide's default applies.
     */
    public static void loadRoundedResource(final Context context, final Integer resource, int cornerRadius, final ImageView imageView) {
        if (isContextDestroyed(context)) return;

        Glide.with(context)
                .load(resource)
                .apply(new RequestOptions()
                        .transform(new RoundedCornersTransformation(cornerRadius, 0))).into(imageView);
    }

    public static void loadRoundedBitmap(final Context context, final Bitmap bitmap, int cornerRadius, final ImageView imageView) {
        if (isContextDestroyed(context)) return;

        Glide.with(context)
                .load(bitmap)
                .apply(new RequestOptions()
                        .transform(new RoundedCornersTransformation(cornerRadius, 0)))
                .into(imageView);
    }

    /**
     * Center-crops first and then rounds, so the corners are cut from the cropped image that fills
     * the view rather than from the source.
     */
    public static void loadRoundedUrl(final Context context, final String url, int placeholderResId, int cornerRadius, final ImageView imageView) {
        if (isContextDestroyed(context)) return;

        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                        .placeholder(placeholderResId)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * Delegates with a white border whose width is ScreenUtil.dp2px of 1.0; the context check
     * happens in the delegate.
     */
    public static void loadBorderedResource(final Context context, final int resource, int cornerRadius, final ImageView imageView) {
        int bw = ScreenUtil.dp2px(context, 1.0F);
        String borderColor = "#ffffff";
        loadBorderedResourceWithColor(context, resource, cornerRadius, borderColor, bw, imageView);
    }

    /**
     * Center-crops and then hands the result to GlideRoundTransform, which rounds the corners and
     * strokes the border; borderColor must be a string Color.parseColor accepts, or drawing
     * throws.
     */
    public static void loadBorderedResourceWithColor(final Context context, final int resource, int cornerRadius, final String borderColor, final int borderWidth, final ImageView imageView) {
        if (isContextDestroyed(context)) return;
        RequestOptions reqOpts = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop(), new GlideRoundTransform(context, cornerRadius, borderColor, borderWidth))
                .dontAnimate();

        Glide.with(context)
                .load(resource)
                .apply(reqOpts)
                .into(imageView);
    }

    /**
     * Applies the same default white border as loadBorderedResource, but to an image loaded from a
     * URL.
     */
    public static void loadBorderedUrl(final Context context, final String url, int placeholderResId, int cornerRadius, final ImageView imageView) {
        int bw = ScreenUtil.dp2px(context, 1.0F);
        String borderColor = "#ffffff";
        loadBorderedUrlWithColor(context, url, placeholderResId, cornerRadius, borderColor, bw, imageView);
    }

    /**
     * The placeholder drawable also serves as the error image, so a failed load keeps showing it.
     */
    public static void loadBorderedUrlWithColor(final Context context, final String url, int placeholderResId, int cornerRadius, final String borderColor, final int borderWidth, final ImageView imageView) {
        if (isContextDestroyed(context)) return;
        RequestOptions reqOpts = new RequestOptions()
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop(), new GlideRoundTransform(context, cornerRadius, borderColor, borderWidth))
                .dontAnimate();

        Glide.with(context)
                .load(url)
                .apply(reqOpts)
                .into(imageView);
    }

    /**
     * Loads a profile picture with the default-border rounding and the default profile drawable as
     * both placeholder and error image.
     */
    public static void loadProfileImage(final Context context, final String url, int cornerRadius, final ImageView imageView) {
        loadBorderedUrl(context, url, R.drawable.ic_default_profile, cornerRadius, imageView);
    }

    /**
     * Treats a null context as destroyed. For an Activity, it asks isDestroyed on API 17 and above
     * and assumes the Activity is alive below that. Any other kind of context counts as alive.
     */
    public static boolean isContextDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return ((Activity) context).isDestroyed();
            }
            return false;
        }
        return false;
    }

    /**
     * Receives the result of loadBitmapInBackground; both methods are called on the worker thread,
     * not the main thread, so any UI work in them has to be posted back.
     */
    public interface LoadCallback {
        void onSuccess(Bitmap bitmap);
        void onError(int errorCode);
    }

    // Load Bitmap in background
    public static void loadBitmapInBackground(Context context ,final String url, final LoadCallback callback) {
        // Runs on a new thread because submit().get() blocks until Glide has fetched the file into
        // its disk cache.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    File bitmapFile = Glide.with(context)
                            .downloadOnly()
                            .load(url)
                            .submit()
                            .get();
                    // The first pass with inJustDecodeBounds reads only the dimensions, without
                    // allocating pixels.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(bitmapFile.getAbsolutePath(), options);
                    // Images over three million pixels are decoded at half width and half height.
                    // For example, 2000x2000 is 4,000,000 pixels and comes out as 1000x1000, while
                    // 1920x1080 is 2,073,600 pixels and stays full size.
                    if (options.outWidth * options.outHeight > 3000000) {
                        options.inSampleSize = 2;
                    }
                    options.inJustDecodeBounds = false;
                    // RGB_565 stores two bytes per pixel and drops alpha, halving memory compared
                    // with ARGB_8888.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap originalBitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath(), options);


                    if (callback != null) {
                        callback.onSuccess(originalBitmap);
                    }
                } catch (Throwable e) {
                    // Any failure, including a download error or an interrupted wait, is reported
                    // as error code -1.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(-1);
                    }
                }
            }
        }).start();
    }
}
