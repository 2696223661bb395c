/*
 * Ties the value callback to the X5 ValueCallback type and redeclares onReceiveValue.
 */
package h.a0.webkit;

import com.tencent.smtt.sdk.ValueCallback;

public interface WebValueCallback<T> extends ValueCallback<T> {

    @Override
    void onReceiveValue(T value);
}
