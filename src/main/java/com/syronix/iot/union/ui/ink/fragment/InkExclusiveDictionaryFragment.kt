/*
 * Shows one category's dictionary books as a paged list inside a sync page. Each row shows a cover
 * and a word count in a color taken from the item, and clicking a row opens a titled screen. The
 * category id comes from the arguments that newInstance sets. The device id is read from the
 * parent InkDictionarySyncPageFragment on every refresh, and both ids go to
 * InkDictionarySyncModel.requestDataList. Results arrive through bookLiveData, where an
 * IStatePageObserver picks the page state from paging info copied out of pageConfig, then hands
 * the list to onDataLoaded.
 */
package com.syronix.iot.union.ui.ink.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import e.a0.a.adapter.createListAdapter
import app.category.navigation.TitledNavigator
import app.net.model.ApiResult
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigate
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.InkBookItem
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.ui.ink.model.InkDictionarySyncModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class InkExclusiveDictionaryFragment : BaseListFragment<InkBookItem>() {

    /**
     * Stays 0 until onRefreshData finds an InkDictionarySyncPageFragment parent. Row click
     * handlers read it when clicked, so they use the latest value.
     */
    private var syncPageId: Long = 0L
    private var categoryId: Int = 0

    companion object {
        fun newInstance(category_id: Int) = InkExclusiveDictionaryFragment().apply {
            arguments = Bundle().apply {
                putInt("category_id", category_id)
            }
        }
    }

    private val viewModel by viewModel<InkDictionarySyncModel>()

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.apply {
            pageIsOpenPaddingStatusHeight = false
            pageInitOnRefreshData = true
            pageInitDefaultCallbackView = true
        }
    }

    override fun getListAdapter(): BaseQuickAdapter<InkBookItem, *> = mAdapter

    private val mAdapter by lazy {
        createListAdapter<InkBookItem>(R.layout.item_ink_exclusive_dictionary_view) { data, _, holder ->
            ImageLoaderUtils.loadRoundImage(mContext, data.cover_path, R.drawable.def_background_job_nomal, 8, holder.getView<ImageView>(R.id.iv_bg_img))
            val content_textview = holder.getView<TextView>(R.id.tv_dictionary_text)
            content_textview.text = data.count.toString() + "词"
            // A null item_text_color falls back to white.
            content_textview.setTextColor(Color.parseColor(data.item_text_color ?: "#FFFFFF"))
            holder.itemView.setOnClickListener(ThrottledClickListener {
                navigate(TitledNavigator.titledDirections(data.id, data.name, syncPageId))
            })
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        // getInt gives 0 for a missing key, and the elvis gives 0 when there are no arguments at
        // all.
        categoryId = arguments?.getInt("category_id") ?: 0
    }

    override fun onRefreshData() {
        (parentFragment as? InkDictionarySyncPageFragment)?.let {
            // Read again on each refresh, so every request sends the parent's current deviceId.
            // Without such a parent, the previous value is sent, which starts at 0.
            syncPageId = it.args.deviceId
        }

        viewModel.requestDataList(syncPageId, categoryId)
    }


    override fun setListener() {
        super.setListener()
        val pageConfig = pageConfig
        // Paging state of the list, so empty and header checks only apply to the first page
        val listPageInfo = ArrayMap<String, Any>()
        viewModel.bookLiveData.observe(
            this,
            object : IStatePageObserver<List<InkBookItem>>(loadService) {
                override fun configPageState(config: IStatePage.StatePageConfig) {
                    // page state keeps its default configuration
                }

                override fun customCheckEmpty(resource: ApiResult.Success<List<InkBookItem>>): Boolean {
                    // Only the first page can count as empty. For example, an empty response for
                    // page 3 does not show the empty state, so rows already loaded stay visible.
                    return super.customCheckEmpty(resource) && listPageInfo["listPageIndex"] == 1
                }

                override fun getListPageInfo(): ArrayMap<String, Any> {
                    // Fills the same map that customCheckEmpty and interceptStateResult read. With
                    // a null pageConfig, the defaults are an empty list, page 1 and no header
                    // content.
                    listPageInfo["listIsEmpty"] = pageConfig?.isListEmpty() ?: true
                    listPageInfo["listPageIndex"] = pageConfig?.pageIndex ?: 1
                    listPageInfo["lHasHeadContentState"] = pageConfig?.hasHeadContentState() ?: false
                    return listPageInfo
                }

                override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
                    // When header content exists, any requested state becomes success, so the
                    // header stays visible instead of being covered.
                    if (listPageInfo["lHasHeadContentState"] == true) {
                        return SuccessCallback::class.java
                    }
                    // Otherwise the base hook runs and the requested state is returned unchanged.
                    super.interceptStateResult(resultCall)
                    return resultCall
                }

                override fun onComplete(currState: Int) {
                }

                override fun onDataSuccess(data: List<InkBookItem>?) {
                    // A null list becomes an empty ArrayList, so onDataLoaded always receives a
                    // list.
                    this@InkExclusiveDictionaryFragment.onDataLoaded(data ?: ArrayList())
                }

                override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
                    return false
                }
            }
        )
    }
}
