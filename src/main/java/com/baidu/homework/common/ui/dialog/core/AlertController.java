package com.baidu.homework.common.ui.dialog.core;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.dradenor.lib.R;

/**
 * Lays out an AlertDialog (title, message, custom view or list, and up to three buttons) in the
 * dialog's window from iknow_alert_dialog.
 */
public class AlertController {
    private final Context mContext;
    private final DialogInterface mDialogInterface;
    private final Window mWindow;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private CharSequence mTitle;
    private View mCustomTitleView;
    private CharSequence mMessage;
    private View mView;
    private boolean mViewSpacingSpecified;
    private int mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom;
    private int mIconId;
    private Drawable mIcon;
    private ListView mListView;
    private ListAdapter mAdapter;
    private int mCheckedItem = -1;
    private final ButtonInfo[] mButtons = {new ButtonInfo(), new ButtonInfo(), new ButtonInfo()};
    private boolean mPositiveDismisses = true;
    private boolean mNegativeDismisses = true;
    private View mRootContentView;
    public boolean mIsWaitingDialog;

    private static class ButtonInfo {
        CharSequence text;
        DialogInterface.OnClickListener listener;
        Message message;
        Button view;
    }

    public AlertController(Context context, DialogInterface di, Window window) {
        mContext = context;
        mDialogInterface = di;
        mWindow = window;
    }

    public void installContent() {
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mRootContentView = LayoutInflater.from(mContext).inflate(R.layout.iknow_alert_dialog, null);
        mWindow.setContentView(mRootContentView);
        setupTitle();
        setupContent();
        setupButtons();
    }

