package com.baidu.homework.common.ui.dialog.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradenor.lib.R;

/**
 * A subclass of Dialog that can display one, two or three buttons. Content,
 * title and buttons are handled by an {@link AlertController}; use
 * {@link AlertDialog.Builder} to create one.
 */
public class AlertDialog extends Dialog implements DialogInterface {
    /**
     * Every constructor creates this after super(), so it is non-null once construction finishes.
     * The setters without a null check rely on that.
     */
    public AlertController mAlert;
    private Context mRawContext;
    /**
     * Optional. show() applies it only when it is non-null, and getModifier() creates it on
     * demand.
     */
    private BaseDialogModifier mModifier;

    /**
     * Creates an alert dialog that uses the default alert dialog theme.
     *
     * @param context the parent context
     */
    public AlertDialog(Context context) {
        this(context, R.style.common_alert_dialog_theme);
    }

    /**
     * Only a direct Activity is checked. Any other Context, including a wrapper around an
     * Activity, counts as not finished, so show() goes ahead.
     */
    private boolean isActivityFinished(@NonNull Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }


    /**
     * Any exception from the base dismiss is caught and only printed, so callers never see a
     * failure from dismissing.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets one of the buttons used in the dialog.
     *
     * @param whichButton The identifier of the button that should be returned.
     * @return The button from the dialog.
     */
    public TextView getButton(int whichButton) {
        return mAlert.getButton(whichButton);
    }

    /**
     * Gets the list view used in the dialog.
     *
     * @return The {@link ListView} from the dialog.
     */
    public ListView getListView() {
        return mAlert.getListView();
    }

    /**
     * Gets the modifier of the dialog, creating it if needed.
     *
     * @return The modifier of the dialog.
     */
    public BaseDialogModifier getModifier() {
        // Calling this before show() makes show() apply a default modifier, because show() skips
        // modification only while the field is still null.
        if (mModifier == null) {
            mModifier = new BaseDialogModifier();
        }
        return mModifier;
    }

    /**
     * The controller installs its content here, after the base Dialog is set up. This runs when
     * the dialog is first created, normally by the first show().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAlert.installContent();
    }

    /**
     * The controller sees each key first. Returning true keeps the base Dialog from handling that
     * key at all.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAlert.onKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same priority as onKeyDown. The base Dialog acts on the back key on key up, so a true here
     * keeps it from cancelling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mAlert.onKeyUp(keyCode, event))
            return true;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Set a message to be sent when the given button of the dialog is
     * pressed.
     *
     * @param whichButton Which button to set the message on, can be one of
     *                    {@link DialogInterface#BUTTON_POSITIVE},
     *                    {@link DialogInterface#BUTTON_NEGATIVE}, or
     *                    {@link DialogInterface#BUTTON_NEUTRAL}
     * @param text        The text to display in the button.
     * @param msg         The {@link Message} to be sent when clicked.
     */
    public void setButton(int whichButton, CharSequence text, Message msg) {
        // The Message variant passes a null listener, and the listener overload passes a null
        // Message instead. Both end in the same controller call.
        mAlert.setButton(whichButton, text, null, msg);
    }

    /**
     * @param text The text to display in negative button.
     * @param msg  The {@link Message} to be sent when clicked.
     * @deprecated Use {@link #setButton(int, CharSequence, Message)} with
     * argument {@link DialogInterface#BUTTON_NEGATIVE}.
     */
    @Deprecated
    public void setButton2(CharSequence text, Message msg) {
        setButton(BUTTON_NEGATIVE, text, msg);
    }

    /**
     * @param text The text to display in neutral button.
     * @param msg  The {@link Message} to be sent when clicked.
     * @deprecated Use {@link #setButton(int, CharSequence, Message)} with
     * argument {@link DialogInterface#BUTTON_NEUTRAL}.
     */
    @Deprecated
    public void setButton3(CharSequence text, Message msg) {
        setButton(BUTTON_NEUTRAL, text, msg);
    }

