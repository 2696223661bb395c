package com.syronix.page.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreWindowConfigAction;
import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.page.provider.IProviderFactory;
import com.syronix.plugin.R;
import com.syronix.widget.CacheHybridWebView;

import java.io.Serializable;

import app.hybrid.page.PageContext;
import app.hybrid.provider.ProviderFactory;
import app.hybrid.webview.BaseWebViewClient;

/**
 * A hybrid web page as a fragment: loads the URL of its "hybridInfo" argument, registers the page's
 * actions and hands back presses to its back provider.
 */
public class BaseCacheHybridFragment extends Fragment implements PageContext {
    public static final String HYBRID_INFO = "hybridInfo";

    public BaseHybridParamsInfo hybridParams;
    public CacheHybridWebView webView;
    public ViewGroup groupControls;
    public View rootView;
    public IProviderFactory providerFactory;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        hybridParams = createHybridParams();
        rootView = inflater.inflate(getMainLayoutId(), container, false);
        initView(inflater, container, savedInstanceState);
        return rootView;
    }

    public int getMainLayoutId() {
        return R.layout.hybrid_cache_page;
    }

    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        groupControls = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
        webView = rootView.findViewById(R.id.hybrid_web_view);
        initWebView(savedInstanceState);
        adjustLayoutMargin(savedInstanceState);
    }

    public void adjustLayoutMargin(Bundle savedInstanceState) {
    }

    public void initWebView(Bundle savedInstanceState) {
        webView.setPageStatusListener(createPageStatusListener());
        registerActions();
        providerFactory = createProviderFactory();
        providerFactory.bind(this);
        if (!TextUtils.isEmpty(hybridParams.sourceUrl)) {
            webView.loadUrl(hybridParams.sourceUrl);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                providerFactory.getBackPressedProvider().onBackPressed();
            }
        });
    }

    public BaseHybridParamsInfo createHybridParams() {
        Bundle args = getArguments();
        Serializable info = args == null ? null : args.getSerializable(HYBRID_INFO);
        return info instanceof BaseHybridParamsInfo ? (BaseHybridParamsInfo) info : new BaseHybridParamsInfo();
    }

    public void registerActions() {
    }

    public BaseWebViewClient createPageStatusListener() {
        return new BaseWebViewClient();
    }

    public IProviderFactory createProviderFactory() {
        return new ProviderFactory();
    }

    /** Whether the page has something on screen to tell that it is going away. */
    public boolean shouldNotifyDisappear() {
        return webView.getUrl() != null;
    }

    public void setWindowConfig(CoreWindowConfigAction.WindowConfigBean windowConfig, HybridWebView.ReturnCallback returnCallback) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.handleOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (providerFactory != null) {
            providerFactory.unbind();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public BaseHybridParamsInfo getParamsInfo() {
        return hybridParams;
    }

    @Override
    public CacheHybridWebView getWebView() {
        return webView;
    }

    @Override
    public ViewGroup getContainerView() {
        return groupControls;
    }
}
