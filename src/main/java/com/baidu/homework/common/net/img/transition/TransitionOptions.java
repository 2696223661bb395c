package com.baidu.homework.common.net.img.transition;

import image.loader.options.BaseTransitionOptions;

/**
 * Adds no members to BaseTransitionOptions; CHILD is the concrete subclass type.
 */
public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>,
        TranscodeType>
        extends BaseTransitionOptions<CHILD, TranscodeType> {
}
