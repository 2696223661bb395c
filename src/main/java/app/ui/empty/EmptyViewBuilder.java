/*
 * Assembles a UxcEmptyView from values stored in public fields, which are set through the chained
 * setters or by direct assignment. build() reads those fields only at the moment it runs, so
 * changing the builder afterwards does not affect a view that has already been built, and each
 * call to build() creates a new view.
 */
package app.ui.empty;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.syronix.design.widget.empty.UxcEmptyView;

public class EmptyViewBuilder {
    public EmptyViewBuilder(Context context) {
        this.context = context;
    }

    public Context context;

    public UxcEmptyView build() {
        UxcEmptyView emptyView;
        // A style of -1, the default, selects the single-argument constructor; any other value
        // goes in as the third constructor argument, with null attributes.
        if(style == -1) {
            emptyView = new UxcEmptyView(context);
        } else {
            emptyView = new UxcEmptyView(context, null, style);
        }
        // A marginTop of zero or less leaves the view's own top margin untouched.
        if (marginTop > 0) {
            emptyView.setEmptyLayoutMarginTop(marginTop);
        }
        emptyView.setTitleText(titleText);
        emptyView.setContentText(contentText);
        emptyView.setEmptyCallBack(callback);
        emptyView.setHintImage(hintImage);
        emptyView.setButtonText(buttonText);
        return emptyView;
    }

    public int style = -1;
    public EmptyViewBuilder setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public EmptyViewBuilder setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public EmptyViewBuilder setHintImage(Drawable hintImage) {
        this.hintImage = hintImage;
        return this;
    }

    public EmptyViewBuilder setEmptyCallBack(UxcEmptyView.IEmptyCallBack callBack) {
        this.callback = callBack;
        return this;
    }

    /**
     * titleText has no setter, so it is set by assigning the field directly, as are marginTop and
     * style.
     */
    public String titleText;
    public String contentText;
    public int marginTop;
    public Drawable hintImage;
    public String buttonText;
    public UxcEmptyView.IEmptyCallBack callback;
}
