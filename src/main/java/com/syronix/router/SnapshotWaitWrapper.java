/*
 * Opens a module's offline snapshot file as a stream, but only on a worker thread and only when
 * the module was waiting on preload. The module name from the first url decides whether and how
 * long to wait; the second url picks the file. The wait holds resourceLock and checks
 * PreloadManger every 10 ms until the module no longer needs preload. The file sits under the
 * module's directory, in a folder named by the module's current resource hash, at the part of the
 * url after the module name.
 */
package com.syronix.router;

import android.os.Looper;
import android.text.TextUtils;

import com.syronix.hybrid.util.HyLogUtils;

import app.hybrid.offline.ModuleDirProvider;
import app.hybrid.offline.UrlModuleResolver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 获取快照，非主线程下会等待模块预加载完成。
 */
public class SnapshotWaitWrapper {

    /**
     * Monitor for the preload wait; being public, other code can synchronize on it too.
     */
    public final Object resourceLock = new Object();

    public InputStream getSnapshotWait(String url, String url2) {

        String moduleName = RouterManager.getModuleName(url);
        InputStream inputStream = null;

        // 非主线程阻塞等待预加载
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            // If the module needs no preload, the method returns null and the caller must load the
            // page some other way.
            if (PreloadManger.getInstance().needPreload(moduleName)) {
                try {
                    synchronized (resourceLock) {
                        while (PreloadManger.getInstance().needPreload(moduleName)) {
                            // The 10 ms timeout makes the loop check again even if no one calls
                            // notify.
                            resourceLock.wait(10);
                        }
                    }

                    // The returned stream belongs to the caller, who must close it.
                    inputStream = getSnapshot(url2);

                    HyLogUtils.logger.e("[NewCacheEvent] PreloadManager 命中等待逻辑 是否加载成功： " + (inputStream != null) + " " + " url = " + url);
                } catch (InterruptedException e) {
                    HyLogUtils.logger.w(e);
                    e.printStackTrace();
                }
            }
        }

        // On the main thread this is always null, because waiting there would block the UI.
        return inputStream;
    }

    /**
     * 获取离线包快照
     *
     * @param url url
     * @return InputStream
     */
    private InputStream getSnapshot(String url) {
        InputStream is = null;
        File file = getSnapshotFile(url);
        if (file != null && file.exists()) {
            try {
                is = new BufferedInputStream(new FileInputStream(file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return is;
    }

    /**
     * 获取文件快照
     *
     * @param url url
     * @return File
     */
    private File getSnapshotFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String moduleName = UrlModuleResolver.resolveModuleName(url);
        if (TextUtils.isEmpty(moduleName)) return null;

        String hash = getCurrentHash(moduleName);
        if (TextUtils.isEmpty(hash)) return null;

        // With url ".../shop/index.html" and module "shop", the relative part is "/index.html",
        // the text after the first "shop".
        int startIndex = url.indexOf(moduleName);
        int endIndex = startIndex + moduleName.length();
        String relative = url.substring(endIndex);

        // A url that ends with the module name leaves no relative part, so there is no file to
        // serve.
        if (TextUtils.isEmpty(relative) || TextUtils.isEmpty(hash))
            return null;
        File dir = ModuleDirProvider.getDir(moduleName);

        File file = new File(dir, hash + File.separator + relative);
        HyLogUtils.logger.d(" %s:  path %s map to %s", "preloadManager", url, file.getAbsoluteFile());
        return file;
    }

    /**
     * 获取离线模块当前Hash
     *
     * @param moduleName moduleName
     * @return hash
     */
    private String getCurrentHash(String moduleName) {
        RouteModel.Module module = RouterManager.instance().getModuleByModuleName(moduleName);
        // Without a loaded module record or its resources, no hash is known and no snapshot is
        // looked up.
        if (module != null && module.resources != null) {
            return module.resources.hash;
        }
        return null;
    }

}
