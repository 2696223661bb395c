package app.hybrid.page;

import android.app.Activity;
import android.view.ViewGroup;

import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;

/** What a hybrid page hands its providers: its activity, parameters, web view and container. */
public interface PageContext {
    Activity getActivity();

    BaseHybridParamsInfo getParamsInfo();

    CacheHybridWebView getWebView();

    ViewGroup getContainerView();
}
