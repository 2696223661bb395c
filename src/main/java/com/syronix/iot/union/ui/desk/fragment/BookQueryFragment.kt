/*
 * Shows a book search page around a DeskBookQueryView. initView gives the view the tab map and a
 * query callback, then opens the soft keyboard. When the view reports a tab index, the callback
 * builds search text from the map, hides the keyboard, logs an event and navigates to the result
 * list with this page's childId and deviceId.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.util.ArrayMap
import android.view.View
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppNavDirections
import app.analytics.EventTracker
import app.ui.util2.navigateWithAnim
import app.time.KeyboardUtils
import com.syronix.iot.union.ui.desk.view.DeskBookQueryView
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage

class BookQueryFragment : BaseCommonFragment() {


    private val args: BookQueryFragmentArgs by navArgs()

    /**
     * Looked up on first use, in initView, and kept afterwards; every call on it uses ?., so a
     * missing view just skips them.
     */
    private val deskBookQueryView: DeskBookQueryView? by lazy {
        mRootView?.findViewById(R.id.deskBookQueryView)
    }
    private val mapTabList: ArrayMap<Int, String> by lazy { ArrayMap() }


    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.run {
            pageTitle = "可伴读绘本查询"
            pageIsBackPressedCallback = true
            pageContentViewBgColor = attachedContext.resources.getColor(com.baidu.netdisk.R.color.white)

        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_book_query
    }

    override fun initView(view: View) {
        super.initView(view)
        deskBookQueryView?.setData(DeskBookQueryView.BookQueryForm.FullQueryForm, 0, mapTabList)
        // The tab index is both the map key and the list page's type argument; an index with no
        // map entry gives empty search text.
        deskBookQueryView?.queryCallBack = {
            // search text is the selected tab's label with all whitespace removed
            val content = Regex("\\s").replace(mapTabList[it] ?: "", "")
            KeyboardUtils.hideKeyboardFromView(deskBookQueryView)
            EventTracker.trackEvent(
                "G0J_002",
                "searchcontent",
                content,
                "searchtypes", "0"
            )
            this.navigateWithAnim(
                AppNavDirections.bookQueryListAction(
                    args.childId,
                    args.deviceId,
                    content,
                    it
                )
            )
        }

        // The keyboard opens after a one-second delay.
        KeyboardUtils.showKeyboardDelayed(deskBookQueryView, 1000L)

    }

    /**
     * Every back press, whatever isLeftBack says, hides the keyboard first and then takes the base
     * class's left-back path.
     */
    override fun onPageBackPressed(isLeftBack: Boolean) {

        KeyboardUtils.hideKeyboardFromView(deskBookQueryView)
        super.onLeftBackPressed()
    }
}
