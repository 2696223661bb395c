/*
 * Screens source Uris one at a time. It accepts only existing regular files whose size is above
 * zero and at most 4 GiB, and counts each rejection by kind. The counters are never reset after
 * construction, so the tallies cover every Uri this instance has filtered. initFilterData then
 * copies the zero, folder and large tallies into the batch.
 */
package com.baidu.netdisk.upload.base;

import android.net.Uri;
import android.util.Pair;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.upload.media.MediaCollectionHelper;

import java.io.File;

public class UploadFileFilter implements IUploadFilterable {

    private final int mode;

    /**
     * Counts more than empty files: Uris with another scheme, a null or slashless path, or a
     * missing file also land here.
     */
    private int zeroCount = 0;

    //文件大于4G的个数
    private int largeCount = 0;

    //添加上传的文件个数
    private int addedCount = 0;

    //文件夹的个数
    private int folderCount = 0;

    /**
     * Returned unchanged as the first element of every result pair. This class never changes it,
     * though PathAwareFileFilter sets it to true.
     */
    public boolean valid = true;

    public UploadFileFilter(int mode) {
        this.mode = mode;
        //初始化过滤信息
        zeroCount = 0;
        largeCount = 0;
        addedCount = 0;
        folderCount = 0;

    }

    @Override
    public Pair<Boolean, Boolean> filter(Uri uploadFileUri) {
        boolean checkValide = valid;
        boolean isInsert = false;
        NetDiskLog.d("UploadFileFilter", "【Upload-SDK】 filter 开始过滤文件 uploadFileUri = " + uploadFileUri);
        if (null == uploadFileUri) {
            return new Pair<Boolean, Boolean>(checkValide, isInsert);
        }

        // Any scheme other than file or content, such as http, is counted in zeroCount and
        // rejected.
        if (!"file".equals(uploadFileUri.getScheme()) && !"content".equals(uploadFileUri.getScheme())) {
            ++zeroCount;
            return new Pair<Boolean, Boolean>(checkValide, isInsert);
        }

        int filePathSlashIndex = -1;
        // A null path or a path with no slash gives -1 and is rejected; "/sdcard/a.jpg" gives 7
        // and passes.
        int len = null != uploadFileUri.getPath() ? uploadFileUri.getPath().lastIndexOf('/') : -1;
        if (len == filePathSlashIndex) {
            ++zeroCount;
            return new Pair<Boolean, Boolean>(checkValide, isInsert);
        }


        String filePath = uploadFileUri.getPath();
        // Content Uris are resolved to a file path through MediaCollectionHelper before the File
        // checks.
        if ("content".equals(uploadFileUri.getScheme())) {
            filePath = MediaCollectionHelper.queryMediaFilePath(BaseApplication.mContext, uploadFileUri);
        }

        NetDiskLog.d("UploadFileFilter", "【Upload-SDK】 filter 开始过滤文件 path = " + filePath);

        File uploadFile = new File(filePath);
        if (uploadFile.exists()) {
            // Directories are checked first, so they land in folderCount rather than in a size
            // bucket.
            if (uploadFile.isDirectory()) {
                ++folderCount;
            } else if (uploadFile.length() == 0x0L) {
                ++zeroCount;
            } else if (uploadFile.length() > 0x100000000L) {
                ++largeCount;
            } else {
                ++addedCount;
                isInsert = true;
                return new Pair<Boolean, Boolean>(checkValide, isInsert);
            }

        } else {
            ++zeroCount;
        }
        NetDiskLog.d("UploadFileFilter", "【Upload-SDK】 filter 过滤文件结果 zeroCount=" + zeroCount + " folderCount=" + folderCount + " largeCount=" + largeCount + " addedCount=" + addedCount);

        return new Pair<Boolean, Boolean>(checkValide, isInsert);
    }

    @Override
    public void initFilterData(UploadBatch batch) {
        if (null != batch) {
            batch.zeroCount = zeroCount;
            batch.folderCount = folderCount;
            batch.largeCount = largeCount;
            NetDiskLog.d("UploadFileFilter", "【Upload-SDK】 initFilterData zeroCount=" + batch.zeroCount + " folderCount=" + batch.folderCount + " largeCount=" + batch.largeCount);
        }
    }

}
