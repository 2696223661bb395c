package com.baidu.netdisk.transfer.storage.db;

import android.net.Uri;

public class TransferContract {
    public static Uri baseContentUri;
}
