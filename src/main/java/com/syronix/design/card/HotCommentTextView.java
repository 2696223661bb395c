/*
 * A text view that shows a comment as styled text, with the author name, an optional landlord
 * icon, a highlight color and a clickable span. bindData loads the shared spanConfig with these
 * spans and the cached icon, and builds the text with CommentSpanUtils. When a more callback is
 * given, the text is cut to lineCount lines by TextEllipsizeUtils, and the expanded text goes to
 * moreCallback from contentStart onward.
 */
package com.syronix.design.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.baidu.homework.base.Callback;
import com.syronix.design.R;

import ui.design.widget.card.model.CommentSpanConfig;
import ui.design.widget.card.util.BitmapUtils;
import ui.design.widget.card.util.CommentSpanUtils;
import ui.design.widget.card.util.TextEllipsizeUtils;

public class HotCommentTextView extends AppCompatTextView {

    /**
     * Field initializers run after the superclass constructor, so getContext is already available
     * here.
     */
    public int highlightColor = ContextCompat.getColor(getContext(), R.color.c9_1);
    public ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);
    /**
     * Number of lines kept when the text is shortened.
     */
    public int lineCount = 3;
    public Bitmap landlordIcon;
    public CommentSpanConfig spanConfig = new CommentSpanConfig();
    public Callback<String> clickCallback;

    /**
     * One instance shared across binds; a click always reports an empty string.
     */
    public ClickableSpan clickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (clickCallback != null) {
                clickCallback.callback("");
            }
        }

        // Leaving super uncalled also keeps the link color off, so colorSpan alone decides the
        // color.
        @Override
        public void updateDrawState(TextPaint ds) {
            // 去掉下划线
        }
    };

    public HotCommentTextView(Context context) {
        super(context);
        init(context);
    }

    public HotCommentTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotCommentTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {

    }

    public void bindData(String authorName,
                         String content,
                         int isFloorLandlord,
                         Callback<String> clickCallback,
                         Callback<String> moreCallback) {
        this.clickCallback = clickCallback;
        spanConfig.clickSpan = clickSpan;
        spanConfig.colorSpan = colorSpan;
        // Decoded and scaled only once, then reused by later binds.
        if(landlordIcon == null) {
            landlordIcon = BitmapFactory.decodeResource(getResources(), R.drawable.uxc_card_landlord_icon);
            landlordIcon = BitmapUtils.scale(landlordIcon, BitmapUtils.getIconSize(getContext()), BitmapUtils.getIconSize(getContext()));
        }
        spanConfig.icon = landlordIcon;
        this.setText(CommentSpanUtils.buildCommentText(getContext(), this, authorName, content, isFloorLandlord, spanConfig));
        if(moreCallback != null) {
            // Ellipsizing happens only when a more callback is supplied.
            TextEllipsizeUtils.ellipsize(this, lineCount, 0, true, moreCallback, new Callback<String>() {
                @Override
                public void callback(String content) {
                    if(content == null) {
                        return;
                    }
                    // Drops everything before contentStart. For example, with contentStart 5,
                    // "Tom: hi" becomes "hi". A contentStart greater than the length makes
                    // substring throw.
                    String contentTmp = content.substring(spanConfig.contentStart);
                    if(moreCallback != null) {
                        moreCallback.callback(contentTmp);
                    }
                }
            });
        }

    }
}
