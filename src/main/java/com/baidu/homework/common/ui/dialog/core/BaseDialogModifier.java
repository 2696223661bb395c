package com.baidu.homework.common.ui.dialog.core;

import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes applied to an AlertDialog after it is shown: window gravity, the bottom slide-in, and
 * the builders' view modifications, run in the order they were added.
 */
public class BaseDialogModifier {
    public int mGravity = Gravity.CENTER;
    private boolean animFromBottom;
    private final List<IDialogModify> modifies = new ArrayList<>();

    public boolean isAnimFromBottom() {
        return animFromBottom;
    }

    public void setAnimFromBottom(boolean animFromBottom) {
        this.animFromBottom = animFromBottom;
    }

    public void addModify(IDialogModify modify) {
        modifies.add(modify);
    }

    public void innerModify(AlertController controller, View rootView) {
        for (IDialogModify modify : modifies) {
            modify.modify(controller, rootView);
        }
    }

    public interface IDialogModify {
        void modify(AlertController alertController, View rootView);
    }
}
