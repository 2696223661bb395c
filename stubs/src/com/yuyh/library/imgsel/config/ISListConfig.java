// Stand-in for the image selector library (not served): the list page options under their shrunk setter names.
package com.yuyh.library.imgsel.config;

public class ISListConfig {
    public boolean multiSelect;
    public boolean needCrop;
    public int statusBarColor;
    public int maxNum = 9;

    public static class Builder {
        private final ISListConfig config = new ISListConfig();

        public Builder v(boolean multiSelect) { config.multiSelect = multiSelect; return this; }

        public Builder w(boolean needCrop) { config.needCrop = needCrop; return this; }

        public Builder x(int statusBarColor) { config.statusBarColor = statusBarColor; return this; }

        public Builder u(int maxNum) { config.maxNum = maxNum; return this; }

        public ISListConfig t() { return config; }
    }
}
