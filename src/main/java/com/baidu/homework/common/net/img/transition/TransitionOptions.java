package com.baidu.homework.common.net.img.transition;

/**
 * Adds no members to Glide's TransitionOptions; CHILD is the concrete subclass type.
 */
public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>,
        TranscodeType>
        extends com.bumptech.glide.TransitionOptions<CHILD, TranscodeType> {
}
