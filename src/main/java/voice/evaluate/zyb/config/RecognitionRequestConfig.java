/*
 * RequestConfig subtype carrying a RecognitionCallback, built from a Context passed straight to
 * the base constructor.
 */
package voice.evaluate.zyb.config;

import android.content.Context;

import com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback;

public class RecognitionRequestConfig extends RequestConfig{
    public RecognitionCallback callback;
    public RecognitionRequestConfig(Context context) {
        super(context);
    }
}
