/*
 * Packs the files from several sources into one zip archive that overwrites any existing target.
 * Each ZipSource gives a list of files, an optional base path that is stripped from entry names,
 * and an optional folder prefix. When a single file fails, the error is reported through the
 * exception tracker configured in UploadInitHelper and the remaining files are still added.
 * Failing to create, open or finish the archive makes zip return false. So true means the archive
 * was written, though it may lack entries for files that failed.
 */
package app.upload.zip;

import android.text.TextUtils;

import app.logging.upload.UploadConfig2;
import app.logging.upload.UploadInitHelper;

import com.syronix.iot.union.logupload.inter.IExceptionTrack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩日志zip
 */
public final class LogZipper {

    /**
     * @param result  待压缩的文件路径集合
     * @param zipFile 最终的压缩文件存放地址
     * @return 是否压缩成功
     */
    public static boolean zip(List<ZipSource> result, File zipFile) {
        // A null or empty source list returns false before the target file is touched.
        if (result == null || result.isEmpty()) {
            return false;
        }

        // An existing file at the target path is deleted first so the archive starts empty.
        if (zipFile.exists()) {
            zipFile.delete();
        }
        ZipOutputStream out = null;
        FileInputStream fis = null;

        try {
            // If the parent directory is missing, this throws IOException and the outer catch
            // returns false.
            zipFile.createNewFile();
            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));

            for (ZipSource source : result) {
                List<File> files = source.files;
                File basePath = source.basePath;
                String entryPrefix = source.entryPrefix;
                // Sources with a null or empty file list are skipped.
                if (files != null && files.size() > 0) {
                    // One 1 KB buffer is reused for every file in this source.
                    byte[] buffer = new byte[1024];
                    for (int i = 0; i < files.size(); i++) {
                        try {
                            // With basePath /data/logs, the file /data/logs/INFO/a.log becomes the
                            // entry INFO/a.log, and prefix dev turns that into dev/INFO/a.log. A
                            // null basePath uses only the file name.
                            File file = files.get(i);
                            //取相对basePath的路径
                            String entryName = basePath == null ? file.getName() : file.getAbsolutePath().replace(basePath.getAbsolutePath() + "/", "");
                            //前面添加一层父目录
                            if (!TextUtils.isEmpty(entryPrefix)) {
                                entryName = entryPrefix + "/" + entryName;
                            }
                            // A duplicate entry name makes putNextEntry throw ZipException, which
                            // the catch below reports before moving on to the next file.
                            out.putNextEntry(new ZipEntry(entryName));
                            // fis is shared across iterations and is closed in the finally block
                            // after each file.
                            fis = new FileInputStream(file);
                            int len;
                            // 读入文件的内容，打包到zip文件
                            while ((len = fis.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                            out.closeEntry();
                        } catch (Exception e) {
                            // Reporting only happens when both the upload config and its exception
                            // tracker are set. Otherwise, only the stack trace is printed.
                            UploadConfig2 config = UploadInitHelper.INSTANCE.getConfig();
                            if (config != null) {
                                IExceptionTrack track = config.getExceptionTrack();
                                if (track != null) {
                                    track.onException(e);
                                }
                            }
                            e.printStackTrace();
                        } finally {
                            try {
                                // A failure while closing the input stream is reported but does
                                // not stop the loop.
                                if (fis != null) {
                                    fis.close();
                                }
                            } catch (Exception e) {
                                UploadConfig2 config = UploadInitHelper.INSTANCE.getConfig();
                                if (config != null) {
                                    IExceptionTrack track = config.getExceptionTrack();
                                    if (track != null) {
                                        track.onException(e);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Closing writes the final directory, so a failure here makes the method return false.
            out.close();
            // Reaching this point means every source was processed and the archive was closed
            // without error.
            return true;
        } catch (Exception e) {
            // Failures creating, opening or finishing the archive land here, and the method returns false.
            UploadConfig2 config = UploadInitHelper.INSTANCE.getConfig();
            // Errors at archive level are reported to the tracker when one is configured, and
            // execution then falls through to return false.
            if (config != null) {
                IExceptionTrack track = config.getExceptionTrack();
                if (track != null) {
                    track.onException(e);
                }
            }
        } finally {
            try {
                if (out != null) {
                    // After a successful close above, this second close has no effect. It only
                    // matters when an exception skipped that close.
                    out.close();
                }
            } catch (IOException e) {
                UploadConfig2 config = UploadInitHelper.INSTANCE.getConfig();
                if (config != null) {
                    IExceptionTrack track = config.getExceptionTrack();
                    if (track != null) {
                        track.onException(e);
                    }
                }
            }
        }
        // Only reached after the outer catch has handled a failure.
        return false;
    }

    /**
     * One group of files to add, with its own entry naming rules.
     */
    public static class ZipSource {
        /**
         * 压缩包里面生成单独的一个文件夹
         */
        public String entryPrefix;

        /**
         * 压缩包里面文件相对路径的父路径，用zip entry name剔除此路径
         */
        public File basePath;

        /**
         * A null or empty list makes zip skip this source.
         */
        public List<File> files;

        public ZipSource(String prefix, File base, List<File> fileList) {
            this.entryPrefix = prefix;
            this.basePath = base;
            this.files = fileList;
        }
    }

}
