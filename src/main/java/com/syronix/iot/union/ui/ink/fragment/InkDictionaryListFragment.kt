/*
 * Shows a list of ink book items for one category tab, topped by a header whose expander opens a
 * category-picking dialog. A page load requests only the category list. On success the list is
 * kept, the first category is cached if nothing is cached for this tab, and a header is added
 * once. refreshExpanderText reads the cached category and requests the book list, whose result
 * fills the list. Event-bus updates for this tab write a new category to the cache and go through
 * the same refresh.
 */
package com.syronix.iot.union.ui.ink.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.CategoryItem
import com.syronix.iot.union.mid.app_api.bean.InkBookItem
import com.syronix.iot.union.ui.ink.model.InkDictionarySyncModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import e.a0.a.adapter.createListAdapter
import app.util.SpanUtils
import app.ui.util2.navigateWithAnim
import app.ui.click2.ThrottledClickListener
import app.category.CategoryCache
import app.category.navigation.TitledNavigator
import liveeventbus.api.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class InkDictionaryListFragment : BaseListFragment<InkBookItem>() {

    /**
     * Stays 0 unless the parent is InkDictionarySyncPageFragment; it is passed to every request,
     * the dialog and item navigation.
     */
    private var parentSyncId = 0L

    private var categoryTabId: Int = 0

    private var categoryList: ArrayList<CategoryItem>? = null

    private var expanderView: TextView? = null

    /**
     * -1 marks "nothing cached"; refreshExpanderText swaps it for the tab id before requesting.
     */
    private var selectedCategoryId = -1

    companion object {
        /**
         * The tab id is stored under "category_tabId" and read back in initView.
         */
        fun newInstance(id: Int): InkDictionaryListFragment {
            val bundle = Bundle()
            val fragment = InkDictionaryListFragment()
            bundle.putInt("category_tabId", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val viewModel by viewModel<InkDictionarySyncModel>()

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.apply {
            pageIsOpenPaddingStatusHeight = false
            pageInitDefaultCallbackView = true
            pageInitOnRefreshData = true
        }
    }

    override fun getListAdapter(): BaseQuickAdapter<InkBookItem, *> {
        return createListAdapter(R.layout.item_ink_dictionary_view) { data, _, holder ->
            ImageLoaderUtils.loadRoundedImage(
                this@InkDictionaryListFragment.mContext, data.cover_path,
                R.drawable.def_background_job_nomal, 8, holder.getView<ImageView>(R.id.iv_left_img)
            )
            holder.getView<TextView>(R.id.name_cn).text = data.name
            // The text is the count alone and the same count is passed as the keyword, so the
            // highlight targets the whole string.
            val tvTotalHintStr = "${data.count}"
            holder.getView<TextView>(R.id.tv_total_hint_str).text =
                SpanUtils.highlightKeyword(tvTotalHintStr, data.count, R.color.tab_color_fe5c1e, 13)

            holder.itemView.setOnClickListener(ThrottledClickListener {
                val directions = TitledNavigator.titledDirections(data.id, data.name, parentSyncId)
                this@InkDictionaryListFragment.navigateWithAnim(directions)
            })
        }
    }

    override fun setListener() {
        super.setListener()

        // The event key ends with the tab id, so tab 3 only hears "update_expander_text3"; the
        // observer follows this fragment's lifecycle.
        EventBus.get("update_expander_text$categoryTabId", CategoryItem::class.java).observe(this) {
            CategoryCache.putCategory(categoryTabId, it)
            refreshExpanderText()
        }

        observeDataResult(viewModel.bookLiveData) {
            setOnDataSuccess {
                // A null result is shown as an empty list.
                onDataLoaded(it ?: arrayListOf())
            }
            setConfigPageState {
                it.pageIsShowEmpty = false
            }
        }

        observeDataNoStateResult(viewModel.categoryLiveData) {
            setOnSuccess { resultData ->
                categoryList = resultData
                // Seeding only when the cache is empty keeps an earlier choice across reloads; an
                // empty result caches null.
                if (CategoryCache.getCategory(categoryTabId) == null) {
                    CategoryCache.putCategory(categoryTabId, resultData?.firstOrNull())
                }

                val adapter = adapter
                // This check keeps repeated category loads from stacking headers; with a null
                // adapter the comparison is null, so nothing is added.
                if (adapter?.hasHeaderLayout() == false) {
                    adapter?.let { it1 -> it1.addHeaderView(createHeadView()) }
                }
            }
            setOnRetry {
                refreshExpanderText()
            }
        }
    }

    /**
     * Only categories are requested here; the book list is requested through refreshExpanderText.
     */
    override fun onRequestData() {
        viewModel.requestCategoryList(parentSyncId, categoryTabId)
    }

    private fun createHeadView(): View {
        val headView = inflateLayout(R.layout.item_ink_dictionary_head_view)
        // Kept so refreshExpanderText can show the category name; before the header exists, the
        // text update is skipped.
        expanderView = headView.findViewById(R.id.tv_expander_view)
        expanderView?.let {
            it.setOnClickListener(ThrottledClickListener {
                // The dialog gets the current selection and the categories, or an empty list if
                // none have arrived.
                InkDictionarySelectedDialogFragment.newInstance(
                    parentSyncId,
                    selectedCategoryId,
                    categoryList ?: arrayListOf(),
                    categoryTabId
                ).tryShowFragment(
                    this@InkDictionaryListFragment
                )
            })
        }

        return headView
    }

    override fun initView(view: View) {
        super.initView(view)

        categoryTabId = arguments?.getInt("category_tabId") ?: 0

        parentFragment.let {
            if (it is InkDictionarySyncPageFragment) {
                parentSyncId = it.args.deviceId
            }
        }
    }

    private fun refreshExpanderText() {
        val selectedCategory = CategoryCache.getCategory(categoryTabId)
        selectedCategoryId = selectedCategory?.id ?: -1
        // Without a chosen category the list is loaded for the tab itself
        if (selectedCategoryId == -1) {
            selectedCategoryId = categoryTabId
        } else {
            expanderView?.text = selectedCategory?.name
        }

        // With cached category 42 this requests 42; with none cached it requests the tab id.
        viewModel.requestDataList(parentSyncId, selectedCategoryId)
    }
}
