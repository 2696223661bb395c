/*
 * Toggles the soft keyboard for a hybrid page one second after the request by posting the work to
 * the caller's handler; bind only stores the page context through the base class.
 */
package app.hybrid.provider;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.syronix.page.provider.IKeyBoardProvider;

import app.hybrid.page.PageContext;

public class KeyBoardProvider extends ProviderBase implements IKeyBoardProvider {

    @Override
    public void bind(PageContext pageContext) {
        super.bind(pageContext);
    }

    @Override
    public void toggleSoftInput(Context context, Handler handler) {
        // The runnable runs 1000 ms later on the looper thread of the given handler, so the
        // context must still be usable at that point.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取InputMethodManager，切换软键盘
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }, 1 * 1000);
    }

    @Override
    public void unbind() {

    }
}
