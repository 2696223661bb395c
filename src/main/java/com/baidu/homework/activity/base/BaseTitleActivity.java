/*
 * Wraps each page layout in a shared base layout. The base layout holds a SwapBackLayout and a
 * frame. Unless the title is hidden, a title bar layout is inflated into the frame first and the
 * page content is added below it with a top margin equal to the title bar height. The
 * setContentView overloads store the title layout choice and hide flag in fields and then delegate
 * to the one-argument version, so those fields must be set before it runs. mRightButtonType
 * records which right-side control (button, image button, text view or custom view) was set last,
 * and getRightButton and setRightButtonVisible dispatch on that value.
 */
package com.baidu.homework.activity.base;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.statistics.CommonStatistics;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.dradenor.lib.R;

/**
 * 带title的基类
 */
@Deprecated
public class BaseTitleActivity extends ZybBaseActivity {

    /**
     * Assigned only in setContentView, so getSwapBackLayout returns null before then, and the
     * swap-back setters would throw.
     */
    private SwapBackLayout swapBack;
    /**
     * Frame from the base layout that holds both the title bar and the content, and the background
     * setters paint it. Null until setContentView has run.
     */
    public FrameLayout rootView;

    /**
     * The title views below are looked up only when the title is not hidden. With hideTitle set
     * they stay null.
     */
    private TextView mTitleNameView;
    private ImageButton mRighImageButton;
    private ImageButton mRighImageButton2;
    private Button mRightButton;
    public TextView mRightTextView;
    /**
     * Set only by setRightButtonView and setRightButtonViewWithMargin.
     */
    private View mRightView;
    /**
     * Page content inflated in setContentView. setTitleVisible later replaces its layout params to
     * move it up or down.
     */
    private View mContentView;
    /**
     * -1 means no custom title layout was given, so setContentView falls back to normalTitleBarId
     * and then to the default title layout.
     */
    private int titleResId = -1;
    private int normalTitleBarId = -1;
    private int skinTitleBarId = -1;
    private boolean hideTitle = false;

    // 右侧按钮类型： 1 button ； 2 imagebutton ； 3 view ； 4 textview
    private int mRightButtonType = -1;
    /**
     * -1 in mRightButtonType means no right control has been chosen yet, and getRightButton then
     * returns null.
     */
    private final int RIGHT_BUTTON_TYPE_BUTTON = 1;
    private final int RIGHT_BUTTON_TYPE_IMAGEBUTTON = 2;
    private final int RIGHT_BUTTON_TYPE_TEXTVIEW = 4;
    private final int RIGHT_BUTTON_TYPE_VIEW = 3;

    /**
     * Hides the text-view variant and shows the Button instead. Empty text keeps whatever text the
     * layout already has, and a textColor of -1 keeps the current color.
     */
    private void setRightButton(String text, int textColor) {
        if (mRightTextView != null) {
            mRightTextView.setVisibility(View.GONE);
        }

        Button btn = (Button) findViewById(R.id.title_right_btn);
        mRightButtonType = RIGHT_BUTTON_TYPE_BUTTON;
        if (!TextUtils.isEmpty(text)) {
            btn.setText(text);
        }
        if (-1 != textColor) {
            btn.setTextColor(textColor);
        }

        btn.setVisibility(View.VISIBLE);
    }

