/*
 * Glide module that makes URL image loads fetch their data through a Volley-backed loader instead
 * of Glide's default network loader.
 */
package com.baidu.homework.common.net.img;

import com.bumptech.glide.Glide;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.integration.volley.VolleyUrlLoader;
import com.bumptech.glide.Registry;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

public class CommonAppGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        try {
            registry.replace(GlideUrl.class, InputStream.class, new VolleyUrlLoader.Factory(context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
