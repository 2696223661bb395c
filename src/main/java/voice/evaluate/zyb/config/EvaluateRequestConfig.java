/*
 * RequestConfig subtype adding an EvaluateCallback and an EvalFilterConfig; its protected
 * constructor passes a null Context.
 */
package voice.evaluate.zyb.config;

import com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback;

/**
 * 语音评测参数
 */
public class EvaluateRequestConfig extends RequestConfig{
    public EvaluateCallback callback;
    public EvalFilterConfig filterConfig;
    protected EvaluateRequestConfig() {
        super(null);
    }
}
