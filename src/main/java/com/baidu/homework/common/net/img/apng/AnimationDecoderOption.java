/*
 * Declares two per-request Glide boolean options, both false by default. One makes the APNG
 * decoders decline input; the other turns off bounds measuring on the APNG drawable.
 */
package com.baidu.homework.common.net.img.apng;

import com.bumptech.glide.load.Option;

public class AnimationDecoderOption {
    private AnimationDecoderOption() {
    }

    public static final Option<Boolean> DISABLE_ANIMATION_APNG_DECODER = Option.memory("com.baidu.homework.common.net.img.apng.AnimationDecoderOption.DISABLE_ANIMATION_APNG_DECODER", Boolean.valueOf(false));

    public static final Option<Boolean> NO_ANIMATION_BOUNDS_MEASURE = Option.memory("com.baidu.homework.common.net.img.apng.AnimationDecoderOption.DISABLE_ANIMATION_BOUNDS_MEASURE", Boolean.valueOf(false));


}
