/*
 * Holds an on/off switch that starts off, a config text that starts empty, a remote config address
 * and the Context passed to its constructor.
 */
package voice.evaluate.zyb.config;

import android.content.Context;

/**
 * 控制线上ASR评测和本地引擎评测
 */
public class AsrCloudConfig {
    // 启用
    public boolean enabled = false;
    // 配置文本
    public String configText = "";
    // 使用cos控制
    public String configUrl = "https://config-bucket.example" +
            "/asr_cloud.config?q-sign-algorithm=sha1&q-ak=YOUR_SECRET_ID&q-sign-time=1640245176%3B1955605236&" +
            "q-key-time=1640245176%3B1955605236&q-header-list=host&q-url-param-list=&q-signature=YOUR_SIGNATURE";
    public Context context;

    public AsrCloudConfig(Context context) {
        this.context = context;
    }
}
