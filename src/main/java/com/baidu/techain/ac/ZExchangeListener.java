/*
 * Callback interface whose single method hands the implementer one string value.
 */
package com.baidu.techain.ac;

public interface ZExchangeListener {

    void onZExchange(String zExchange);
}
