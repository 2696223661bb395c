/*
 * Swaps a host view for state placeholders (loading, error, empty, no network, no login, retry)
 * inside the host's own parent ViewGroup, and back again. showView picks or inflates a placeholder
 * for a ViewType, applies the optional background and per-type customizations, then passes it to
 * showCustomView. showCustomView removes the previous placeholder and inserts the new one at the
 * host's child index with the host's layout params, hiding the host unless told not to.
 * ViewCustomer holds per-type callbacks, which CustomStateViewBuild registers to restyle image,
 * title, text and button by their layout ids.
 */
package com.baidu.homework.common.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.base.InitApplication;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.common.utils.ViewUtils;
import com.dradenor.lib.R;

import java.util.HashMap;
import java.util.Map;

public class SwitchViewUtil {

    /**
     * Currently shown placeholder; it can also hold the main view or null, and only a non-main
     * value is ever removed from the parent.
     */
    private View mLastView;

    private View mMainView;

    /**
     * Host's position in its parent, taken once at construction and reused for every later
     * insertion.
     */
    private int mCurrentViewIndex;

    /**
     * When true (the default), the host is set GONE while a placeholder is shown; when false, the
     * placeholder is added after the host and the host's visibility is left alone.
     */
    private boolean isHideMainView = true;

    public Context mContext;

    public static final String TAG = "SwitchListViewUtil";

    /**
     * Attached to error, empty, no-network and retry placeholders only; loading and no-login
     * placeholders get no click handler.
     */
    public View.OnClickListener mOnClickListener;

    private ViewCustomer mViewCustomer;

    /**
     * Background resource for every non-main placeholder; 0 or less leaves each layout's own
     * background.
     */
    private int stanceBgRes;

    /**
     * Null keeps the loading layout's own background; only LOADING_VIEW uses it.
     */
    private Integer loadingBackgroundColor = null;

    public void setLoadingBackgroundColor(Integer loadingBackgroundColor) {
        this.loadingBackgroundColor = loadingBackgroundColor;
    }

    public void setStanceBgRes(int stanceBgRes) {
        this.stanceBgRes = stanceBgRes;
    }

    public SwitchViewUtil(Context context, View mainView) {
        this(context,mainView,null);
    }

    /**
     * @param mainView      main view
     */
    public SwitchViewUtil(Context context, View mainView, View.OnClickListener listener) {
        this.mContext = context;
        this.mMainView = mainView;
        this.mOnClickListener = listener;

        if (mMainView == null) {
            CommonLog.getLog(TAG).v("mainView can't be null");
            throw new RuntimeException();
        }

        // The main view must already be attached to a ViewGroup here, because its index is read
        // from the parent.
        mCurrentViewIndex = getParentView(this.mMainView).indexOfChild(mMainView);
    }


    /**
     * ViewGroup.addView rejects a child that still has a parent; debug and QA builds fail loudly,
     * while other builds detach the view so the insertion can go ahead.
     */
    private void checkAddViewParams(View newView) {
        if ((newView != null) && (newView.getParent() != null)) {
            // 只有在debug qa环境下才需要抛出
            if (InitApplication.isQaOrDebug()) {
                CommonLog.getLog(TAG).v("showView params newView already has a parent");
                throw new IllegalArgumentException("showView params newView already has a parent");
            } else {
                ViewUtils.removeView(newView);
            }
        }
    }

    private ViewGroup getParentView(View view) {
        return (ViewGroup) view.getParent();
    }

    /**
     * 切换到主view
     */
    public void showMainView() {
        // Only a placeholder is detached; if the last shown view was the host itself, it stays in
        // place and is just made visible.
        if ((mLastView != null) && (mLastView != mMainView)) {
            ViewUtils.removeView(mLastView);
            mLastView = null;
        }
        mMainView.setVisibility(View.VISIBLE);
    }

    public void showView(final SwitchListViewUtil.ViewType type) {
        showView(type, null);
    }

