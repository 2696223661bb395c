/*
 * Turns a list of source Uris into an UploadBatch. Each Uri passes through the optional filter and
 * is resolved to a local path. It then becomes an UploadFileItem whose target joins the target
 * directory with the file's name. Uris the filter rejects, null Uris, and those yielding no target
 * path are skipped. After the loop, the filter copies its tallies into the batch.
 */
package com.baidu.netdisk.upload.base;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.base.utils.FileType;
import com.baidu.netdisk.kernel.util.file.FileUtils;
import com.baidu.netdisk.upload.media.MediaCollectionHelper;

import java.util.ArrayList;
import java.util.List;

public final class UploadInfoGenerator implements IUploadInfoGenerator {

    private final List<Uri> sourceUris;

    private final String dirPath;

    private final IUploadFilterable filter;

    private final int taskType = 1;

    public UploadInfoGenerator(List<Uri> uploadFileUris, IUploadFilterable filter, String targetDirPath) {
        this.sourceUris = uploadFileUris;
        this.filter = filter;
        this.dirPath = targetDirPath;
    }

    @Override
    public final UploadBatch generate() {
        // Null or empty input returns null, not an empty batch.
        if (this.sourceUris == null || this.sourceUris.isEmpty()) {
            return null;
        }

        List<UploadFileItem> uploadItems = new ArrayList<>();
        boolean isValidData = true;

        for (Uri uri : this.sourceUris) {
            if (this.filter != null) {
                Pair<Boolean, Boolean> pair = this.filter.filter(uri);
                // A single false valid flag marks the whole batch as not all valid. The same Uri
                // is still added if the filter accepted it.
                if (!pair.first) {
                    isValidData = false;
                }

                if (!pair.second) {
                    continue;
                }
            }

            // A null Uri reaches this point only when there is no filter, and is skipped.
            if (uri == null) {
                continue;
            }

            String localPath = uri.getPath();
            if ("content".equals(uri.getScheme())) {
                localPath = MediaCollectionHelper.queryMediaFilePath(BaseApplication.mContext, uri);
            }

            String remotePath = this.dirPath;
            String filePath = null;
            // Both paths are required. For example, directory "/apps/up" and local
            // "/sdcard/DCIM/a.jpg" give the name "a.jpg", which is joined to "/apps/up".
            if (!TextUtils.isEmpty(remotePath) && !TextUtils.isEmpty(localPath)) {
                String fileName = FileUtils.getFileName(localPath);
                filePath = FileUtils.getFilePath(remotePath, fileName);
            }

            if (TextUtils.isEmpty(filePath)) {
                continue;
            }

            UploadFileItem item;
            // Images get thumbnailSize 100 and other files 0, and taskType is always 1.
            if (FileType.isImage(localPath)) {
                item = new UploadFileItem(localPath, filePath, 100, taskType);
            } else {
                item = new UploadFileItem(localPath, filePath, 0, taskType);
            }
            uploadItems.add(item);
        }

        UploadBatch info = new UploadBatch(isValidData, uploadItems);
        if (this.filter != null) {
            this.filter.initFilterData(info);
        }

        return info;
    }

}
