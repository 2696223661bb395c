/*
 * View contract for page states: loading, content, message, error and empty. It also covers error
 * actions, download progress and reload.
 */
package hybrid.router;

import android.view.View;

public interface PageStateView {

    void setErrorActions(View.OnClickListener cancelListener, View.OnClickListener reloadListener);

    View getLoadingView();

    void showLoading();

    void showContent();

    void showMessage(int actionId, String message);

    void showError(String message, int resId);

    void showEmpty(String message, int resId);

    /**
     * Receives a PageStateView as a parameter alongside the action id and message.
     */
    boolean handleError(int actionId, String message, PageStateView stateView);

    void updateProgress(long contentLength, long currentLength);

    void reload();
}
