/*
 * Helpers for newer platform rules. It creates notification channels, which does nothing below API
 * 26. On API 24 and later it turns files into FileProvider content URIs and adds a read grant to
 * the intent that carries them; below that it uses plain file URIs. It also reads content URIs
 * into an app-private file, a string, image bytes or a Bitmap. getFilePathFromURI chains
 * getFileName, isInsideDir, copyFile and copyStream to copy shared content into the app's files
 * directory. The provider authority is built once, when the class loads, from the application's
 * package name.
 */
package com.baidu.homework.common.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.baidu.homework.base.InitApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 针对android 8.0进行适配
 */
public class Target26AdaptatUtil {

    public static final String CHANNEL_ID_ZYB = "zyb_subscribe";
    public static final String CHANNEL_NAME_ZYB = "zyb_subscribe_name";
    /**
     * Built at class load from InitApplication, so the application object must exist before this
     * class is first used. FileProvider.getUriForFile throws if no provider is declared with this
     * authority.
     */
    public static final String UTHORITY = InitApplication.getApplication().getPackageName() + ".fileprovider";

    /**
     * Creates a default-importance channel with lights on, Do Not Disturb bypass requested, and no
     * display on the lock screen. Recreating an existing channel id does not reset settings the
     * user has changed.
     */
    @TargetApi(26)
    public static void createNotificationChannel(String channelId, String channelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) InitApplication.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            channel.enableLights(true); //是否开启指示灯
            channel.setBypassDnd(true);   //设置是否应绕过“请勿打扰”模式
            channel.canBypassDnd();      // 是否绕过，请勿打扰模式
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET); //锁屏界面上不显示此频道的通知

            manager.createNotificationChannel(channel);
        }
    }

    /**
     * A low-importance variant with no lights, no vibration and no Do Not Disturb bypass. Low
     * importance also means the channel makes no sound.
     */
    public static void createUpgradeNotificationChannel(String channelId, String channelName){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) InitApplication.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            channel.enableLights(false); //是否开启指示灯
            channel.enableVibration(false);
            channel.setBypassDnd(false);   //设置是否应绕过“请勿打扰”模式
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET); //锁屏界面上不显示此频道的通知

            if (manager != null)
                manager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns null for a null uri or a path with no '/', and "" when the uri has no path.
     * Otherwise it returns the text after the last '/': /docs/a.pdf gives a.pdf, and /docs/ gives
     * "".
     */
    public static String getFileName(@Nullable Uri pUri) {
        if (null == pUri) {
            return null;
        }
        String fileName = null;
        String path = pUri.getPath();
        if (null == path) {
            return "";
        }
        int cut = path.lastIndexOf('/');
        if (-1 != cut) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    /**
     * Overwrites pOutputFile with the content behind pInputUri. Every failure is printed and
     * swallowed, and a null stream from the resolver returns silently, so the caller gets no sign
     * that the copy failed.
     */
    public static void copyFile(Context context, @Nullable Uri pInputUri, File pOutputFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(pInputUri);
            if (inputStream == null) return;
            OutputStream output;
            try {
                // If the output file can't be opened, the input is closed before the exception is
                // rethrown to the outer catch.
                output = new FileOutputStream(pOutputFile);
            } catch (Exception e) {
                inputStream.close();
                throw e;
            }
            copyStream(inputStream, output);
            inputStream.close();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 2048-byte chunks until end of stream and returns the total byte count. For
     * example, 5000 bytes take reads of 2048, 2048 and 904. The finally block closes both buffered
     * wrappers, which also closes the wrapped in and out streams.
     */
    public static int copyStream(InputStream in, OutputStream out) throws Exception {
        final int BUFFER_SIZE = 2 * 1024;
        byte[] buffer = new byte[BUFFER_SIZE];

        BufferedInputStream in2 = new BufferedInputStream(in, BUFFER_SIZE);
        BufferedOutputStream out2 = new BufferedOutputStream(out, BUFFER_SIZE);

        int l;
        int out_size = 0;
        try {
            while ((l = in2.read(buffer, 0, BUFFER_SIZE)) != -1) {
                out2.write(buffer, 0, l);
                out_size += l;
            }
            out2.flush();
            return out_size;
        } finally {
            try {
                out2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 安装APK
     */
    public static boolean installApk(Context context, File file) {
        try {
            // NEW_TASK lets a non-activity context start the installer. The three-argument
            // fileProviderUri adds the read grant on API 24 and later. Any failure, including no
            // installer being found, returns false.
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(fileProviderUri(context, file, intent), "application/vnd.android.package-archive");
            context.startActivity(intent);
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }


    /**
     * 获得Uri对应的file文件路径
     */
    public static String getFilePathFromURI(Context context, @Nullable Uri uri) {
        // Copies the content into the files directory under the uri's last path segment and
        // returns that path, overwriting any file with the same name. It returns null when no name
        // can be derived or the resolved file would fall outside the directory. The path is
        // returned even if the copy itself failed.
        File dirDirFile = context.getFilesDir();

        String fileName = getFileName(uri);
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(dirDirFile + File.separator + fileName);
            // The name comes from an external uri. For example, a path ending in /.. gives the
            // name "..", whose canonical form is the parent directory, so it is rejected here.
            if (!isInsideDir(dirDirFile, file)) {
                return null;
            }
            copyFile(context, uri, file);
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * Requires the canonical target to start with the canonical base plus a separator. That way a
     * sibling such as files2 doesn't pass as inside files, and dir itself doesn't count. An I/O
     * error counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Accepts null so it can be called from finally blocks; errors while closing are only printed.
     */
    private static void closePfd(@Nullable ParcelFileDescriptor pfd) {
        if (pfd == null) return;
        try {
            pfd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取uri对应内容
     */
    public static String openFileContent(@Nullable Context context, @Nullable Uri uri) {
        // Returns "" for null arguments, below API 24, or on any error. Otherwise it returns the
        // whole text, trimmed.
        String content = "";
        if (context != null && uri != null) {
            FileReader fr = null;
            ParcelFileDescriptor pfd = null;
            try {
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)) {
                    pfd = context.getContentResolver().openFileDescriptor(uri, "r");

                    FileDescriptor fd = pfd.getFileDescriptor();
                    fr = new FileReader(fd);
                    StringBuilder buf = new StringBuilder();
                    char[] temp = new char[1024];
                    int len;
                    while ((len = fr.read(temp)) != -1) {
                        buf.append(temp, 0, len);
                    }
                    fr.close();
                    content = buf.toString().trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                closePfd(pfd);
            }
        }
        return content;
    }

    /**
     * Decodes the full image and re-encodes it through BitmapUtil.bitmap2Bytes at quality 100. It
     * returns null when the descriptor can't be opened or decoding fails. Only
     * FileNotFoundException is caught here.
     */
    public static byte[] openImageFile(@Nullable Uri photoUri, @Nullable Context context) {
        byte[] fileData = null;
        if (photoUri != null && context != null) {
            ParcelFileDescriptor pfd = null;
            try {
                pfd = context.getContentResolver().openFileDescriptor(photoUri, "r");
                if (pfd == null) {
                    return null;
                }
                FileDescriptor pfdd = pfd.getFileDescriptor();
                if (pfdd == null) {
                    return null;
                }
                Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfdd);
                if (bitmap == null) {
                    return null;
                }
                fileData = BitmapUtil.bitmap2Bytes(bitmap, 100);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                closePfd(pfd);
            }
        }
        return fileData;
    }

    /**
     * Returns the decoded Bitmap directly. Decoding reads the whole descriptor, so the bitmap
     * stays usable after the finally block closes it.
     */
    public static Bitmap openImageFileBitmap(@Nullable Uri photoUri, @Nullable Context context) {
        Bitmap bitmap = null;
        if (photoUri != null && context != null) {
            ParcelFileDescriptor pfd = null;
            try {
                pfd = context.getContentResolver().openFileDescriptor(photoUri, "r");
                if (pfd == null) {
                    return null;
                }
                FileDescriptor pfdd = pfd.getFileDescriptor();
                if (pfdd == null) {
                    return null;
                }
                bitmap = BitmapFactory.decodeFileDescriptor(pfdd);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                closePfd(pfd);
            }
        }
        return bitmap;
    }

    /**
     * Only rewrites uris whose scheme starts with "file"; content uris and others come back
     * unchanged. On API 24 and later the path becomes a FileProvider uri and the intent gets a
     * read grant. Below that it is rebuilt as a plain file uri.
     */
    @Nullable
    public static Uri updateUri(Context cxt, @Nullable Uri fileUri, Intent intent) {
        if (fileUri != null && fileUri.getScheme() != null
                && fileUri.getScheme().startsWith("file") && fileUri.getPath() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(cxt, UTHORITY, new File(fileUri.getPath()));
                // 加附加给第三方的权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                fileUri = Uri.fromFile(new File(fileUri.getPath()));
            }
        }
        return fileUri;
    }

    /**
     * Uses the application context from InitApplication and adds no permission grant, unlike the
     * intent-taking overload.
     */
    public static Uri fileProviderUri(@Nullable File file) {
        if (file == null) return null;

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(InitApplication.getApplication(), UTHORITY, file)
                : Uri.fromFile(file);
    }

    /**
     * Same mapping using the caller's context; returns null if either the file or the context is
     * null.
     */
    public static Uri fileProviderUri(Context context, @Nullable File file) {
        if (file == null || context == null) return null;

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, UTHORITY, file)
                : Uri.fromFile(file);
    }

    /**
     * 获取文件的Uri，并考虑授权FLAG_GRANT_READ_URI_PERMISSION
     *
     * @param context 上下文
     * @param file    文件
     * @param intent  需要授权的Intent
     */
    public static Uri fileProviderUri(Context context, @Nullable File file, @Nullable Intent intent) {
        // Returns null if any argument is null, so a caller that needs a uri must pass an intent.
        // On API 24 and later, the component that receives this intent gets temporary read access
        // to the uri.
        if (file == null || context == null || intent == null) return null;
        Uri outUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outUri = FileProvider.getUriForFile(context, UTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            outUri = Uri.fromFile(file);
        }
        return outUri;
    }

}
