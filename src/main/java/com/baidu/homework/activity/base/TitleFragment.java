/*
 * Fragment base that builds its own root view: a vertical LinearLayout holding a shared title bar
 * above the subclass's content layout, followed by a call to initView so the subclass can finish
 * setup. After the first full build, onCreateView reuses the cached root and only detaches it from
 * its old parent. The title bar's view fields are only filled in during onCreateView, so the title
 * and button setters must run after it. The kind of right-side control most recently set is kept
 * in mRightButtonType; getRightButton, setRightButtonVisible and the progress-bar helpers read it
 * to act on that control.
 */
package com.baidu.homework.activity.base;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.common.statistics.CommonStatistics;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.dradenor.lib.R;

@Deprecated
public abstract class TitleFragment extends BaseFragment {
    /**
     * Set true only at the end of a full build. Together with a non-null root and a fragment that
     * is not detached, it makes onCreateView return the cached root instead of building a new one.
     */
    public boolean mInited = false;
    public LinearLayout mRootView;
    private RelativeLayout mTitleBar;
    private TextView mTitleNameView;
    private ImageButton mLeftButton;
    private Button mRightButton;
    private ImageButton mRighImageButton;
    private View mRightView;
    private ProgressBar mRightProgressBar;
    public TextView mRightTextView;
    public TextView mRightTv2;
    private RelativeLayout rightView2Container;

    /**
     * -1 means no right control has been set yet. In that state getRightButton returns null and
     * setRightButtonVisible does nothing.
     */
    private int mRightButtonType = -1;

    private final int RIGHT_BUTTON_TYPE_BUTTON = 1;
    private final int RIGHT_BUTTON_TYPE_IMAGEBUTTON = 2;
    private final int RIGHT_BUTTON_TYPE_VIEW = 3;
    private final int RIGHT_BUTTON_TYPE_TEXTVIEW = 4;


