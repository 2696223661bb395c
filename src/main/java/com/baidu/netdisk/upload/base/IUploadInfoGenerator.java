/*
 * Builds one UploadBatch; UploadInfoGenerator returns null when given no Uris.
 */
package com.baidu.netdisk.upload.base;

public interface IUploadInfoGenerator {

    UploadBatch generate();

}
