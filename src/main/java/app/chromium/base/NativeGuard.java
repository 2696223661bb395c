package app.chromium.base;

import com.dradenor.org.chromium.base.JniException;

public class NativeGuard {
    /**
     * Checks if native libraries are loaded and the native methods may be called.
     * 用于指定当前的 Native 库是否已进行初始化
     */
    public interface ReadinessCheck {
        /**
         * True if the main thread is ready to use native methods.
         * true 表示主线程准备好使用 Native 方法了
         */
        boolean isMainThreadReady();
        /**
         * True if background threads are ready to use native methods.
         * true 表示后台线程准备好使用 Native 方法了
         */
        boolean isBackgroundReady();
    }

    public static ReadinessCheck check;

    /**
     * Does nothing when ChromiumFlags.enabled is false or no check is installed. Otherwise, it
     * throws JniException if the requested thread kind is not ready.
     */
    public static void assertReady(boolean mainThread) {
        confirming:
        {
            if (!ChromiumFlags.enabled) {
                break confirming;
            }
            // Read once into a local, so a concurrent reassignment of check cannot take effect
            // partway through this call.
            ReadinessCheck readinessCheck = NativeGuard.check;
            if (readinessCheck == null) {
                break confirming;
            }
            boolean isReady;
            if (mainThread) {
                isReady = readinessCheck.isMainThreadReady();
            } else {
                isReady = readinessCheck.isBackgroundReady();
            }
            if (!isReady) {
                throw new JniException(
                        "Native method called before the native library was ready.");
            }
        }
    }
}
