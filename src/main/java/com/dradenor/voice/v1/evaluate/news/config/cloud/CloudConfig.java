/*
 * Cloud configuration held as public fields: a version string, per-locale native model file info,
 * and per-platform enable rules. Every nested bean is Serializable, so the tree can be serialized
 * as long as UploadFileInfo is too.
 */
package com.dradenor.voice.v1.evaluate.news.config.cloud;

import voice.upload.info.UploadFileInfo;

import java.io.Serializable;

public class CloudConfig implements Serializable {


    public String version;
    public NativeConfigsBean nativeConfigs;
    public NativeEnableBean nativeEnable;

    public static class NativeConfigsBean implements Serializable{
        public String download;
        public UploadFileInfo enusgop;
        public UploadFileInfo zhcngop;
    }

    public static class NativeEnableBean implements Serializable{
        public AndroidBean android;
        public IpadBean ipad;
        public IphoneBean iphone;

        public static class AndroidBean implements Serializable{
            public String apiLvl;
            /**
             * A boxed Integer, so an absent value stays null rather than defaulting to 0.
             */
            public Integer memory;
        }

        public static class IpadBean implements Serializable {
            public String apiLvl;
        }

        public static class IphoneBean implements Serializable {

            public String apiLvl;
        }
    }
}