    /**
     * 修改view的高度
     * @param type one 上方间隔屏幕0.2高度的空白 two 上方间隔64dp 空白
     */
    private static void initEmptyLayout(LinearLayout loadingError, int type) {
        // Type 1 uses a fifth of the screen height, e.g. 0.2 × 1920 px = 384 px; any other type
        // uses 64dp converted to pixels. The view's layout params must be
        // LinearLayout.LayoutParams or the cast fails.
        int topMargin = EMPTY_LAYOUT_MARGIN_HEIGHT_TWO;
        if (type == 1) {
            topMargin = (int) (EMPTY_LAYOUT_MARGIN_HEIGHT_ONE * ScreenUtil.getScreenHeight());
        } else {
            topMargin = ScreenUtil.dp2px(topMargin);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadingError.getLayoutParams();
        params.topMargin = topMargin;
        loadingError.setLayoutParams(params);
    }

    public static final float EMPTY_LAYOUT_MARGIN_HEIGHT_ONE = 0.2f;

    public static final int EMPTY_LAYOUT_MARGIN_HEIGHT_TWO= 64;
    /**
     * 没有标题时候,小文字距离上方的间距
     */
    public static final int EMPTY_TITLE_TOP_MARGIN_ONE = 11;
    /**
     * 有标题时候,小文字距离上方的间距
     */
    public static final int EMPTY_TITLE_TOP_MARGIN_TWO = 6;

    /**
     * @param type   用户关心的view的状态: {@link com.baidu.homework.common.ui.list.core.SwitchListViewUtil.ViewType}
     * @param newView null, 当viewType为MAIN_VIEW的时候
     */
    public void showView(final SwitchListViewUtil.ViewType type, View newView) {
        // ERROR_VIEW, NO_NETWORK_VIEW and NO_LOGIN_VIEW always inflate their own layout and ignore
        // newView; LOADING_VIEW, EMPTY_VIEW and LOADING_ERROR_RETRY use newView when given.
        // Layouts are inflated without a root, so the host's layout params are applied later in
        // showCustomView.
        View view = null;
        if (type.equals(SwitchListViewUtil.ViewType.MAIN_VIEW)) {
            showMainView();
        } else if (type.equals(SwitchListViewUtil.ViewType.ERROR_VIEW)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.common_layout_listview_error, null);
            if (this.mOnClickListener != null) {
                view.setOnClickListener(mOnClickListener);
            }
        } else if (type.equals(SwitchListViewUtil.ViewType.LOADING_VIEW)) {
            if (newView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.common_layout_listview_loading, null);
            } else {
                view = newView;
            }
            if(loadingBackgroundColor != null){
                view.setBackgroundColor(loadingBackgroundColor);
            }
        } else if (type.equals(SwitchListViewUtil.ViewType.EMPTY_VIEW)) {
            if (newView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.common_layout_listview_empty, null);
            } else {
                view = newView;
            }
            if (this.mOnClickListener != null) {
                view.setOnClickListener(mOnClickListener);
            }
        } else if (type.equals(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.common_layout_listview_no_network, null);
            if (this.mOnClickListener != null) {
                view.setOnClickListener(mOnClickListener);
            }
        } else if (type.equals(SwitchListViewUtil.ViewType.NO_LOGIN_VIEW)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.common_layout_listview_no_login, null);
        } else if (type.equals(SwitchListViewUtil.ViewType.LOADING_ERROR_RETRY)) {
            if (newView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.common_layout_load_error_retry, null);
            } else {
                view = newView;
            }
            if (this.mOnClickListener != null) {
                view.setOnClickListener(mOnClickListener);
            }
        } else {
            // Any other type goes to the overridable hook; with the base version's null result,
            // showCustomView shows the main view.
            view = createViewForType(type,newView);
        }

        if(view != null){
            if(stanceBgRes > 0 && type != SwitchListViewUtil.ViewType.MAIN_VIEW){
                view.setBackgroundResource(stanceBgRes);
            }
        }

        // Called for MAIN_VIEW and null views as well, so registered callbacks may receive null;
        // customStateView returns early in that case.
        if(mViewCustomer != null){
            mViewCustomer.custom(view,type);
        }

        showCustomView(view);
    }

    public View createViewForType(SwitchListViewUtil.ViewType type, View newView){
        // Returns null here, which sends types not handled above back to the main view.
        return null;
    }

    public void showCustomView(int layoutId){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View rootView = inflater.inflate(layoutId,null);
        showCustomView(rootView);
    }

    public void showCustomView(View newView){
        // Showing the same instance again is a no-op; freshly inflated placeholders are new
        // instances, so each showView call for them replaces the previous one.
        if(newView == mLastView) {
            return;
        }
        if ((mLastView != null) && (mLastView != mMainView)) {
            ViewUtils.removeView(mLastView);
            mLastView = null;
        }

        // A null view or the host itself means "show content": the host becomes visible and
        // nothing is inserted.
        if ((newView == null) || (newView == mMainView)) {
            mMainView.setVisibility(View.VISIBLE);
        } else {
            if (isHideMainView) {
                mMainView.setVisibility(View.GONE);
            }

            ViewGroup parentView = getParentView(mMainView);
            if (parentView != null) {
                checkAddViewParams(newView);
                // With the host hidden, the placeholder takes the host's index, just before it;
                // with the host kept visible, it goes right after it. Sharing the host's layout
                // params makes it fill the same space.
                parentView.addView(newView, isHideMainView ? mCurrentViewIndex : mCurrentViewIndex + 1,
                        mMainView.getLayoutParams());
            }
        }
        // Recorded even when the host has no parent and nothing was added, so the next call treats
        // it as shown.
        mLastView = newView;
    }

    /**
     * set whether to hide the main view
     *
     * @param isHideMainView set whether main view should be hide after showing other view
     */
    public void setHideMainView(boolean isHideMainView) {
        this.isHideMainView = isHideMainView;
    }

    /**
     * Replaces any existing customer, dropping callbacks earlier registered through
     * customStateView().
     */
    public SwitchViewUtil customer(ViewCustomer customer){
        this.mViewCustomer = customer;
        return this;
    }

    public ViewCustomer getViewCustomer() {
        return mViewCustomer;
    }

    /**
     * Keeps one IViewCustom per ViewType; registering the same type again overwrites the previous
     * callback.
     */
    public static class ViewCustomer {

        public Map<SwitchListViewUtil.ViewType,IViewCustom> mViewCustomers;

        public void customerForType(SwitchListViewUtil.ViewType viewType,IViewCustom viewCustom){
            if(mViewCustomers == null){
                mViewCustomers = new HashMap<>();
            }
            mViewCustomers.put(viewType,viewCustom);
        }

        /**
         * Types without a registered callback are left untouched.
         */
        public  final  void custom(View view,SwitchListViewUtil.ViewType viewType){
            if(mViewCustomers != null && mViewCustomers.containsKey(viewType)){
                mViewCustomers.get(viewType).custom(view);
            }
        }
    }

    /**
     * Creates the customer lazily and installs it on this util, so builder registrations take
     * effect in later showView calls.
     */
    private ViewCustomer prepareCustomer(){
        if(mViewCustomer == null ){
            mViewCustomer = new ViewCustomer();
        }
        return mViewCustomer;
    }

    public CustomStateViewBuild customStateView(){
        return new CustomStateViewBuild(mContext,prepareCustomer());
    }

    /**
     * Builder whose build() registers customStateView callbacks with the util's ViewCustomer. The
     * callbacks read the builder's fields when they run, not when build() is called, so setters
     * called after build() still change later renderings.
     */
    public static class CustomStateViewBuild {
        private Context mContext;

        public CustomStateViewBuild(Context context,ViewCustomer customer){
            this.mViewCustomer = customer;
            this.mContext = context;
        }

        /**
         * Defaults: EMPTY_VIEW and margin tag 1, the screen-fraction top margin in
         * initEmptyLayout.
         */
        private SwitchListViewUtil.ViewType mViewType = SwitchListViewUtil.ViewType.EMPTY_VIEW;

        private int mMarginTag = 1;

        private  String mButtonText;

        private String mContentText;

        private View.OnClickListener  mOnBtnClickListener;

        private int mHintImageSrc = 0;

        private String mHintTitle;

        private ViewCustomer mViewCustomer;

        public CustomStateViewBuild setViewType(SwitchListViewUtil.ViewType viewType){
            this.mViewType = viewType;
            return this;
        }

        public CustomStateViewBuild setMarginTag(int marginTag){
            this.mMarginTag = marginTag;
            return this;
        }

        public CustomStateViewBuild setButtonText(String buttonText){
            this.mButtonText = buttonText;
            return this;
        }

        public CustomStateViewBuild setContentText(String hintText){
            this.mContentText = hintText;
            return this;
        }

        public CustomStateViewBuild setHintImageSrc(int hintImageSrc){
            this.mHintImageSrc = hintImageSrc;
            return this;
        }

        public CustomStateViewBuild setOnClickListener(View.OnClickListener onBtnClickListener){
            this.mOnBtnClickListener = onBtnClickListener;
            return this;
        }

        public CustomStateViewBuild setHintTitle(String hintTitle){
            this.mHintTitle = hintTitle;
            return this;
        }

        public CustomStateViewBuild build(){
            switch (mViewType){
                case EMPTY_VIEW:
                case LOADING_ERROR_RETRY:
                case ERROR_VIEW:
                case NO_NETWORK_VIEW:
                case NO_LOGIN_VIEW:
                case CONTENT_DELETED:
                    // A nonzero margin tag registers only the selected type.
                    if(mMarginTag != 0){
                        mViewCustomer.customerForType(mViewType, new IViewCustom() {
                            @Override
                            public void custom(View view) {
                                customStateView(mContext,view,mMarginTag,mHintImageSrc,mHintTitle,mContentText,mButtonText,mOnBtnClickListener);
                            }
                        });
                    }else{
                        // Margin tag 0 registers all six supported types: the selected one gets
                        // the full content, the other five get image 0 and empty texts, which
                        // keeps their image, hides title and button, keeps their own small text,
                        // and uses the 64dp margin. Index 5 falls to default and maps to
                        // EMPTY_VIEW.
                        for(int i = 0; i<6;i++){
                            SwitchListViewUtil.ViewType viewType = null;
                            switch (i){
                                case 0:
                                    viewType = SwitchListViewUtil.ViewType.ERROR_VIEW;
                                    break;
                                case 1:
                                    viewType = SwitchListViewUtil.ViewType.LOADING_ERROR_RETRY;
                                    break;
                                case 2:
                                    viewType = SwitchListViewUtil.ViewType.NO_NETWORK_VIEW;
                                    break;
                                case 3:
                                    viewType = SwitchListViewUtil.ViewType.CONTENT_DELETED;
                                    break;
                                case 4:
                                    viewType = SwitchListViewUtil.ViewType.NO_LOGIN_VIEW;
                                    break;
                                default:
                                    viewType = SwitchListViewUtil.ViewType.EMPTY_VIEW;
                            }

                            if(viewType == mViewType){
                                mViewCustomer.customerForType(viewType, new IViewCustom() {
                                    @Override
                                    public void custom(View view) {
                                        customStateView(mContext,view,mMarginTag,mHintImageSrc,mHintTitle,mContentText,mButtonText,mOnBtnClickListener);
                                    }
                                });
                            }else{
                                mViewCustomer.customerForType(viewType, new IViewCustom() {
                                    @Override
                                    public void custom(View view) {
                                        customStateView(mContext,view,mMarginTag,0,"","","",null);
                                    }
                                });
                            }
                        }
                    }
                    break;
                default:
                    // Unsupported types register nothing; the error is logged only in debug or QA
                    // builds.
                    if(InitApplication.isQaOrDebug()){
                        Log.e(TAG, "build: unsupported viewType set.");
                    }
                    break;
            }
            return this;
        }

    }

    /**
     * 设置状态view的一些样式
     * @param context context
     * @param rootView root view
     * @param type margin type
     * @param imageSrc imageSrc
     * @param titleRes title
     * @param smallTitle small text
     * @param btnText button string
     * @param listener click listener
     */
    public static void customStateView(Context context,View rootView,int type,int imageSrc,String titleRes,String smallTitle,String btnText,View.OnClickListener listener){
        if(rootView == null || context == null){
            return;
        }

        ImageView errorImage = (ImageView) rootView.findViewById(R.id.common_iv_listview_image);
        TextView bigText = (TextView) rootView.findViewById(R.id.common_tv_listview_big_text);
        TextView newSmallText = (TextView) rootView.findViewById(R.id.common_tv_listview_small_text);
        Button btnTextView = (Button) rootView.findViewById(R.id.user_bt_unlogin);

        // Without the image view nothing is styled, because the margin is applied to the image's
        // parent, which must be a LinearLayout.
        if (errorImage == null) {
            return;
        }

        initEmptyLayout((LinearLayout)errorImage.getParent(), type); //通过另外的地方设置布局的大小

        // An image id of 0 keeps whatever image the layout already shows.
        if(imageSrc != 0){
            Drawable resourceDraw = context.getResources().getDrawable(imageSrc);
            if (resourceDraw != null) {
                errorImage.setImageDrawable(resourceDraw);
            }
        }

        setTextViewText(bigText,titleRes);

        // An empty small text keeps the layout's own text instead of hiding the view, unlike the
        // title and the button.
        if (newSmallText != null && !TextUtil.isEmpty(smallTitle)) {
            newSmallText.setText(smallTitle);
        }

        setTextViewText(btnTextView,btnText);
        if (listener != null && btnTextView != null) {
            btnTextView.setOnClickListener(listener);
        }

        if(newSmallText == null){
            return;
        }

        // Small-text top margin is 11dp with no title and 6dp when a title is shown, so the
        // spacing matches whether the title is GONE.
        if(TextUtil.isEmpty(titleRes)){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newSmallText.getLayoutParams();
            params.topMargin =   ScreenUtil.dp2px(EMPTY_TITLE_TOP_MARGIN_ONE);
            newSmallText.setLayoutParams(params);
        }else{
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newSmallText.getLayoutParams();
            params.topMargin =   ScreenUtil.dp2px(EMPTY_TITLE_TOP_MARGIN_TWO);
            newSmallText.setLayoutParams(params);
        }
    }

    /**
     * Non-empty content shows the view with that text; empty content sets it GONE so it takes no
     * space.
     */
    private static void setTextViewText(TextView textView,String content){
        if(textView == null){
            return;
        }
        if (!TextUtil.isEmpty(content)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Callback given the root view of a placeholder so it can be restyled before it is inserted.
     */
    public static interface IViewCustom {
        void custom(View rootView);
    }
}