    private void setupTitle() {
        ViewGroup titlePanel = mRootContentView.findViewById(R.id.iknow_alert_dialog_title_panel);
        if (mCustomTitleView != null) {
            titlePanel.removeAllViews();
            titlePanel.addView(mCustomTitleView);
            return;
        }
        TextView title = mRootContentView.findViewById(R.id.iknow_alert_dialog_title);
        ImageView icon = mRootContentView.findViewById(R.id.iknow_alert_dialog_icon);
        title.setText(mTitle);
        if (mIcon != null) {
            icon.setImageDrawable(mIcon);
        } else if (mIconId != 0) {
            icon.setImageResource(mIconId);
        } else {
            icon.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mTitle) && icon.getVisibility() == View.GONE) {
            titlePanel.setVisibility(View.GONE);
        }
    }

    private void setupContent() {
        View scroll = mRootContentView.findViewById(R.id.iknow_alert_dialog_content_scroll_view_panel);
        TextView message = mRootContentView.findViewById(R.id.iknow_alert_dialog_message);
        if (TextUtils.isEmpty(mMessage)) {
            scroll.setVisibility(View.GONE);
        } else {
            message.setText(mMessage);
        }
        FrameLayout custom = mRootContentView.findViewById(R.id.iknow_alert_dialog_custom_content);
        if (mView != null) {
            custom.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (mViewSpacingSpecified) {
                custom.setPadding(mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom);
            }
        } else {
            custom.setVisibility(View.GONE);
        }
        ListView list = mRootContentView.findViewById(R.id.iknow_alert_dialog_list);
        if (mListView != null && mAdapter != null) {
            list.setChoiceMode(mListView.getChoiceMode());
            list.setOnItemClickListener(mListView.getOnItemClickListener());
            list.setOnItemSelectedListener(mListView.getOnItemSelectedListener());
            list.setAdapter(mAdapter);
            SparseBooleanArray checked = mListView.getCheckedItemPositions();
            if (checked != null) {
                for (int i = 0; i < checked.size(); i++) {
                    list.setItemChecked(checked.keyAt(i), checked.valueAt(i));
                }
            }
            if (mCheckedItem > -1) {
                list.setItemChecked(mCheckedItem, true);
                list.setSelection(mCheckedItem);
            }
            mListView = list;
        } else {
            list.setVisibility(View.GONE);
        }
    }

    private void setupButtons() {
        int[] ids = {R.id.iknow_alert_dialog_button1, R.id.iknow_alert_dialog_button2,
                R.id.iknow_alert_dialog_button3};
        boolean any = false;
        for (int i = 0; i < 3; i++) {
            final ButtonInfo info = mButtons[i];
            final int which = indexToWhich(i);
            Button button = mRootContentView.findViewById(ids[i]);
            info.view = button;
            if (TextUtils.isEmpty(info.text)) {
                button.setVisibility(View.GONE);
                continue;
            }
            any = true;
            button.setText(info.text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.listener != null) {
                        info.listener.onClick(mDialogInterface, which);
                    }
                    if (info.message != null) {
                        Message.obtain(info.message).sendToTarget();
                    }
                    boolean dismiss = which == DialogInterface.BUTTON_POSITIVE ? mPositiveDismisses
                            : which == DialogInterface.BUTTON_NEGATIVE ? mNegativeDismisses : true;
                    if (dismiss) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mDialogInterface.dismiss();
                            }
                        });
                    }
                }
            });
        }
        if (!any) {
            mRootContentView.findViewById(R.id.iknow_alert_dialog_button_panel).setVisibility(View.GONE);
        }
    }

    private static int whichToIndex(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return 0;
            case DialogInterface.BUTTON_NEGATIVE:
                return 1;
            case DialogInterface.BUTTON_NEUTRAL:
                return 2;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    private static int indexToWhich(int index) {
        return index == 0 ? DialogInterface.BUTTON_POSITIVE
                : index == 1 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    public void setCustomTitle(View customTitleView) {
        mCustomTitleView = customTitleView;
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
    }

    public void setView(View view) {
        mView = view;
        mViewSpacingSpecified = false;
    }

    public void setView(View view, int left, int top, int right, int bottom) {
        mView = view;
        mViewSpacingSpecified = true;
        mViewSpacingLeft = left;
        mViewSpacingTop = top;
        mViewSpacingRight = right;
        mViewSpacingBottom = bottom;
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        ButtonInfo info = mButtons[whichToIndex(whichButton)];
        info.text = text;
        info.listener = listener;
        info.message = msg;
    }

    public void setIcon(int resId) {
        mIconId = resId;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    public void setInverseBackgroundForced(boolean forceInverseBackground) {
    }

    public void setIsPositiveButtonAbleDismissDialog(boolean able) {
        mPositiveDismisses = able;
    }

    public void setIsNegativeButtonAbleDismissDialog(boolean able) {
        mNegativeDismisses = able;
    }

    public Button getButton(int whichButton) {
        return mButtons[whichToIndex(whichButton)].view;
    }

    public ListView getListView() {
        return mListView;
    }

    public View getRootContentView() {
        return mRootContentView;
    }

    /** A waiting dialog swallows the back key so it cannot be cancelled. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mIsWaitingDialog && keyCode == KeyEvent.KEYCODE_BACK;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mIsWaitingDialog && keyCode == KeyEvent.KEYCODE_BACK;
    }

    /** What the AlertDialog.Builder collects; apply hands it to a dialog's controller. */
    public static class AlertParams {
        public final Context mContext;
        public CharSequence mTitle;
        public View mCustomTitleView;
        public CharSequence mMessage;
        public int mIconId;
        public Drawable mIcon;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        public CharSequence[] mItems;
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnClickListener;
        public View mView;
        public int mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom;
        public boolean mViewSpacingSpecified;
        public boolean[] mCheckedItems;
        public boolean mIsMultiChoice;
        public boolean mIsSingleChoice;
        public int mCheckedItem = -1;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;
        public Cursor mCursor;
        public String mLabelColumn;
        public String mIsCheckedColumn;
        public boolean mForceInverseBackground;
        public AdapterView.OnItemSelectedListener mOnItemSelectedListener;

        public AlertParams(Context context) {
            mContext = context;
        }

        public void apply(AlertController dialog, BaseDialogModifier modifier) {
            if (mCustomTitleView != null) {
                dialog.setCustomTitle(mCustomTitleView);
            } else {
                if (mTitle != null) {
                    dialog.setTitle(mTitle);
                }
                if (mIcon != null) {
                    dialog.setIcon(mIcon);
                }
                if (mIconId > 0) {
                    dialog.setIcon(mIconId);
                }
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            if (mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener, null);
            }
            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener, null);
            }
            if (mNeutralButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText, mNeutralButtonListener, null);
            }
            if (mForceInverseBackground) {
                dialog.setInverseBackgroundForced(true);
            }
            if (mItems != null || mCursor != null || mAdapter != null) {
                createListView(dialog);
            }
            if (mView != null) {
                if (mViewSpacingSpecified) {
                    dialog.setView(mView, mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom);
                } else {
                    dialog.setView(mView);
                }
            }
        }

        private void createListView(final AlertController dialog) {
            final ListView listView = new ListView(mContext);
            ListAdapter adapter;
            if (mIsMultiChoice || mIsSingleChoice) {
                int layout = mIsMultiChoice ? android.R.layout.simple_list_item_multiple_choice
                        : android.R.layout.simple_list_item_single_choice;
                if (mCursor != null) {
                    adapter = new SimpleCursorAdapter(mContext, layout, mCursor,
                            new String[]{mLabelColumn}, new int[]{android.R.id.text1}, 0);
                } else if (mAdapter != null) {
                    adapter = mAdapter;
                } else {
                    adapter = new ArrayAdapter<>(mContext, layout, android.R.id.text1, mItems);
                }
                listView.setChoiceMode(mIsMultiChoice ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
                if (mIsMultiChoice && mCheckedItems != null) {
                    for (int i = 0; i < mCheckedItems.length; i++) {
                        listView.setItemChecked(i, mCheckedItems[i]);
                    }
                } else if (mIsMultiChoice && mCursor != null && mIsCheckedColumn != null) {
                    int column = mCursor.getColumnIndexOrThrow(mIsCheckedColumn);
                    for (int i = 0; mCursor.moveToPosition(i); i++) {
                        listView.setItemChecked(i, mCursor.getInt(column) == 1);
                    }
                }
            } else if (mCursor != null) {
                adapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_list_item_1, mCursor,
                        new String[]{mLabelColumn}, new int[]{android.R.id.text1}, 0);
            } else if (mAdapter != null) {
                adapter = mAdapter;
            } else {
                adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, android.R.id.text1, mItems);
            }
            if (mOnClickListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        mOnClickListener.onClick(dialog.mDialogInterface, position);
                        if (!mIsSingleChoice) {
                            dialog.mDialogInterface.dismiss();
                        }
                    }
                });
            } else if (mOnCheckboxClickListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        if (mCheckedItems != null) {
                            mCheckedItems[position] = ((ListView) parent).isItemChecked(position);
                        }
                        mOnCheckboxClickListener.onClick(dialog.mDialogInterface, position,
                                ((ListView) parent).isItemChecked(position));
                    }
                });
            }
            if (mOnItemSelectedListener != null) {
                listView.setOnItemSelectedListener(mOnItemSelectedListener);
            }
            dialog.mAdapter = adapter;
            dialog.mCheckedItem = mCheckedItem;
            dialog.mListView = listView;
        }
    }
}