    /**
     * Set the view to display in the dialog title.
     *
     * @param view The view to use as the title.
     */
    public void setCustomTitle(View view) {
        mAlert.setCustomTitle(view);
    }

    /**
     * Set the icon to display in the dialog title.
     *
     * @param resId The resource identifier of the drawable to use as the
     *              icon.
     */
    public void setIcon(int resId) {
        mAlert.setIcon(resId);
    }

    /**
     * Set the icon to display in the dialog title.
     *
     * @param icon The drawable to use as the icon.
     */
    public void setIcon(Drawable icon) {
        mAlert.setIcon(icon);
    }

    public void setInverseBackgroundForced(boolean forceInverseBackground) {
        mAlert.setInverseBackgroundForced(forceInverseBackground);
    }

    /**
     * "Left" maps to the controller's positive button.
     */
    public void setLeftButtonAbleDismissDialog(boolean isLeftButtonAbleDismissDialog) {
        if (mAlert != null) {
            mAlert.setIsPositiveButtonAbleDismissDialog(isLeftButtonAbleDismissDialog);
        }
    }

    /**
     * Sets the message to display.
     *
     * @param message The message to display in the dialog.
     */
    public void setMessage(CharSequence message) {
        mAlert.setMessage(message);
    }

    public void setModifier(BaseDialogModifier modifier) {
        mModifier = modifier;
    }

    /**
     * "Right" maps to the controller's negative button.
     */
    public void setRightButtonAbleDismissDialog(boolean isRightButtonAbleDismissDialog) {
        if (mAlert != null) {
            mAlert.setIsNegativeButtonAbleDismissDialog(isRightButtonAbleDismissDialog);
        }
    }

    /**
     * Sets the title to display in the dialog.
     *
     * @param title The title to display in the dialog.
     */
    @Override
    public void setTitle(CharSequence title) {
        // Both the window title, through the base Dialog, and the controller's title are updated.
        super.setTitle(title);
        mAlert.setTitle(title);
    }

    /**
     * Set the view to display in the dialog.
     */
    public void setView(View view) {
        mAlert.setView(view);
    }

