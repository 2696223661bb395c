/*
 * Extracts a tar archive into a directory and reports the outcome as an UntarState.
 * unTarWithCallback checks its inputs, then either tries the native BsPatchUtils untar first and
 * falls back to a Java extraction built on Commons Compress, or goes straight to the Java
 * extraction when the callback asks for file level. The callback receives state codes: 2 at start,
 * 3 on success and -1 on failure. File-level callbacks also receive each extracted path.
 */
package com.syronix.router;

import android.os.SystemClock;

import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.IoUtils;
import com.dradenor.bspatch.BsPatchUtils;

import app.router.module.ModuleDirProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

public class UntarUtil {
    /**
     * Level 2 sends the call straight to the Java path and is the only level that receives
     * onFileUntar.
     */
    public static final int LEVE_FILE = 2;
    public static final int LEVE_MODULE = 1;
    private static final String TAG = "UntarManager";

    public interface IUntarCallback {
        int getLevel();

        void onFileUntar(String str);

        void onStateChanged(int i);
    }

    /**
     * Its level is 1, so the native path is tried first, and per-file notifications are dropped.
     */
    public static abstract class ModuleLevelUntarCallback implements IUntarCallback {
        @Override // com.syronix.router.UntarUtil.IUntarCallback
        public int getLevel() {
            return 1;
        }

        @Override // com.syronix.router.UntarUtil.IUntarCallback
        public void onFileUntar(String str) {
        }
    }

    /**
     * costTime is milliseconds since startTime on the monotonic elapsedRealtime clock. untarType
     * records which path succeeded: 1 for native, 0 for Java.
     */
    private static ModuleDirProvider.UntarState generateSucFileState(ModuleDirProvider.UntarState untarState, int type, long startTime) {
        untarState.untarType = type;
        untarState.success = true;
        untarState.costTime = SystemClock.elapsedRealtime() - startTime;
        return untarState;
    }

    public static ModuleDirProvider.UntarState unTarWithCallback(File inputFile, File outDir, IUntarCallback callback) {
        if (callback != null) {
            callback.onStateChanged(2);
        }
        // Reports failure without trying either extractor, and the message records which of the
        // three checks failed.
        if (inputFile == null || !inputFile.exists() || outDir == null) {
            if (callback != null) {
                callback.onStateChanged(-1);
            }
            ModuleDirProvider.UntarState untarState = new ModuleDirProvider.UntarState();
            untarState.success = false;
            untarState.errorMsg = String.format("inputFile == null, %s || !inputFile.exists(), %s || outDir == null, %s ", Boolean.valueOf(inputFile == null), Boolean.valueOf(inputFile != null && !inputFile.exists()), Boolean.valueOf(outDir == null));
            return untarState;
        }
        // Only the Java path calls onFileUntar, so file-level callbacks skip the native attempt.
        if (callback == null || callback.getLevel() != 2) {
            ModuleDirProvider.UntarState unTarWithSo = unTarWithSo(inputFile, outDir, callback);
            // On native failure the callback has already received -1 before the Java attempt sends
            // its own 3 or -1, so listeners can see -1 followed by 3.
            return !unTarWithSo.success ? untarWithJava(inputFile, outDir, callback) : unTarWithSo;
        }
        return untarWithJava(inputFile, outDir, callback);
    }

    private static ModuleDirProvider.UntarState unTarWithSo(File inputFile, File outDir, IUntarCallback callback) {
        ModuleDirProvider.UntarState untarState = new ModuleDirProvider.UntarState();
        // Without the native library loaded, this reports failure and the caller then falls back
        // to Java.
        if (!BsPatchUtils.isInitialized()) {
            untarState.errorMsg = String.format("so not initialized", new Object[0]);
            untarState.success = false;
            if (callback != null) {
                callback.onStateChanged(-1);
            }
            return untarState;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // A return of 0 means success. Any other value is treated as failure.
        if (BsPatchUtils.untar(inputFile.getPath(), outDir.getPath(), false) == 0) {
            if (callback != null) {
                callback.onStateChanged(3);
            }
            return generateSucFileState(untarState, 1, elapsedRealtime);
        }
        // Before reporting failure, deletes a directory inside outDir that has outDir's own name,
        // for example out/out, if it exists.
        File partialDir = new File(outDir, outDir.getName());
        if (partialDir.exists()) {
            FileUtils.deleteDir(partialDir);
        }
        untarState.errorMsg = String.format("so untar failed", new Object[0]);
        untarState.success = false;
        if (callback != null) {
            callback.onStateChanged(-1);
        }
        return untarState;
    }

    private static ModuleDirProvider.UntarState untarWithJava(File inputFile, File outDir, IUntarCallback callback) {
        ModuleDirProvider.UntarState untarState = new ModuleDirProvider.UntarState();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        TarArchiveInputStream tarInputStream = null;
        try {
            try {
                tarInputStream = new TarArchiveInputStream(new BufferedInputStream(new FileInputStream(inputFile)));
                byte[] buffer = new byte[2048];
                // The trailing separator keeps the prefix check strict: for outDir /data/out, an
                // entry resolving to /data/out2/x does not match /data/out/.
                String outDirPath = outDir.getCanonicalPath() + File.separator;
                while (true) {
                    TarArchiveEntry entry = tarInputStream.getNextTarEntry();
                    if (entry == null) {
                        break;
                    } else if (!entry.isDirectory()) {
                        File outFile = new File(outDir.getAbsolutePath(), entry.getName());
                        // reject entries that would be written outside the target directory
                        if (!outFile.getCanonicalPath().startsWith(outDirPath)) {
                            throw new IOException("tar entry is outside of the target dir: " + entry.getName());
                        }
                        File parentFile = outFile.getParentFile();
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                        try {
                            while (true) {
                                // Reads only the current entry's data and returns -1 at the end of
                                // that entry, not the archive.
                                int read = tarInputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                            fileOutputStream.flush();
                        } finally {
                            fileOutputStream.close();
                        }
                        // Notifies only level-2 callbacks, after the file has been flushed and
                        // closed.
                        if (!(callback == null || callback.getLevel() != 2)) {
                            callback.onFileUntar(outFile.getAbsolutePath());
                        }
                        String str = "untar completed filename = " + outFile.getAbsolutePath();
                    }
                }
                // Reached only after every entry has been written.
                generateSucFileState(untarState, 0, elapsedRealtime);
            } catch (Exception e) {
                untarState.success = false;
                untarState.errorMsg = e.toString();
                HybridLogcat.d(" %s unTar  %s ", TAG, e.toString());
            }
        } finally {
            // Closes the archive stream on both success and failure.
            IoUtils.closeQuietly(tarInputStream);
        }
        // Sends the final state once per Java attempt, after the stream is closed.
        if (callback != null) {
            if (untarState.success) {
                callback.onStateChanged(3);
            } else {
                callback.onStateChanged(-1);
            }
        }
        return untarState;
    }
}
