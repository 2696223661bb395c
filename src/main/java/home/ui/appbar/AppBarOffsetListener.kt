/*
 * Switches the top title and tab background as an AppBarLayout scrolls. Scrolled distance is
 * measured against a 5dp threshold. At rest the title is hidden and callBack gets true; past the
 * threshold the title appears and callBack gets false. Two flags record the last applied state so
 * repeated offsets don't apply it again.
 */
package home.ui.appbar

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.log.Logger2
import app.util2.hide
import app.util2.show
import com.baidu.homework.common.ui.util.ScreenUtil
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * 类描述：根据滚动偏移切换顶部标题的显示与Tab背景色
 */

class AppBarOffsetListener(
    private var mContext: Context,
    private var tabBackground: ConstraintLayout,
    private var topTitle: ConstraintLayout?,
    private var callBack: (Boolean) -> Unit
) : AppBarLayout.OnOffsetChangedListener {

    private val thresholdDp: Float = 5f

    private var isTitleVisible = false

    private var isBackgroundWhite = false


    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val offset = abs(verticalOffset * 1f)
        // Example: if 5dp is 10px, an offset of -15 gives alpha 1.5 and takes the scrolled branch,
        // while offsets between 0 and 10px change nothing.
        val distance = ScreenUtil.dp2px(mContext, thresholdDp)
        val alpha = offset / distance
        if (alpha == 0f) {
            topTitle?.hide()
            tabBackground.setBackgroundResource(android.R.color.transparent)
            callBack.invoke(true)
            if (isTitleVisible) {
                isTitleVisible = false
            }
        } else if (alpha > 1) {
            if (!isTitleVisible) {
                isTitleVisible = true
                topTitle?.show()
                callBack.invoke(false)
            }
            if (tabBackground.visibility == View.VISIBLE) {
                // The background turns white only once the full scroll range is used; with no
                // AppBarLayout, the threshold distance is the limit.
                if (offset >= (appBarLayout?.totalScrollRange ?: distance)) {
                    if (!isBackgroundWhite) {
                        isBackgroundWhite = true
                        tabBackground.setBackgroundResource(android.R.color.white)
                    }
                } else {
                    if (isBackgroundWhite) {
                        isBackgroundWhite = false
                        tabBackground.setBackgroundResource(android.R.color.transparent)
                    }
                }
            }
        }
        Logger2.log("HomeAppBarLayout...$alpha...$isTitleVisible")
    }
}
