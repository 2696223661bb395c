/*
 * Holds the settings for monitoring: debug display, channel, reporting, upload target, auto start,
 * tags and a toggle callback. Instances are made only through newBuilder(), whose setters write
 * straight into one config object that build() then hands back. Unset fields keep their defaults:
 * debug and reporting off, upload and auto start on, and channel, serverUrl, toggle and tags null.
 */
package app.monitor.config;

import com.syronix.iot.union.appcommoninter.IMonitorToggle;

import java.util.List;

/**
 * 统一管理各项监控指标的展示开关
 * 名称：MonitorConfig
 */
public final class MonitorConfig {
    //是否开启展示
    private boolean debug = false;
    //渠道
    private String channel;
    //是否启用上报，默认关闭
    private boolean reportEnabled;
    //是否自动启动，默认开启
    private boolean autoStart = true;
    //IMonitorToggle,控制接口
    private IMonitorToggle toggle;
    //是否开启上传到服务器
    private boolean uploadEnabled = true;
    //服务器地址
    private String serverUrl;
    /**
     * Stored as the caller's list reference, so later changes to that list show through getTags().
     */
    private List<String> tags;
    /**
     * Always "2", because no setter writes it.
     */
    private String version = "2";

    /**
     * Private, so configs can only be created through newBuilder().
     */
    private MonitorConfig() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Each Builder owns exactly one config, and every setter mutates it in place.
         */
        private final MonitorConfig config = new MonitorConfig();

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setReportEnabled(boolean enabled) {
            config.reportEnabled = enabled;
            return this;
        }

        public Builder setUploadEnabled(boolean enabled) {
            config.uploadEnabled = enabled;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            config.serverUrl = serverUrl;
            return this;
        }

        public Builder setToggle(IMonitorToggle toggle) {
            config.toggle = toggle;
            return this;
        }

        public Builder setAutoStart(boolean autoStart) {
            config.autoStart = autoStart;
            return this;
        }

        public Builder setTags(List<String> tags) {
            config.tags = tags;
            return this;
        }

        /**
         * Returns the same instance each time, so setters called after build() still change a
         * config that is already in use.
         */
        public MonitorConfig build() {
            return config;
        }
    }

    public String getChannel() {
        return channel;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getVersion() {
        return version;
    }


    public IMonitorToggle getToggle() {
        return toggle;
    }

    public List<String> getTags() {
        return tags;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public boolean isAutoStart() {
        return autoStart;
    }
}
