package com.baidu.netdisk.upload.base;

import android.net.Uri;
import android.util.Pair;

/**
 * Judges each source Uri, then copies its tallies into an UploadBatch.
 */
public interface IUploadFilterable {

    Pair<Boolean, Boolean> filter(Uri uri);

    void initFilterData(UploadBatch batch);

}