    private void showLeftProgress(boolean visibility) {
        View progress = findViewById(R.id.layout_progress_loading);
        progress.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    private void showRightProgress(boolean visibility) {
        View progress = findViewById(R.id.title_right_progressBar);
        progress.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Undoes showLeftProgressBar by hiding the spinner and bringing the left button back.
     */
    public void dismissLeftProgressBar() {
        showLeftProgress(false);
        getLeftButton().setVisibility(View.VISIBLE);
    }

    public void dismissRightProgressBar() {
        showRightProgress(false);
    }

    public View getLeftButton() {
        return findViewById(R.id.title_left_btn);
    }

    /**
     * Returns the control of the type chosen last, for example the image button after
     * setRightButtonIcon2.
     */
    public View getRightButton() {
        if (mRightButtonType == -1) {
            return null;
        }
        if (mRightButtonType == RIGHT_BUTTON_TYPE_BUTTON) {
            return mRightButton;
        } else if (mRightButtonType == RIGHT_BUTTON_TYPE_IMAGEBUTTON) {
            return mRighImageButton;
        } else if (mRightButtonType == RIGHT_BUTTON_TYPE_VIEW) {
            return mRightView;
        }  else if (mRightButtonType == RIGHT_BUTTON_TYPE_TEXTVIEW) {
            return mRightTextView;
        } else {
            return mRightView;
        }

    }

    public TextView getRightButtonText2() {
        return mRightTextView;
    }

    public TextView getRightSecondTextView() {
        return (TextView) findViewById(R.id.title_right_second_textview);
    }

    @Override
    public SwapBackLayout getSwapBackLayout() {
        return swapBack;
    }

    /**
     * 获取标题栏的view
     *
     * @return
     */
    public View getTitleBar() {
        return findViewById(R.id.title_bar);
    }

    public TextView getTitleTextView() {
        return mTitleNameView;
    }

    /**
     * 按钮
     *
     * @return
     */
    public ImageButton getmRighImageButton2() {
        return mRighImageButton2;
    }

    /**
     * Scrolls the list to the top in two stages when it is far down. Example: first visible 40,
     * last 50 gives visibleCount 10. Since 50 > 20, it smooth-scrolls to position 20 and jumps to
     * 0 after 100 ms. With first 2 and last 12, 12 is not > 20, so it smooth-scrolls straight to
     * 0.
     */
    public void goTopListView(final ListView listview, boolean fromTitle) {
        // 上报给统计后台
        if (fromTitle) {
            CommonStatistics.onNlogStatEvent("GO_TOP");
        }
        int visibleCount = listview.getLastVisiblePosition() - listview.getFirstVisiblePosition();
        if (listview.getLastVisiblePosition() > visibleCount * 2) {
            listview.smoothScrollToPosition(visibleCount * 2);
            listview.postDelayed(new Runnable() {
                public void run() {
                    listview.setSelection(0);
                }
            }, 100);
        } else {
            listview.smoothScrollToPosition(0);
        }
    }

    /**
     * The default action closes the activity. Subclasses can override it to change back behavior.
     */
    public void onLeftButtonClicked(View v) {
        finish();
    }

    public void onRightButtonClicked(View v) {
        // do nothing
    }

    public void onRightTextSecondClicked(View v) {
        // do nothing
    }

    /**
     * Tapping the title bar sends the list to the top. The title bar must exist, so call this
     * after setContentView with the title shown.
     */
    public void registerGoTopListView(final ListView listview) {
        View titleBar = findViewById(R.id.title_bar);
        titleBar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goTopListView(listview, true);
            }
        });
    }

    public void setContentBackground(Drawable background) {
        rootView.setBackgroundDrawable(background);
    }

    /**
     * 动态设置界面背景颜色
     *
     * @param colorId
     */
    public void setContentBackgroundColor(int colorId) {
        rootView.setBackgroundColor(colorId);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The caller's layout ID is not handed to the superclass. The base layout becomes the
        // window content and the page layout is nested inside it below.
        super.setContentView(R.layout.base_layout);
        rootView = (FrameLayout) findViewById(R.id.content_view);
        swapBack = (SwapBackLayout) findViewById(R.id.swapback);

        if (!hideTitle) {
            // This local copy shadows the field, so the fallback choice is not stored back.
            // Example: titleResId -1 and normalTitleBarId 0 select common_title_bar_old.
            int titleResId = this.titleResId;
            if (-1 == titleResId) {
                titleResId = normalTitleBarId;
                titleResId = titleResId > 0 ? titleResId : R.layout.common_title_bar_old;
            }
            // Inflating with rootView as parent attaches the title bar to the frame right away, so
            // the findViewById lookups below can see its views.
            LayoutInflater.from(this).inflate(titleResId, rootView);

            mRightButton = (Button) findViewById(R.id.title_right_btn);
            mRighImageButton = (ImageButton) findViewById(R.id.title_right_view);
            mRighImageButton2 = (ImageButton) findViewById(R.id.title_right_view2);
            mRightTextView = (TextView) findViewById(R.id.title_right_tv);
            mTitleNameView = (TextView) findViewById(R.id.title_name);
        }

        // Inflated with no parent, so the layout's own root params are dropped and replaced by
        // contentParams.
        mContentView = LayoutInflater.from(this).inflate(layoutResID, null);

        final FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        if (hideTitle) {
            contentParams.setMargins(0, 0, 0, 0);
        } else {
            // The top margin equals the title bar height, so the content starts just below the bar
            // and does not cover it.
            contentParams.setMargins(0, (int) getResources().getDimension(R.dimen.common_title_bar_height), 0, 0);
        }
        rootView.addView(mContentView, contentParams);
    }

    public void setLeftButtonIcon(int icon) {
        ((ImageButton) findViewById(R.id.title_left_btn)).setImageResource(icon);
    }


    /**
     * 设置标题栏左按钮显示不显示
     *
     * @param visibility
     */
    public void setLeftButtonVisible(boolean visibility) {
        ((ImageButton) findViewById(R.id.title_left_btn)).setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setOnSwapBackPressedListener(SwapBackLayout.OnSwapBackPressedListener listener) {
        swapBack.setOnSwapBackPressedListener(listener);
    }

    /**
     * Acts only on the Button, whatever control type was chosen, and does nothing until some right
     * control has been set.
     */
    public void setRightButtonEnabled(boolean enabled) {
        if (null != mRightButton && (mRightButtonType != -1)) {
            mRightButton.setEnabled(enabled);
        }
    }

    public void setRightButtonEnabled2(boolean enabled) {
        if (null != mRightTextView && (mRightButtonType != -1)) {
            mRightTextView.setEnabled(enabled);
        }
    }

    /**
     * 设置标题栏右边图标
     *
     * @param icon
     */
    public void setRightButtonIcon2(int icon) {
        // Looked up again here, so this works even if the cached field was not filled. It does not
        // hide the Button or the text view.
        mRighImageButton = (ImageButton) findViewById(R.id.title_right_view);
        mRightButtonType = RIGHT_BUTTON_TYPE_IMAGEBUTTON;

        mRighImageButton.setImageDrawable(getResources().getDrawable(icon));
        mRighImageButton.setVisibility(View.VISIBLE);
    }

     public void setRightButtonText(int resId) {
        setRightButton(getString(resId), -1);
    }

     public void setRightButtonText2(int resId) {
        setRightButtonText2(getString(resId));
    }

    /**
     * 设置标题右侧的自定义控件
     *
     * @param v 控件
     */
    public void setRightButtonView(View v) {
        // Adds v to the title bar, right-aligned and vertically centered. Every call adds another
        // view, and earlier ones stay in place. v must not already have a parent, or Android's
        // addView throws IllegalStateException.
        mRightButtonType = RIGHT_BUTTON_TYPE_VIEW;
        mRightView = v;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        RelativeLayout titleRoot = ((RelativeLayout) findViewById(R.id.title_bar));
        titleRoot.addView(v, params);
    }

    /**
     * 设置标题右侧的自定义控件
     * 
     * @param v 控件
     * @param mr 相对于右侧的边距，dp
     * 
     */
    public void setRightButtonViewWithMargin(View v, int mr) {
        mRightButtonType = RIGHT_BUTTON_TYPE_VIEW;
        mRightView = v;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Overrides the MATCH_PARENT height set in the constructor, so this variant wraps its
        // content height.
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // mr is in dp and converted to pixels. Example: mr 8 becomes 8 times the screen density.
        params.rightMargin = ScreenUtil.dp2px(mr);
        RelativeLayout titleRoot = ((RelativeLayout) findViewById(R.id.title_bar));
        titleRoot.addView(v, params);
    }
    
    public void setRightButtonVisible(boolean visibility) {
        // This requires mRightButton to be non-null even when another control type is active. With
        // a title layout lacking title_right_btn, nothing changes.
        if (null != mRightButton && (mRightButtonType != -1)) {
            if (mRightButtonType == RIGHT_BUTTON_TYPE_BUTTON) {
                mRightButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
            } else if (mRightButtonType == RIGHT_BUTTON_TYPE_IMAGEBUTTON) {
                mRighImageButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
            } else if (mRightButtonType == RIGHT_BUTTON_TYPE_VIEW) {
                mRightView.setVisibility(visibility ? View.VISIBLE : View.GONE);
            } else if (mRightButtonType == RIGHT_BUTTON_TYPE_TEXTVIEW) {
                mRightTextView.setVisibility(visibility ? View.VISIBLE : View.GONE);
            } else if (mRightView != null) {
                mRightView.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 右侧第二个文字按钮
     *
     * @param id
     */
    public void setRightSecondTextView(int id) {
        // Uses the second right text view from the title layout. It throws if the current title
        // layout has none.
        TextView rightText = getRightSecondTextView();
        String title = getString(id);
        rightText.setText(title);
        rightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSwapBackEnabled(boolean enabled) {
        swapBack.setEnabled(enabled);
    }

    public void setTitleLineVisible(boolean visibility) {
        View line = findViewById(R.id.title_line);
        line.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    /**
     * Shows or hides the title bar and moves the content to match. Example: hiding sets the
     * content's top margin to 0, so it fills the space the bar used. When no title bar exists,
     * nothing happens.
     */
    public void setTitleVisible(boolean visibility) {
        RelativeLayout titleRoot = ((RelativeLayout) findViewById(R.id.title_bar));
        if (null != titleRoot) {
            int top;
            if (visibility) {
                top = (int) getResources().getDimension(R.dimen.common_title_bar_height);
            } else {
                top = 0;

            }
            titleRoot.setVisibility(visibility ? View.VISIBLE : View.GONE);
            final FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
            contentParams.setMargins(0, top, 0, 0);
            mContentView.setLayoutParams(contentParams);
        }
        if (null != titleRoot) {
            titleRoot.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The left button is hidden while the spinner shows, because both use the same slot in the
     * title bar.
     */
    public void showLeftProgressBar() {
        getLeftButton().setVisibility(View.GONE);
        showLeftProgress(true);
    }

    public void showRightProgressBar() {
        showRightProgress(true);
    }

    public void setContentBackground(int resId) {
        setContentBackground(resId, false);
    }

    public void setRightButtonText(String text) {
        setRightButton(text, -1);
    }

    public void setRightButtonText2(String text) {
        setRightButtonText2(text, -1);
    }

    public void setTitleText(String text) {
        // Looks the view up afresh, so with a hidden title (no title_name view) this call throws.
        TextView title = (TextView) findViewById(R.id.title_name);
        title.setText(text);
        title.setVisibility(View.VISIBLE);
    }

    /**
     * When isTile is true, the resource is decoded to a bitmap and repeated in both directions
     * across the frame. Otherwise it is set as a plain background resource.
     */
    public void setContentBackground(int resId, boolean isTile) {
        if (isTile) {
            Resources resources = getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            setContentBackground(bitmapDrawable);
        } else {
            rootView.setBackgroundResource(resId);
        }
    }

    public void setRightButtonText(int resId, int textColor) {
        setRightButton(getString(resId), textColor);
    }

    /**
     * Switches the right side to the text view. The Button is hidden, but the image button is left
     * as is. mRightTextView must be non-null, which needs a shown title whose layout has
     * title_right_tv.
     */
    public void setRightButtonText2(String text, int textColor) {
        if (mRightButton != null) {
            mRightButton.setVisibility(View.GONE);
        }
        mRightTextView.setText(text);
        if (-1 != textColor) {

            mRightTextView.setTextColor(textColor);
        }
        mRightTextView.setVisibility(View.VISIBLE);
        mRightButtonType = RIGHT_BUTTON_TYPE_TEXTVIEW;
    }

    /**
     * Unlike the int-color version, this one also hides the image button and forces a fixed text
     * size.
     */
    public void setRightButtonText2(String text, ColorStateList colorStateList) {
        if (mRightButton != null) {
            mRightButton.setVisibility(View.GONE);
        }
        if (null != mRighImageButton) {
            mRighImageButton.setVisibility(View.GONE);
        }
        mRightTextView.setText(text);
        mRightTextView.setTextColor(colorStateList);
        float textsize = getResources().getDimension(R.dimen.common_text_size_19);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching getDimension, which already returns
        // pixels.
        mRightTextView.setTextSize(0, textsize);
        mRightTextView.setVisibility(View.VISIBLE);
        mRightButtonType = RIGHT_BUTTON_TYPE_TEXTVIEW;
    }

    /**
     * 显示自定义标题
     *
     * @param layoutResID
     * @param titleResId
     */
    public void setContentView(int layoutResID, int titleResId) {
        // The field stays set, so a later one-argument setContentView call reuses this title
        // layout.
        this.titleResId = titleResId;
        setContentView(layoutResID);
    }

    public void setRightButtonText2(int resId, ColorStateList colorStateList) {
        setRightButtonText2(getString(resId), colorStateList);
    }

    /**
     * 显示自定义标题
     *
     * @param layoutResID
     * @param titleResId
     * @param normalTitleBarId
     * @param skinTitleBarId
     */
    public void setContentView(int layoutResID, int titleResId, int normalTitleBarId, int skinTitleBarId) {
        // normalTitleBarId is used only when titleResId is -1, so pass -1 there for it to take
        // effect.
        this.titleResId = titleResId;
        this.normalTitleBarId = normalTitleBarId;
        this.skinTitleBarId = skinTitleBarId;
        setContentView(layoutResID);
    }

    /**
     * 设置内容布局，可隐藏标题
     *
     * @param layoutResID
     * @param hideTitle
     */
    public void setContentView(int layoutResID, boolean hideTitle) {
        // The flag persists. With true, the title views are never looked up, and the title setters
        // that depend on them will fail.
        this.hideTitle = hideTitle;
        setContentView(layoutResID);
    }
}
