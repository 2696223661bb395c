/*
 * Result of generating an upload: the items that passed filtering, the filter's rejection tallies,
 * and whether every input was judged valid.
 */
package com.baidu.netdisk.upload.base;

import java.util.ArrayList;
import java.util.List;

public final class UploadBatch {

    public List<UploadFileItem> items = new ArrayList<>();

    //过滤失败文件大小为零的总数量
    public int zeroCount = 0;

    //过滤失败文件大小大于4G的数量
    public int largeCount = 0;

    //过滤失败上传文件为文件夹的数量
    public int folderCount = 0;

    /**
     * Taken from the constructor's first argument, which UploadInfoGenerator passes as its
     * all-valid flag.
     */
    public boolean allValid = true;

    public UploadBatch(boolean isAllInsertDBSuccess, List<UploadFileItem> uploadFileItems) {
        this.allValid = isAllInsertDBSuccess;
        this.items = uploadFileItems;
    }
}
