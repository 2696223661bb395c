/*
 * Writes base64-encoded image data to a file path and reports the outcome through a two-method
 * callback. saveImageAsync runs saveImage on a shared executor and wraps the caller's callback so
 * that both success and error are delivered on the main thread. saveImage itself calls back on
 * whatever thread runs it. After a successful write, a media-scan broadcast is sent for the file's
 * URI.
 */
package hybrid.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import hybrid.router.AppHolder;
import app.executor.ThreadPools;
import app.threads.MainThread;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver {

    public interface SaveCallback {
        public void onResponse(File file);
        public void onError(String error);
    }

    public static void saveImageAsync(String base64, String path, final SaveCallback callback) {
        ThreadPools.getExecutor().execute(() -> saveImage(base64, path, new SaveCallback() {

                            @Override
                            public void onResponse(final File file) {
                                MainThread.runOnMainThread(() -> callback.onResponse(file));
                            }

                            @Override
                            public void onError(final String error) {
                                MainThread.runOnMainThread(() -> callback.onError(error));
                            }
                        }));
    }

    public static void saveImage(String base64, String path, final SaveCallback callback) {
        try {
            // A data URI such as "data:image/png;base64,AAAA" is cut at the commas, keeping the
            // second piece "AAAA"; input without "base64" is decoded as is.
            if(base64.contains("base64")){
                base64 = base64.split(",")[1];
            }
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            File file = new File(path);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bytes);
                fos.flush();
                fos.close();//关闭流
            }

            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            Context context = AppHolder.getContext();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            callback.onResponse(file);

        } catch (Exception e) {
            // Any failure reaches onError with the exception message, which may be null. This
            // includes a bad base64 string, an unwritable path or a null input, which throws on
            // contains.
            callback.onError(e.getMessage());
            e.printStackTrace();
        }
    }

}