    /**
     * Set the view to display in the dialog, along with the spacing around that
     * view
     */
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop,
                        int viewSpacingRight, int viewSpacingBottom) {
        mAlert.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight,
                viewSpacingBottom);
    }

    /**
     * Will change the waiting flag.
     */

    public void setWaitingFlag(boolean isWaitingDialog) {
        // Written straight into the controller. No view is refreshed here.
        mAlert.mIsWaitingDialog = isWaitingDialog;
    }

    @Override
    public void show() {
        // A dialog whose Activity is finishing or destroyed is never shown, because adding its
        // window would make the window manager throw.
        if (isActivityFinished(getContext())) {
            return;
        }
        // The base show() runs first, so the window exists and the content is installed before the
        // modifier reads the root view.
        super.show();
        if (mModifier != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            //先设置 gravity windowAnimations ，然后再调用innerModify
            params.gravity = mModifier.mGravity;
            // The bottom animation applies only when a root content view exists. When it applies,
            // it overrides the modifier's own gravity.
            if (mModifier.isAnimFromBottom() && mAlert.getRootContentView() != null) {
                params.gravity = Gravity.BOTTOM;
                params.windowAnimations = R.style.common_alert_dialog_theme_bottom_anim;
            }
            if (mAlert != null) {
                mModifier.innerModify(mAlert, mAlert.getRootContentView());
            }
        }
    }

    /**
     * Creates an alert dialog that uses an explicit theme resource.
     *
     * @param context    the parent context
     * @param themeResId the resource ID of the theme against which to inflate
     *                   this dialog
     */
    public AlertDialog(Context context, int themeResId) {
        // mAlert is created after super(), so getWindow() already returns this dialog's window.
        super(context, themeResId);
        mAlert = new AlertController(context, this, getWindow());
        mRawContext = context;
    }

    /**
     * Creates an alert dialog with the default alert dialog theme, the given
     * cancelable flag and cancel listener.
     *
     * @param context        the parent context
     * @param cancelable     whether the dialog is cancelable
     * @param cancelListener called when the dialog is canceled
     */
    public AlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        // Uses the default alert theme. Cancelable and the cancel listener go to the base Dialog
        // before the controller exists.
        super(context, R.style.common_alert_dialog_theme);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        mAlert = new AlertController(context, this, getWindow());
        mRawContext = context;
    }

    /**
     * Set a listener to be invoked when the given button of the dialog is
     * pressed.
     *
     * @param whichButton Which button to set the listener on, can be one of
     *                    {@link DialogInterface#BUTTON_POSITIVE},
     *                    {@link DialogInterface#BUTTON_NEGATIVE}, or
     *                    {@link DialogInterface#BUTTON_NEUTRAL}
     * @param text        The text to display in the button.
     * @param listener    The {@link DialogInterface.OnClickListener} to use.
     */
    public void setButton(int whichButton, CharSequence text,
                          OnClickListener listener) {
        mAlert.setButton(whichButton, text, listener, null);
    }

    /**
     * @param text     The text to display in negative button.
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     * @deprecated Use {@link #setButton(int, CharSequence, OnClickListener)}
     * with argument {@link DialogInterface#BUTTON_NEGATIVE}.
     */
    @Deprecated
    public void setButton2(CharSequence text, OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, text, listener);
    }

    /**
     * @param text     The text to display in neutral button.
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     * @deprecated Use {@link #setButton(int, CharSequence, OnClickListener)}
     * with argument {@link DialogInterface#BUTTON_NEUTRAL}.
     */
    @Deprecated
    public void setButton3(CharSequence text, OnClickListener listener) {
        setButton(BUTTON_NEUTRAL, text, listener);
    }

    /**
     * Equivalent to calling
     * {@link #setButton(int, CharSequence, Message)}
     * with
     * {@link DialogInterface#BUTTON_POSITIVE} as the first argument.
     *
     * @param text     The text to display on positive button.
     * @param msg      The {@link Message} to be sent when clicked.
     * @deprecated Use {@link #setButton(int, CharSequence, Message)}.
     */
    @Deprecated
    public void setButton(CharSequence text, Message msg) {
        setButton(BUTTON_POSITIVE, text, msg);
    }

    /**
     * Equivalent to calling
     * {@link #setButton(int, CharSequence, android.content.DialogInterface.OnClickListener)}
     * with
     * {@link DialogInterface#BUTTON_POSITIVE} as the first argument.
     *
     * @param text     The text to display on positive button.
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     */
    public void setButton(CharSequence text, OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
    }

    /**
     * Builder class for creating an AlertDialog.
     */
    public static class Builder {
        /**
         * Everything is collected in AlertParams. No dialog exists until create() or show() is
         * called.
         */
        private final AlertController.AlertParams alertParams;
        private BaseDialogModifier mModifier;

        /**
         * Constructor using a context for this builder and the {@link AlertDialog}
         * it creates.
         *
         * @param context the parent context
         */
        public Builder(Context context) {
            alertParams = new AlertController.AlertParams(context);
        }

        /**
         * Creates a {@link AlertDialog} with the arguments supplied to this
         * builder.
         * <p>
         * Calling this method does not display the dialog. If no additional
         * processing is needed, {@link #show(Integer)} may be called instead to both
         * create and display the dialog.
         */
        public @SuppressLint("Override")
        AlertDialog create() {
            // Default theme. The modifier is attached to the dialog before apply, so both use the
            // same instance. apply receives null when no modifier was set.
            final AlertDialog dialog = new AlertDialog(alertParams.mContext);
            if (mModifier != null) {
                dialog.setModifier(mModifier);
            }
            alertParams.apply(dialog.mAlert, mModifier);
            // Cancelable and the cancel listener are always copied, even if never set. The key
            // listener is only set when non-null.
            dialog.setCancelable(alertParams.mCancelable);
            dialog.setOnCancelListener(alertParams.mOnCancelListener);
            if (alertParams.mOnKeyListener != null) {
                dialog.setOnKeyListener(alertParams.mOnKeyListener);
            }
            return dialog;
        }

        public BaseDialogModifier getBaseDialogModifier() {
            // Created once per builder. Every dialog this builder creates afterwards shares this
            // same modifier instance.
            if (mModifier == null)
                mModifier = new BaseDialogModifier();
            return mModifier;
        }

        /**
         * Set a list of items, which are supplied by the given {@link ListAdapter}, to be displayed in the dialog as the
         * content, you will be notified of the selected item via the supplied listener.
         *
         * @param adapter  The {@link ListAdapter} to supply the list of items
         * @param listener The listener that will be called when an item is clicked.
         */
        public Builder setAdapter(ListAdapter adapter,
                                  DialogInterface.OnClickListener listener) {
            // mOnClickListener is shared by setAdapter, setItems, setCursor and the single-choice
            // setters, so the last call's listener wins.
            alertParams.mAdapter = adapter;
            alertParams.mOnClickListener = listener;
            return this;
        }

        /**
         * Sets whether the dialog is cancelable or not.
         */
        public Builder setCancelable(boolean cancelable) {
            alertParams.mCancelable = cancelable;
            return this;
        }

        /**
         * Set a list of items, supplied by a cursor, to be displayed in the
         * dialog as the content, you will be notified of the selected item via
         * the supplied listener.
         *
         * @param cursor      the cursor used to provide the items.
         * @param listener    notified when an item on the list is clicked.
         * @param labelColumn The column name on the cursor containing the string to
         *                    display in the label.
         */
        public Builder setCursor(Cursor cursor, final OnClickListener listener,
                                 String labelColumn) {
            alertParams.mCursor = cursor;
            alertParams.mLabelColumn = labelColumn;
            alertParams.mOnClickListener = listener;
            return this;
        }

        /**
         * Set the custom title shown in the panel.
         *
         * @param customTitleView The custom View to show in the title panel.
         */
        public Builder setCustomTitle(View customTitleView) {
            alertParams.mCustomTitleView = customTitleView;
            return this;
        }

        /**
         * Set the resource id of the {@link Drawable} to be used in the title.
         *
         * @param iconId The resource id of the Drawable to use as the icon.
         */
        public Builder setIcon(int iconId) {
            alertParams.mIconId = iconId;
            return this;
        }

        /**
         * Set the Drawable to be used in the title.
         *
         * @param icon {@link Drawable} to be used in the title.
         */
        public Builder setIcon(Drawable icon) {
            alertParams.mIcon = icon;
            return this;
        }

        public Builder setInverseBackgroundForced(boolean useInverseBackground) {
            alertParams.mForceInverseBackground = useInverseBackground;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you
         * will be notified of the selected item via the supplied listener. This
         * should be an array type, i.e.R.array.foo
         *
         * @param itemsId   the resource id of an array i.e. R.array.foo
         * @param listener  notified when an item on the list is clicked.
         */
        public Builder setItems(int itemsId, final OnClickListener listener) {
            // The array resource is resolved now with the builder's context. An unknown id throws
            // Resources.NotFoundException here, not in create().
            alertParams.mItems = alertParams.mContext.getResources()
                    .getTextArray(itemsId);
            alertParams.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as multiple-choice
         * content, you will be notified of clicked items via the supplied
         * listener.
         *
         * @param itemsId      the resource id of an array i.e. R.array.foo
         * @param checkedItems specifies which items are checked.
         * @param listener     notified when an item on the list is clicked.
         */
        public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
                                           final OnMultiChoiceClickListener listener) {
            alertParams.mItems = alertParams.mContext.getResources()
                    .getTextArray(itemsId);
            alertParams.mOnCheckboxClickListener = listener;
            alertParams.mCheckedItems = checkedItems;
            // No choice setter clears the other mode's flag. Calling both a multi-choice and a
            // single-choice setter leaves both flags set.
            alertParams.mIsMultiChoice = true;
            return this;
        }

        /**
         * Sets the message to display.
         *
         * @param messageId The resource id of the message to display in the
         *                  dialog.
         */
        public Builder setMessage(int messageId) {
            // Resolved immediately, like every resource-id setter in this builder.
            alertParams.mMessage = alertParams.mContext.getText(messageId);
            return this;
        }

        public Builder setModifier(BaseDialogModifier modifier) {
            mModifier = modifier;
            return this;
        }

        /**
         * Set the text to display on negative button and listener to be invoked when the button is clicked.
         *
         * @param textId   The resource id of text to display on negative button.
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         */
        public Builder setNegativeButton(int textId,
                                         final OnClickListener listener) {
            alertParams.mNegativeButtonText = alertParams.mContext.getText(textId);
            alertParams.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Set the text to display on negative button and listener to be invoked when the button is clicked.
         *
         * @param text     The text to display on negative button.
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         */
        public Builder setNegativeButton(CharSequence text,
                                         final OnClickListener listener) {
            alertParams.mNegativeButtonText = text;
            alertParams.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Set the text to display on neutral button and listener to be invoked when the button is clicked.
         *
         * @param textId   The resource id of text to display on neutral button.
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         */
        public Builder setNeutralButton(int textId,
                                        final OnClickListener listener) {
            alertParams.mNeutralButtonText = alertParams.mContext.getText(textId);
            alertParams.mNeutralButtonListener = listener;
            return this;
        }

        /**
         * Set the text to display on neutral button and listener to be invoked when the button is clicked.
         *
         * @param text     The text to display on neutral button.
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         */
        public Builder setNeutralButton(CharSequence text,
                                        final OnClickListener listener) {
            alertParams.mNeutralButtonText = text;
            alertParams.mNeutralButtonListener = listener;
            return this;
        }

        /**
         * Sets the callback that will be called if the dialog is canceled.
         *
         * @see #setCancelable(boolean)
         */
        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            alertParams.mOnCancelListener = onCancelListener;
            return this;
        }

        /**
         * Set a listener to be invoked when an item in the list is selected.
         *
         * @param listener The listener to be invoked.
         */
        public Builder setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
            alertParams.mOnItemSelectedListener = listener;
            return this;
        }

        /**
         * Sets the callback that will be called if a key is dispatched to the
         * dialog.
         */
        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            alertParams.mOnKeyListener = onKeyListener;
            return this;
        }

        /**
         * Set the text to display on positive button and listener to be invoked when the button is clicked.
         *
         * @param textId   The resource id of text to display on positive button.
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         */
        public Builder setPositiveButton(int textId,
                                         final OnClickListener listener) {
            alertParams.mPositiveButtonText = alertParams.mContext.getText(textId);
            alertParams.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Set the text to display on positive button and listener to be invoked when the button is clicked.
         *
         * @param text     The text to display on positive button.
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         */
        public Builder setPositiveButton(CharSequence text,
                                         final OnClickListener listener) {
            alertParams.mPositiveButtonText = text;
            alertParams.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Set a list of items, supplied by a cursor, to be displayed in the
         * dialog as single-choice content, you will be notified of the selected
         * item via the supplied listener.
         *
         * @param cursor       the cursor used to provide the items.
         * @param checkedItem  specifies which item is checked.
         * @param labelColumn  The column name on the cursor containing the string
         *                     to display in the label.
         * @param listener     notified when an item on the list is clicked.
         */
        public Builder setSingleChoiceItems(Cursor cursor, int checkedItem,
                                            String labelColumn, final OnClickListener listener) {
            alertParams.mCursor = cursor;
            alertParams.mOnClickListener = listener;
            alertParams.mCheckedItem = checkedItem;
            alertParams.mLabelColumn = labelColumn;
            alertParams.mIsSingleChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as single-choice
         * content, you will be notified of the selected item via the supplied
         * listener. This should be an array type i.e.R.array.foo
         *
         * @param itemsId     the resource id of an array i.e. R.array.foo
         * @param checkedItem specifies which item is checked.
         * @param listener    notified when an item on the list is clicked.
         */
        public Builder setSingleChoiceItems(int itemsId, int checkedItem,
                                            final OnClickListener listener) {
            alertParams.mItems = alertParams.mContext.getResources()
                    .getTextArray(itemsId);
            alertParams.mOnClickListener = listener;
            alertParams.mCheckedItem = checkedItem;
            alertParams.mIsSingleChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as single-choice
         * content, you will be notified of the selected item via the supplied
         * listener.
         *
         * @param items       the text of the items to be displayed in the list.
         * @param checkedItem specifies which item is checked.
         * @param listener    notified when an item on the list is clicked.
         */
        public Builder setSingleChoiceItems(CharSequence[] items,
                                            int checkedItem, final OnClickListener listener) {
            alertParams.mItems = items;
            alertParams.mOnClickListener = listener;
            alertParams.mCheckedItem = checkedItem;
            alertParams.mIsSingleChoice = true;
            return this;
        }

        /**
         * Sets the title to display in the dialog.
         *
         * @param titleId The resource id of the title to display in the dialog.
         */
        public Builder setTitle(int titleId) {
            alertParams.mTitle = alertParams.mContext.getText(titleId);
            return this;
        }

        /**
         * Set a list of items, supplied by the given {@link ListAdapter}, to be
         * displayed in the dialog as single-choice content, you will be notified
         * of the selected item via the supplied listener.
         *
         * @param adapter     The {@link ListAdapter} to supply the list of items
         * @param checkedItem specifies which item is checked.
         * @param listener    notified when an item on the list is clicked.
         */
        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
                                            final OnClickListener listener) {
            alertParams.mAdapter = adapter;
            alertParams.mOnClickListener = listener;
            alertParams.mCheckedItem = checkedItem;
            alertParams.mIsSingleChoice = true;
            return this;
        }

        /**
         * Set the title to display.
         *
         * @param title The title to display in the dialog.
         */
        public Builder setTitle(CharSequence title) {
            alertParams.mTitle = title;
            return this;
        }

        /**
         * Set the message to display.
         *
         * @param message The message to display in the dialog.
         */
        public Builder setMessage(CharSequence message) {
            alertParams.mMessage = message;
            return this;
        }

        /**
         * Set a list of items, supplied by a cursor, to be displayed in the
         * dialog as multiple-choice content, you will be notified of clicked
         * items via the supplied listener.
         *
         * @param cursor           the cursor to retrieve the items from.
         * @param isCheckedColumn  specifies the column name on the cursor to use to
         *                         determine whether a checkbox is checked or not.
         * @param labelColumn      The column name on the cursor containing the
         *                         string to display in the label.
         * @param listener         notified when an item on the list is clicked.
         */
        public Builder setMultiChoiceItems(Cursor cursor,
                                           String isCheckedColumn, String labelColumn,
                                           final OnMultiChoiceClickListener listener) {
            alertParams.mCursor = cursor;
            alertParams.mOnCheckboxClickListener = listener;
            alertParams.mIsCheckedColumn = isCheckedColumn;
            alertParams.mLabelColumn = labelColumn;
            alertParams.mIsMultiChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as multiple-choice
         * content, you will be notified of clicked items via the supplied
         * listener.
         *
         * @param items        the text of the items to be displayed in the list.
         * @param checkedItems specifies which items are checked.
         * @param listener     notified when an item on the list is clicked.
         */
        public Builder setMultiChoiceItems(CharSequence[] items,
                                           boolean[] checkedItems,
                                           final OnMultiChoiceClickListener listener) {
            alertParams.mItems = items;
            alertParams.mOnCheckboxClickListener = listener;
            alertParams.mCheckedItems = checkedItems;
            alertParams.mIsMultiChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you
         * will be notified of the selected item via the supplied listener.
         *
         * @param items    the items to be displayed.
         * @param listener notified when an item on the list is clicked.
         */
        public Builder setItems(CharSequence[] items,
                                final OnClickListener listener) {
            alertParams.mItems = items;
            alertParams.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a custom view to be the contents of the Dialog.
         *
         * @param view The view to use as the contents of the Dialog.
         */
        public Builder setView(View view) {
            alertParams.mView = view;
            // Clears the spacing flag, so spacing from an earlier five-argument call no longer
            // counts as specified. The old values stay stored.
            alertParams.mViewSpacingSpecified = false;
            return this;
        }

        /**
         * Set a custom view to be the contents of the Dialog, specifying the
         * spacing to appear around that view.
         *
         * @param view             The view to use as the contents of the Dialog.
         * @param viewSpacingLeft  Spacing between the left edge of the view and the
         *                         dialog frame
         * @param viewSpacingTop   Spacing between the top edge of the view and the
         *                         dialog frame
         * @param viewSpacingRight Spacing between the right edge of the view and
         *                         the dialog frame
         * @param viewSpacingBottom Spacing between the bottom edge of the view and
         *                          the dialog frame
         */
        public Builder setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight,
                               int viewSpacingBottom) {
            alertParams.mView = view;
            alertParams.mViewSpacingSpecified = true;
            alertParams.mViewSpacingLeft = viewSpacingLeft;
            alertParams.mViewSpacingTop = viewSpacingTop;
            alertParams.mViewSpacingRight = viewSpacingRight;
            alertParams.mViewSpacingBottom = viewSpacingBottom;
            return this;
        }

        /**
         * Creates a {@link AlertDialog} with the arguments supplied to this
         * builder and {@link Dialog#show()}'s the dialog.
         */
        public AlertDialog show(Integer alertDialogLayoutID) {
            AlertDialog dialog;
            // Null means the default theme through create(). Any other value is used as a theme
            // resource id.
            if (alertDialogLayoutID == null) {
                dialog = create();
            } else {
                dialog = create(alertDialogLayoutID);
            }
            dialog.show();
            // The width is applied after show(), so the already displayed window is resized to
            // MATCH_PARENT.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }

        /**
         * set the dialog width.
         */
        public AlertDialog show(Integer alertDialogId, int width, int height) {
            AlertDialog dialog;
            if (alertDialogId == null) {
                dialog = create();
            } else {
                dialog = create(alertDialogId);
            }
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // 0 acts as a sentinel. Width 0 means MATCH_PARENT, and height 0 keeps the window's
            // current height. For example, show(null, 0, 600) gives a full-width window 600 px
            // tall.
            lp.width = width == 0 ? WindowManager.LayoutParams.MATCH_PARENT : width;
            if (height != 0) {
                lp.height = height;
            }
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }

        /**
         * Shows the dialog with the default theme and the given size.
         */
        public AlertDialog show(int width, int height) {
            // Default theme. Width and height follow the same 0 rules as show(Integer, int, int).
            return show(null, width, height);
        }

        /**
         * Creates a {@link AlertDialog} with the arguments supplied to this
         * builder and {@link Dialog#show()}'s the dialog.
         */
        public AlertDialog show() {
            // Same steps as show(null).
            final AlertDialog dialog = create();
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }


        /**
         * Creates an {@link AlertDialog} with the arguments supplied to this builder.
         * <p>
         * Calling this method does not display the dialog. If no additional
         * processing is needed, {@link AlertDialog.Builder#show(Integer)} may be called instead to both
         * create and display the dialog.
         *
         * @param alertDialogThemeId The style of alert dialog to apply.
         */
        public AlertDialog create(int alertDialogThemeId) {
            // Same steps as create() but with the given theme. Keep the two in step when changing
            // either.
            final AlertDialog dialog = new AlertDialog(alertParams.mContext, alertDialogThemeId);
            if (mModifier != null) {
                dialog.setModifier(mModifier);
            }
            alertParams.apply(dialog.mAlert, mModifier);
            dialog.setCancelable(alertParams.mCancelable);
            dialog.setOnCancelListener(alertParams.mOnCancelListener);
            if (alertParams.mOnKeyListener != null) {
                dialog.setOnKeyListener(alertParams.mOnKeyListener);
            }
            return dialog;
        }

    }

}
