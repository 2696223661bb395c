/*
 * Packs a list of files into one archive in one of two ways. gzipFiles writes a tar archive at
 * gzPath, streams that tar through GZIP into gzPath plus ".gz", then deletes the tar in its
 * finally block. zipFilesEncrypted adds the files to a zip4j archive at zipFullPath plus ".gz",
 * AES-encrypted only when a password is given. Both return false on an empty list, skip entries
 * with an empty path or no file on disk, and log failures to Android Log and Logger2 before
 * returning false.
 */
package app.common;

import android.text.TextUtils;
import android.util.Log;

import app.common.log.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import net.lingala.zip4j.ZipFile;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public class CompressUtils {

    /**
     * 文件压缩，先打包为zip再gzip
     * @param files 压缩文件列表
     * @param gzPath 压缩文件全路径
     *
     * @return 是否压缩成功
     */
    public static boolean gzipFiles(List<File> files, String gzPath) {
        int len = files.size();
        // An empty list returns false before any file is opened, written or deleted.
        if (len <= 0) {
            return false;
        }


        // One 1024-byte buffer serves both the tar copy loop and the gzip copy loop below.
        byte[] buffer = new byte[1024]; // 内容缓存


        File[] originFiles = new File[len];
        files.toArray(originFiles);
        try {
            //原始文件zip全路径
            String zipPath = gzPath;

            //存放至zip文件中
            try (FileOutputStream fos = new FileOutputStream(zipPath);
                 TarArchiveOutputStream zos = new TarArchiveOutputStream(fos)) {
                for(int i=0; i<len; i++){
                    // A skipped file leaves no entry, so the method can still return true with an
                    // empty archive.
                    if(TextUtils.isEmpty(originFiles[i].getPath()) || !originFiles[i].exists()) {
                        continue;
                    }
                    //读取原始文件
                    try (FileInputStream fis = new FileInputStream(originFiles[i].getPath())) {
                    //获取一个条目，即添加一个文件条目
                    TarArchiveEntry entry = new TarArchiveEntry(originFiles[i]);
                    //设置条目命名，不会影响文件原命名
                    entry.setName(originFiles[i].getName());
                    //读取文件大小
                    long mLen = originFiles[i].length();
                    // The entry size is the file's length on disk at this moment, and the loop
                    // below writes at most that many bytes.
                    entry.setSize(mLen);
                    zos.putArchiveEntry(entry);
                    int readLen = 1024;
                    int read;
                    // readLen shrinks to the remaining count so the last read stops at the
                    // declared size; for a 2500-byte file the reads ask for 1024, 1024, then 452
                    // bytes, after which mLen is 0 and the loop ends.
                    while(mLen > 0 && (read = fis.read(buffer, 0, readLen)) != -1) {
                        zos.write(buffer, 0, read);
                        mLen -= read;
                        if(mLen < 1024) readLen = (int)mLen;
                    }
                    zos.closeArchiveEntry();
                    fis.close();
                    }
                }
                // The tar is finished once this stream closes, which happens before the gzip block
                // below opens the same path for reading.
                zos.close();
                fos.close();
            }

            //gzip存放
            //文件输出流
            try (FileOutputStream out = new FileOutputStream(gzPath + ".gz");
                 //GZIP压缩流
                 GZIPOutputStream gzipOut = new GZIPOutputStream(out);
                 //读取zip文件
                 FileInputStream fileInput = new FileInputStream(zipPath)) {
            //读入文件内容
            while((len = fileInput.read(buffer)) != -1){
                gzipOut.write(buffer, 0, len);
            }
            //关闭流
            gzipOut.close();
            out.close();
            fileInput.close();
            }

            return true;
        } catch(FileNotFoundException e) {
            Log.e("GzipUtils", e.getMessage(), e);
            Logger2.logError(e.getMessage());
            return false;
        } catch(IOException e) {
            Log.e("GzipUtils", e.getMessage(), e);
            Logger2.logError(e.getMessage());
            return false;
        } finally {
            // Runs on success and on failure alike; only the tar at gzPath is removed, and the
            // ".gz" output stays.
            File tmpFile = new File(gzPath);
            if(tmpFile.exists()){
                //删除临时zip文件
                tmpFile.delete();
            }
        }
    }

    /**
     * 文件压缩，有密码时加密
     * @param files 压缩文件列表
     * @param zipFullPath zip压缩文件路径
     * @param passwd  压缩密码
     *
     * @return 是否压缩成功
     */
    public static boolean zipFilesEncrypted(List<File> files, String zipFullPath, String passwd) {
        int len = files.size();
        if (len <= 0) {
            return false;
        }

        File[] originFiles = new File[len];
        files.toArray(originFiles);

        // The AES parameters are built on every call but passed to addFile only when the password
        // is non-empty; otherwise files are added with zip4j defaults.
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.AES);

        ZipFile zipFile;
        if (!TextUtils.isEmpty(passwd)) {
            zipFile = new ZipFile(zipFullPath + ".gz", passwd.toCharArray());
        } else {
            zipFile = new ZipFile(zipFullPath + ".gz");
        }

        try {
            for (int i = 0; i < len; i++) {
                if (TextUtils.isEmpty(originFiles[i].getPath()) || !originFiles[i].exists()) {
                    continue;
                }
                if (!TextUtils.isEmpty(passwd)) {
                    zipFile.addFile(originFiles[i], parameters);
                } else {
                    zipFile.addFile(originFiles[i]);
                }
            }
            return true;
        } catch (ZipException e) {
            Log.e("GzipUtils", e.getMessage(), e);
            Logger2.logError(e.getMessage());
        } finally {
            try {
                // A close failure is only logged; if the loop finished, the true already returned
                // from the try block still stands.
                zipFile.close();
            } catch (IOException e) {
                Log.e("GzipUtils", e.getMessage(), e);
                Logger2.logError(e.getMessage());
            }
        }
        return false;
    }
}
