/*
 * Immutable description of one file to upload: local source, remote target, thumbnail size and
 * task type.
 */
package com.baidu.netdisk.upload.base;

public final class UploadFileItem {

    public final String sourcePath;
    public final int taskType;
    public final String targetPath;
    public final int thumbnailSize;

    /**
     * The constructor takes thumbnailSize before taskType.
     */
    public UploadFileItem(String sourcePath, String targetPath, int thumbnailSize, int taskType) {
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.thumbnailSize = thumbnailSize;
        this.taskType = taskType;
    }

}
