/*
 * Variant of UploadFileFilter that sets valid to true for any Uri with a path, then runs the base
 * checks.
 */
package com.baidu.netdisk.upload.base;

import android.net.Uri;
import android.util.Pair;

public final class PathAwareFileFilter extends UploadFileFilter {

    public PathAwareFileFilter(int mode) {
        super(mode);
    }

    @Override
    public final Pair<Boolean, Boolean> filter(Uri uploadFileUri) {
        // A null Uri returns at once with the current valid flag and no insert.
        if (null == uploadFileUri) {
            return new Pair<>(valid, false);
        }

        if (uploadFileUri.getPath() != null) {
            valid = true;
        }
        return super.filter(uploadFileUri);
    }

}
