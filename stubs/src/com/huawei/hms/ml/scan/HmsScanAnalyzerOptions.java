// Stand-in of the QR scan kit's decode options (the scan kit is not served).
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final boolean photoMode;

    HmsScanAnalyzerOptions(boolean photoMode) { this.photoMode = photoMode; }

    public static class Creator {
        private boolean photoMode;

        public Creator setPhotoMode(boolean photoMode) { this.photoMode = photoMode; return this; }
        public HmsScanAnalyzerOptions create() { return new HmsScanAnalyzerOptions(photoMode); }
    }
}
