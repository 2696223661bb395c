/*
 * Data holder describing an upload: an md5 string, a list of files and a nested gray strategy with
 * two int fields.
 */
package voice.upload.info;

import java.util.List;

public class UploadFileInfo {
    public String md5;// 文件md5值
    public List<Object> files;// 文件列表
    public GrayStrategy grayStrategy;// 灰度策略

    public static class GrayStrategy {
        public int enable;// 灰度开关
        public int value;// 灰度值
    }
}
