package com.syronix.iot.mid.gaiable;

/**
 * Only two states, so code switching on it has no third case to handle.
 */
public enum BlueToothState {
    /**
     * Open blue tooth state.
     */
    OPEN, /**
     * Close blue tooth state.
     */
    CLOSE
}