    /**
     * Replaces any click listener already on the title bar, so a tap on the bar scrolls the given
     * list to the top. It needs mTitleBar, so call it after onCreateView.
     */
    public void registerGoTopListView(final ListView listView){
        mTitleBar.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                CommonStatistics.onNlogStatEvent("GO_TOP");
                // far down the list: jump partway smoothly, then snap to the top
                if (listView.getLastVisiblePosition() > (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) * 2) {
                    // Example: with first visible 40 and last 50, one page is 10 rows; 50 > 20, so
                    // the list smooth-scrolls to row 20 and 100 ms later jumps to 0. With first 0
                    // and last 10, 10 is not above 20, so the else branch smooth-scrolls straight
                    // to 0.
                    listView.smoothScrollToPosition((listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) * 2);
                    listView.postDelayed(new Runnable() {
                        public void run() {
                            // setSelection jumps without animation, cutting the smooth scroll
                            // short at the top.
                            listView.setSelection(0);
                        }
                    }, 100);
                } else {
                    listView.smoothScrollToPosition(0);
                }

            }
        });
    }
    /**
     * Sub class provide real layout content
     *
     * @return layoutID
     */
    public abstract int getMainLayoutId();

    /**
     * Called after the title bar and the main layout have been added, so lookups on mRootView can
     * reach the content views.
     */
    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every call, including when the cached root is returned.
        beforeViewCreated();
        if (mRootView != null && !isDetached() && mInited) {
            // A view that still has a parent cannot be added to the new container;
            // ViewGroup.addView throws IllegalStateException in that case.
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            return mRootView;
        }

        // root view
        mRootView = new LinearLayout(getActivity());
        mRootView.setOrientation(LinearLayout.VERTICAL);
        mRootView.setBackgroundColor(getActivity().getResources().getColor(R.color.skin_bg_1));

        // The title bar is inflated first so it sits above the content in the vertical layout.
        initTitleView();

        // A value of 0 or less skips the content layout. The subclass can then add its own views
        // in initView.
        if (getMainLayoutId() > 0) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // The layout is inflated with a null root, so its XML root's layout params are dropped
            // and the MATCH_PARENT params below fill the rest of the root.
            View v = LayoutInflater.from(getActivity()).inflate(getMainLayoutId(), null);
            mRootView.addView(v, lp);
        }
        initView(inflater, container, savedInstanceState);
        mInited = true;
        return mRootView;
    }

    public void beforeViewCreated() {
    }

    private void initTitleView() {
        // Inflating with mRootView as the root attaches the bar to it right away. That is why the
        // bar can then be looked up through mRootView.
        LayoutInflater.from(getActivity()).inflate(R.layout.common_title_bar_old, mRootView);

        // title bar
        mTitleBar = (RelativeLayout) mRootView.findViewById(R.id.title_bar);
        mTitleNameView = (TextView) mTitleBar.findViewById(R.id.title_name);

        mLeftButton = (ImageButton) mTitleBar.findViewById(R.id.title_left_btn);
        // Starts hidden; setLeftButtonIcon makes it visible.
        mLeftButton.setVisibility(View.GONE);
        mRightButton = (Button) mTitleBar.findViewById(R.id.title_right_btn);
        mRighImageButton = (ImageButton) mTitleBar.findViewById(R.id.title_right_view);
        mRightTv2 = (TextView) mTitleBar.findViewById(R.id.title_right_view3);
        mRightProgressBar = (ProgressBar) mTitleBar.findViewById(R.id.title_right_progressBar);
        mRightTextView = (TextView) mTitleBar.findViewById(R.id.title_right_tv);
        rightView2Container = (RelativeLayout)mTitleBar.findViewById(R.id.title_right_view3_container);
    }

    public ViewGroup getContentView() {
        return mRootView;
    }

    public void setTitleText(int resid) {
        setTitleText(getString(resid));
    }

    public void setTitleText(String text) {
        // Setting the text also shows the bar, undoing an earlier setTitleBarVisible(false).
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleNameView.setText(text);
    }

    public View getTitleBar() {
        return mTitleBar;
    }

    public void setTitleBarVisible(boolean isVisibel) {
        mTitleBar.setVisibility(isVisibel ? View.VISIBLE : View.GONE);
    }

    public void setLeftButtonIcon(int resId, final View.OnClickListener listener) {
        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setImageResource(resId);
        mLeftButton.setOnClickListener(listener);
    }

    public void setLeftButtonVisible(boolean isVisibel) {
        // Returns quietly when called before onCreateView has built the title bar.
        if (mLeftButton == null) {
            return;
        }
        mLeftButton.setVisibility(isVisibel ? View.VISIBLE : View.GONE);
    }

    public void setRightButton(int resid, View.OnClickListener listener) {
        mRightButtonType = RIGHT_BUTTON_TYPE_BUTTON;
        setRightButton(getString(resid), listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        mRightButtonType = RIGHT_BUTTON_TYPE_BUTTON;
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText(text);
        // A null listener keeps whatever listener was set before instead of clearing it.
        if (listener != null) {
            mRightButton.setOnClickListener(listener);
        }
    }

    public void setRightButtonIcon(int resId, final View.OnClickListener listener) {
        mRightButtonType = RIGHT_BUTTON_TYPE_IMAGEBUTTON;
        mRighImageButton.setVisibility(View.VISIBLE);
        mRighImageButton.setImageResource(resId);
        if (listener != null) {
            mRighImageButton.setOnClickListener(listener);
        }
    }

    /**
     * Each call adds one more view to the bar, but only the latest is kept in mRightView for
     * getRightButton and setRightButtonVisible. Views added earlier stay in the bar.
     */
    public void setRightButtonView(View v) {
        mRightButtonType = RIGHT_BUTTON_TYPE_VIEW;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so these rules act as plain
        // on/off flags.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTitleBar.addView(v, lp);
        mRightView = v;
    }

    /**
     * Leaves mRightButtonType unchanged, so getRightButton and setRightButtonVisible ignore this
     * control. textSize is in sp because the one-argument setTextSize is used, padding is
     * converted from dp, and the drawable sits above the text.
     */
    public void setRightButtonView2(String text, int rightDrawable, int padding, View.OnClickListener listener, int textSize) {
    	rightView2Container.setVisibility(View.VISIBLE);
    	// Taps anywhere in the container are forwarded to mRightTv2, so the whole area triggers
    	// the listener.
    	rightView2Container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mRightTv2.performClick();
			}
		});
    	
    	mRightTv2.setText(text);
    	mRightTv2.setTextSize(textSize);
    	Drawable img  = getResources().getDrawable(rightDrawable);
    	// setCompoundDrawables uses the drawable's current bounds, so they are set to its
    	// intrinsic size first.
    	img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
    	mRightTv2.setCompoundDrawables(null, img, null, null);
    	mRightTv2.setCompoundDrawablePadding(ScreenUtil.dp2px(padding));
    	mRightTv2.setOnClickListener(listener);
    }

    public void setRightButtonViewWithMargin(View v, int margin) {
        mRightButtonType = RIGHT_BUTTON_TYPE_VIEW;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.LayoutParams.MATCH_PARENT);
        // margin is given in dp and converted to pixels.
        lp.rightMargin = ScreenUtil.dp2px(margin);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTitleBar.addView(v, lp);
        mRightView = v;
    }

    public void setRightTextView(String text, View.OnClickListener listener) {
        // -1 tells the three-argument overload to leave the text colour from the layout unchanged.
        setRightTextView(text, -1, listener);
    }

    public void setRightTextView(String text,int textColor,View.OnClickListener listener){
        mRightButtonType = RIGHT_BUTTON_TYPE_TEXTVIEW;
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText(text);
        // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX and is
        // not scaled a second time.
        float textSize = getResources().getDimension(R.dimen.common_text_size_23);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (textColor != -1) {
            mRightTextView.setTextColor(textColor);
        }
        if (listener != null) {
            mRightTextView.setOnClickListener(listener);
        }
    }

    public void setRightTextView(String text,int textColor,float textSize,View.OnClickListener listener){
        mRightButtonType = RIGHT_BUTTON_TYPE_TEXTVIEW;
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText(text);
        float textSize_px = getResources().getDimension(R.dimen.common_text_size_23);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize_px);
        mRightTextView.setTextColor(textColor);
        // This replaces the pixel size set just above, so the final size is textSize in sp. Unlike
        // the int overload, the colour here is applied without a -1 check.
        mRightTextView.setTextSize(textSize);
        if (listener != null) {
            mRightTextView.setOnClickListener(listener);
        }
    }

    public void setRightTextView(String text,ColorStateList textColor,View.OnClickListener listener){
        mRightButtonType = RIGHT_BUTTON_TYPE_TEXTVIEW;
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText(text);
        float textSize = getResources().getDimension(R.dimen.common_text_size_23);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mRightTextView.setTextColor(textColor);
        if (listener != null) {
            mRightTextView.setOnClickListener(listener);
        }
    }

    /**
     * 设置右边TextView
     *
     * @param resid 显示的字符串resId
     * @param textColor 颜色值，-1 表示不设置
     */
    public void setRightTextView(int resid,int textColor, View.OnClickListener listener) {
        setRightTextView(getString(resid), textColor, listener);
    }

    /**
     * 设置右边TextView
     *
     * @param resid 显示的字符串resId
     * @param textColor 文字颜色的ColorStateList
     */
    public void setRightTextView(int resid,ColorStateList textColor, View.OnClickListener listener) {
        setRightTextView(getString(resid), textColor, listener);
    }




    /**
     * 取得头部左按钮
     */
    public View getLeftButton() {
        return mLeftButton;
    }

    /**
     * 获取头部右边按钮
     */
    public View getRightButton() {
        // Returns the control that the setters most recently selected; -1 or any other value gives
        // null.
        if (mRightButtonType == -1) {
            return null;
        } else if (mRightButtonType == RIGHT_BUTTON_TYPE_BUTTON) {
            return mRightButton;
        } else if (mRightButtonType == RIGHT_BUTTON_TYPE_IMAGEBUTTON) {
            return mRighImageButton;
        } else if (mRightButtonType == RIGHT_BUTTON_TYPE_VIEW) {
            return mRightView;
        } else if (mRightButtonType == RIGHT_BUTTON_TYPE_TEXTVIEW) {
            return mRightTextView;
        }
        return null;
    }

    /**
     * 获取头部右边文字控件
     */
    public TextView getRightTextView() {
        return mRightTextView;
    }

    /** 获取标题文字控件。 */
    public TextView getTitleTextView() {
        return mTitleNameView;
    }

    public TextView getLeftTextView() {
        return (TextView) mTitleBar.findViewById(R.id.title_left_view);
    }

    public void setRightButtonVisible(boolean isVisibel) {
        // mRightButton is only non-null after onCreateView, so this check also skips the call
        // before the bar exists.
        if (mRightButton != null && mRightButtonType != -1) {
            if (mRightButtonType == RIGHT_BUTTON_TYPE_BUTTON) {
                mRightButton.setVisibility(isVisibel ? View.VISIBLE : View.GONE);
            } else if (mRightButtonType == RIGHT_BUTTON_TYPE_IMAGEBUTTON) {
                mRighImageButton.setVisibility(isVisibel ? View.VISIBLE : View.GONE);
            } else if (mRightButtonType == RIGHT_BUTTON_TYPE_VIEW) {
                mRightView.setVisibility(isVisibel ? View.VISIBLE : View.GONE);
            } else if (mRightButtonType == RIGHT_BUTTON_TYPE_TEXTVIEW) {
                mRightTextView.setVisibility(isVisibel ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void addView(View v, RelativeLayout.LayoutParams lp) {
        // The view goes straight into the bar's RelativeLayout; the caller's params decide where
        // it sits.
        mTitleBar.addView(v, lp);
    }

    public void showRightProgressBar() {
        // Hides whichever right control is current. dismissRightProgressBar shows it again even if
        // it had been hidden before.
        setRightButtonVisible(false);
        mRightProgressBar.setVisibility(View.VISIBLE);
    }

    public void dismissRightProgressBar() {
        setRightButtonVisible(true);
        mRightProgressBar.setVisibility(View.GONE);
    }

}
