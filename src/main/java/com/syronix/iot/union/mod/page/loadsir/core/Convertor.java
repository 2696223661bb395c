package com.syronix.iot.union.mod.page.loadsir.core;

import com.syronix.iot.union.mod.page.loadsir.callback.Callback;

/**
 * Maps a value to the callback type to show for it.
 */
public interface Convertor<T> {

    /**
     * Result is a Callback type, not an instance.
     */
    Class<? extends Callback> map(T t);
}
