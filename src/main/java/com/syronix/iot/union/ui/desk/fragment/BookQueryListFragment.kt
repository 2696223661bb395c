/*
 * Shows a paged list of picture books that match a keyword, searched either by book name or by
 * ISBN, starting from the type and text passed in the navigation arguments. onRequestData sends
 * the current keyword, search type and page index to BookQueryViewModel. The observer in
 * setListener hands each result page to the base list fragment through onDataLoaded. Tapping the
 * expand title opens a popup holding a DeskBookQueryView. Choosing a query there replaces keyword
 * and searchType, resets paging to page 1 and requests again.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.graphics.Rect
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.load.Transformation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.mid.app_api.bean.BookItem
import com.syronix.iot.union.mod.page.title.DrawableTextView
import com.syronix.iot.union.ui.desk.view.DeskBookQueryView
import com.syronix.iot.union.ui.desk.viewmodel.BookQueryViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.ext.setShapeDrawable
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import image.glide.ImageViewLoader
import app.time.KeyboardUtils
import app.analytics.EventTracker
import app.util.SpanUtils
import app.ui.click2.ThrottledClickListener
import app.ui.util2.DensityUtils
import watch.contact.avatar.setTopMargin
import e.a0.a.adapter.createListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookQueryListFragment : BaseListFragment<BookItem>() {

    private val viewModel: BookQueryViewModel by viewModel()
    private val navArgs: BookQueryListFragmentArgs by navArgs()

    /**
     * Inflated once with no parent and reused as the popup content on every later opening.
     */
    private val popView: View by lazy {
        LayoutInflater.from(attachedContext).inflate(R.layout.item_desk_book_query_view, null)
    }

    /**
     * 0 means search by book name; any other value is labelled as an ISBN search in the title
     * text.
     */
    private var searchType = 0
    /**
     * Flipped by title taps and forced back to false when the popup is dismissed; it picks the
     * arrow icon in updateExpandIcon.
     */
    private var expanded = false

    private var popupWindow: PopupWindow? = null
    /**
     * Kept from configPage so the request and result paths can read and reset pageIndex; while it
     * is null, onRequestData falls back to page 1.
     */
    private var pageConfig2: IBaseCommonPage.ConfigBasePage? = null
    private var bookQueryView: DeskBookQueryView? = null

    /**
     * lazy caches its first result, so if this is read before rootView exists it stays null and
     * every expandTitle?. call does nothing.
     */
    private val expandTitle: DrawableTextView? by lazy { rootView?.findViewById(R.id.tv_expand_title) }
    /**
     * Serves both as the query text and as the substring highlighted in row titles; it stays empty
     * until initView copies the navigation content.
     */
    private var keyword = ""

    /**
     * Maps each search type to the text last held for it; it is shared with DeskBookQueryView
     * through setData and read back in its query callback.
     */
    private val tabMap by lazy { ArrayMap<Int, String>() }

    private val itemAdapter by lazy {
        createListAdapter<BookItem>(
            R.layout.item_book_query
        ) { item, _, holder ->
            val ivLeftImg = holder.getView<ImageView>(R.id.iv_left_img)
            val tvTitle = holder.getView<TextView>(R.id.name_cn)
            val tvSubTitle = holder.getView<TextView>(R.id.tv_total_hint_str)
            holder.getView<TextView>(R.id.tv_author_hint_str).text = item.author
            if (keyword.isNotEmpty()) { //把搜索命中的关键词标红处理
                if (item.name?.contains(keyword) == true) {
                    // Only titles that contain the keyword are highlighted, so an ISBN search
                    // whose text is not in the name shows the plain name.
                    tvTitle.text = SpanUtils.highlightKeyword(item.name!!, keyword, R.color.text_color_e55e3a, 16)
                } else {
                    tvTitle.text = item.name
                }
            } else {
                tvTitle.text = item.name
            }
            // Only the first row gets a 15 dp top margin; every other row is set to 0, which
            // matters because rows are recycled.
            if (holder.itemView is ViewGroup) {
                (holder.itemView as ViewGroup).setTopMargin(DensityUtils.dip2px(holder.itemView.context, (if (holder.adapterPosition == 0) 15 + 0 else 0).toFloat()))
            }
            // 倒数第二条设置额外的底部空间
            val pageSize = adapter?.itemCount ?: 0
                // Example: with 5 items, position 3 gets a 20 dp bottom margin on the cover; with
                // 2 items, position 0 is the second-last row, so it also gets a 20 dp top margin
                // here. Other rows get bottom 0 and top 20 dp.
                if (holder.adapterPosition == pageSize - 2) {
                        if (holder.adapterPosition == 0) {
                            (ivLeftImg.layoutParams as? ViewGroup.MarginLayoutParams)?.apply { context?.let { topMargin  = DensityUtils.dip2px(it,20.toFloat())} }
                        }
                        (ivLeftImg.layoutParams as? ViewGroup.MarginLayoutParams)?.apply { context?.let { bottomMargin  = DensityUtils.dip2px(it,20.toFloat())} }
                } else {
                    (ivLeftImg.layoutParams as? ViewGroup.MarginLayoutParams)?.apply { bottomMargin = 0; context?.let { topMargin  = DensityUtils.dip2px(it,20.toFloat())} }
                }
            tvSubTitle.text = item.publish
            adapter?.apply { setShapeDrawable(this, holder.itemView, holder)}
            // The same default drawable fills all three fallback slots; CenterInside fits the
            // whole cover inside the view without cropping, and the cover cross-fades in on load.
            ImageViewLoader.loadImage(
                ivLeftImg,
                item.coverImgUrl,
                R.drawable.def_background_job_nomal,
                R.drawable.def_background_job_nomal,
                R.drawable.def_background_job_nomal,
                arrayOf<Transformation<Bitmap>>(CenterInside()),
                DrawableTransitionOptions.withCrossFade()
            )
        }
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.setPageTitle("可伴读绘本查询")
        config.setPageInitOnRefreshData(true)
        config.setPageIsAutoLoadMore(true)
        pageConfig2 = config
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_book_query_list
    }

    /**
     * Swaps the title's right-hand drawable between the up and down arrows at 16 by 16 dp; it is
     * called after every change to expanded.
     */
    private fun updateExpandIcon() {
        val drawable = ContextCompat.getDrawable(
            attachedContext, if (expanded) R.drawable.icon_expand_up else R.drawable.icon_expand_down
        )
        expandTitle?.setCurrDrawable(
            null, null, drawable, null, DensityUtils.dip2px(attachedContext, 16f), DensityUtils.dip2px(attachedContext, 16f)
        )
    }

    override fun getListAdapter(): BaseQuickAdapter<BookItem, *> {
        return itemAdapter
    }

    override fun initView(view: View) {
        searchType = navArgs.type
        super.initView(view)
        titleBar?.setLineVisibility(View.GONE)
        expandTitle?.apply {
            // For example, type 1 with content "abc" gives "按ISBN｜abc".
            text = StringBuilder(if (searchType == 0) "按绘本名称" else "按ISBN").append("｜").append(navArgs.content)
        }
        initDefaultCallbackView(view.findViewById(R.id.fl_layout))
        keyword = navArgs.content
    }

    /**
     * On API 24 and above, the height runs from the anchor's visible bottom to the screen bottom
     * plus the status bar height. For example, a 2000 px screen, an anchor bottom at 300 px and a
     * 60 px status bar give 1760 px. With a null anchor it becomes just the status bar height.
     * Older versions keep the construction height.
     */
    private fun showPopupAnchored(window: PopupWindow, anchor: View?, x: Int, y: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val rect = Rect()
            anchor?.getGlobalVisibleRect(rect)
            val h = (anchor?.resources?.displayMetrics?.heightPixels ?: 0) - rect.bottom + DensityUtils.getStatusBarHeight(attachedContext)
            window.height = h
            window.showAsDropDown(anchor, x, y)
        } else {
            window.showAsDropDown(anchor, x, y)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set on the hosting activity's window before super.onCreate, so a keyboard opened in the
        // popup neither resizes nor pans that window.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        super.onCreate(savedInstanceState)
    }

    override fun onRequestData() {
        // The page number comes from the shared config, so load-more requests follow its pageIndex
        // while a new popup query resets it to 1.
        viewModel.requestQueryList(navArgs.childId, keyword, searchType, pageConfig2?.pageIndex ?: 1)
    }

    private fun showPopupWindow(view: View) {
        // The popup is built once and later calls only swap its content view. On the first call it
        // is shown at a -2 offset before the query view is looked up, and it is shown again at
        // offset 0 at the end.
        if (null == popupWindow) {
            popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                isTouchable = true
                isOutsideTouchable = true
                setBackgroundDrawable(ColorDrawable(0x222222))
                isFocusable = true
            }
            showPopupAnchored(popupWindow!!, expandTitle, 0, -2)
            bookQueryView = view.findViewById(R.id.deskBookQueryView)
        } else {
            popupWindow?.contentView = view
        }

        // Whether the popup closes by an outside touch, a tap on the mask view or a finished
        // query, the keyboard is hidden and the arrow points down again.
        popupWindow?.setOnDismissListener {
            KeyboardUtils.hideKeyboard(requireActivity())
            expanded = false
            updateExpandIcon()
        }

        bookQueryView?.apply {
            // The active keyword is stored under the active type before setData, so the form opens
            // filled with the current search.
            tabMap[searchType] = keyword
            setData(DeskBookQueryView.BookQueryForm.CompactQueryForm, searchType, tabMap)
            // The chosen type's text loses all whitespace, so "ab c" becomes "abc", and a missing
            // entry becomes an empty keyword. pageIndex is reset to 1 so later load-more pages
            // continue from the new search.
            queryCallBack = {
                searchType = it
                keyword = (tabMap[it] ?: "").replace("\\s".toRegex(), "")
                updateExpandIcon()
                expandTitle?.apply {
                    text = StringBuilder(if (it == 0) "按绘本名称" else "按ISBN").append("｜").append(keyword)
                }
                pageConfig2?.apply { pageIndex = 1 }
                viewModel.requestQueryList(navArgs.childId, keyword, it, 1)
                popupWindow?.dismiss()
            }
        }
        view.findViewById<View>(R.id.mView)?.setOnClickListener(ThrottledClickListener{
            popupWindow?.dismiss()
        })
        showPopupAnchored(popupWindow!!, expandTitle, 0, 0)
    }

    override fun setListener() {
        super.setListener()

        viewModel.bookQueryList.observeDataResult {
            observerSuccess {data->
                pageConfig2?.apply {
                    if (pageIndex==1) {
                        // This is 1 for an empty list and is then inverted, so a non-empty first
                        // page reports 1 and an empty one reports 0. A null list does not equal
                        // size 0 and also reports 1. Only first pages are tracked.
                        var endStatus=if( data?.list?.size==0){
                            1
                        }else{
                            0
                        }
                        endStatus= if(endStatus ==1) 0 else 1
                        EventTracker.trackEvent("G0J_002",
                            "searchcontent",
                            keyword,
                            "result_type",
                            "$endStatus",
                                    "searchtypes",
                                    "1"
                        )
                    }
                }

                // A null result becomes an empty list, so onDataLoaded always receives a list.
                onDataLoaded(data?.list ?: mutableListOf())
            }
            observerCheckCustom {
                // Returns true when the payload has no items, a null list included.
                it.data?.list.isNullOrEmpty()
            }
            observerChangePageState { int ->
                notifyDataCompleteDefault(int)
            }
            observerSetStateHandler {
                it.pageIsShowEmpty = false
                it.pageEmptyTips = "未找到相关绘本"
            }
        }

        // Only a tap that sets expanded to true tracks the event and shows the popup; a tap that
        // sets it to false only changes the icon.
        expandTitle?.setOnClickListener(ThrottledClickListener{
            expanded = !expanded
            updateExpandIcon()
            if (expanded) {
                EventTracker.trackEvent("G0J_002")
                showPopupWindow(popView)
            }
        })
    }
}
