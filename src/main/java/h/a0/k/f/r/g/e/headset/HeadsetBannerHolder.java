/*
 * Shows an image resource id in a banner image view looked up from the holder's view; the generic
 * bind accepts the id boxed as a Number and forwards its int value.
 */
package h.a0.k.f.r.g.e.headset;

import android.view.View;
import android.widget.ImageView;

import com.syronix.iotunion.R;

import h.a0.k.f.r.m.c.holder.TypedHolder;

public final class HeadsetBannerHolder extends TypedHolder {
    public ImageView headsetBanner;

    public HeadsetBannerHolder(View view) {
        super(view);
        ImageView imageView;
        if (view != null) {
            imageView = (ImageView) view.findViewById(R.id.iv_headset_banner);
        } else {
            imageView = null;
        }
        this.headsetBanner = imageView;
    }

    public void bind(int position, int resId) {
        ImageView imageView = this.headsetBanner;
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    @Override
    public void bind(int position, Object obj) {
        // The item must be a Number: any other type raises ClassCastException, and null raises
        // NullPointerException at intValue.
        bind(position, ((Number) obj).intValue());
    }
}
