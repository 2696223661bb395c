/*
 * Declares dialog show, message and hide operations, plus a static helper that fills in
 * hideDialog's default tag. The interface field initialized is evaluated when the interface is
 * initialized, and that evaluation forces the Companion singleton to be created.
 */
package app.common;

import androidx.fragment.app.DialogFragment;

public interface DialogController {

    /**
     * 显示弹窗
     *
     * @param type dialog类型
     * @param tag dialog标识
     * @param data 弹窗实例
     * @return 显示成功或者失败
     */
    boolean showDialog(int type, String tag, DialogFragment data);

    void showMessage(String msg);

    void hideDialog(String tag);

    final class Companion {
        public static final Companion INSTANCE = new Companion();
    }

    /**
     * hideDialog 的默认参数调用
     */
    final class DialogControllerDefaults {

        /**
         * 根据tag关闭对话框
         */
        public static void hideDialog(DialogController dialogController, String tag, int i, Object mask) {
            // A non-null mask always throws; only the null case forwards the call.
            if (mask == null) {
                // Bit 0 of i marks the tag as omitted, so i = 1 calls hideDialog(null) whatever
                // tag was passed.
                if ((i & 1) != 0) {
                    tag = null;
                }

                dialogController.hideDialog(tag);
            } else {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hideDialog");
            }
        }
    }


    /**
     * Evaluated once, when the interface is initialized; initialize always returns true.
     */
    boolean initialized = initialize();

    static boolean initialize() {
        // 触发 Companion 初始化
        final Companion companion = Companion.INSTANCE;
        return true;
    }
}
