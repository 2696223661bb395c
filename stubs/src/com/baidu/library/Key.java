// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.library;

/** Parameter keys of the BND transfer SDK; value is the native key number. */
public enum Key {
    APP_ID(1),
    USER_AGENT(2),
    NETWORK_TYPE(3),
    DEBUG_MODE(4),
    APP_DATA_PATH(5);

    public final int value;

    Key(int value) { this.value = value; }

    public int getValue() { return value; }
}
