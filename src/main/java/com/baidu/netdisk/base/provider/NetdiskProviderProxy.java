/*
 * Holds one shared instance that collects up to three content providers and prepares them
 * together. Each setter records a provider once. initNetdisklProvider then extends the content
 * authority with a service suffix, rebuilds the transfer URI from it and calls initProvider on
 * each provider that has been set. Providers must be set before that call, because a provider set
 * afterwards is never initialized here.
 */
package com.baidu.netdisk.base.provider;

import android.net.Uri;

import androidx.annotation.Keep;

import com.baidu.netdisk.base.ApaasServicePicker;
import com.baidu.netdisk.base.storage.db.BaseContract;
import com.baidu.netdisk.db.BaseContentProvider;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.transfer.storage.db.TransferContract;

/**
 * ContentProvider代理类
 */
@Keep
public class NetdiskProviderProxy {
    private static NetdiskProviderProxy sInstance;

    private BaseContentProvider mFileSystemProvider;
    private BaseContentProvider mStatsProvider;
    private BaseContentProvider mBackupProvider;

    /**
     * Double-checked locking: the outer test avoids the lock once the instance exists. The inner
     * test stops two threads that both saw null from each creating an instance.
     */
    public static NetdiskProviderProxy getInstance() {
        if (sInstance == null) {
            synchronized (NetdiskProviderProxy.class) {
                if (sInstance == null) {
                    sInstance = new NetdiskProviderProxy();
                }
            }
        }
        return sInstance;
    }

    public void setFileSystemProvider(BaseContentProvider provider) {
        // The first non-null provider wins. Later calls and null arguments leave the stored
        // provider unchanged; the other two setters follow the same rule.
        if (mFileSystemProvider == null && provider != null) {
            mFileSystemProvider = provider;
        }
    }

    public void setStatsProvider(BaseContentProvider provider) {
        if (mStatsProvider == null && provider != null) {
            mStatsProvider = provider;
        }
    }

    public void setBackupProvider(BaseContentProvider provider) {
        if (mBackupProvider == null && provider != null) {
            mBackupProvider = provider;
        }
    }

    public void initNetdisklProvider() {
        ApaasServicePicker servicePicker = new ApaasServicePicker();
        BaseContract.contentAuthority = BaseContract.contentAuthority + servicePicker.getServiceSuffix();
        NetDiskLog.d("NetdiskProviderProxy", "【Upload-SDK】contentAuthority = "
                                                + BaseContract.contentAuthority);
        TransferContract.baseContentUri = Uri.parse("content://" + BaseContract.contentAuthority + "/transfer");
        if (null != mFileSystemProvider) {
            mFileSystemProvider.initProvider();
        }

        if (null != mStatsProvider) {
            mStatsProvider.initProvider();
        }

        if (null != mBackupProvider) {
            mBackupProvider.initProvider();
        }

    }

}
