/*
 * WebView delegate that replaces the default file-chooser dialog with ZybWebFileChooser, passing
 * the page's accepted file types through and returning true after opening the chooser.
 */
package app.web.permission;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.hybrid.DefaultWebViewCommonDelegate;
import com.syronix.iot.union.web.ZybWebFileChooser;

/**
 * 上传图片，文件等功能，自定义了弹出框
 */
public class FileChooserDelegate extends DefaultWebViewCommonDelegate {

    @Override
    public boolean showWebChooseDialog(HybridWebView hybridWebView, String[] acceptableFileTypes) {
        ZybWebFileChooser.openChooser(hybridWebView, acceptableFileTypes);
        return true;
    }
}
