/*
 * Shows the dictionary sync page, which asks for a device's categories and turns each one into a
 * tab with its own pager page. onRequestData starts the request through InkDictionarySyncModel.
 * setListener observes categoryLiveData through an IStatePageObserver, whose overrides share one
 * page info map to decide between the empty and success states. On success, populateTabs builds
 * the tab entities and a DictionarySyncTabPagerAdapter backs the ViewPager. CategoryCache is
 * cleared when the fragment is destroyed.
 */
package com.syronix.iot.union.ui.ink.fragment

import android.util.ArrayMap
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import app.category.CategoryCache
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.CategoryItem
import com.syronix.iot.union.mid.app_api.bean.CommonTabEntity
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.ui.home.customview.TyTabLayout
import com.syronix.iot.union.ui.ink.adapter.DictionarySyncTabPagerAdapter
import com.syronix.iot.union.ui.ink.model.InkDictionarySyncModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage.PageConfig
import com.brivolix.iot_lib_common_page.basic.IStatePage.StatePageConfig
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class InkDictionarySyncPageFragment : BaseCommonFragment() {

    private val viewModel by viewModel<InkDictionarySyncModel>()
    /**
     * navArgs builds this lazily from the fragment arguments through fromBundle, so the first
     * access throws if "device_id" is absent.
     */
    val args: InkDictionarySyncPageFragmentArgs by navArgs()

    override fun configPage(config: PageConfig) {
        config.apply {
            setPageTitle("词书同步")
            setPageInitOnRefreshData(true)
            setPageInitDefaultCallbackView(true)
        }
    }

    private var viewPager: ViewPager? = null
    private var tabLayout: TyTabLayout? = null
    private var tabPagerAdapter: DictionarySyncTabPagerAdapter? = null

    override fun initView(view: View) {
        viewPager = view.findViewById(R.id.view_pager)
        tabLayout = view.findViewById(R.id.tab_layout)
    }

    override fun onDestroy() {
        // Clears the shared category cache before the base class tears down.
        CategoryCache.clearCategories()
        super.onDestroy()
    }

    override fun onRequestData() {
        // The device id comes from the navigation arguments.
        viewModel.requestCategoryList(args.deviceId, 0)
    }

    override fun setListener() {
        super.setListener()
        // Captured once here, and the observer below falls back to defaults whenever it is null.
        val pageConfig = configPage
        // Shared by the observer's overrides: getListPageInfo writes it, and customCheckEmpty and
        // interceptStateResult read it, so their answers follow the most recent write.
        val pageInfo = ArrayMap<String, Any>()
        viewModel.categoryLiveData.observe(this, object : IStatePageObserver<ArrayList<CategoryItem>?>(loadService) {
            override fun configPageState(config: StatePageConfig) {
                //无需额外配置
            }

            // An empty result on page 2 returns false here, so only an empty first page shows the
            // empty view.
            override fun customCheckEmpty(resource: ApiResult.Success<ArrayList<CategoryItem>?>): Boolean {
                //仅第一页数据为空时视为空页面
                return super.customCheckEmpty(resource) && pageInfo["listPageIndex"] == 1
            }

            override fun getListPageInfo(): ArrayMap<String, Any> {
                // With no page config this records an empty list, page 1 and no head content.
                pageInfo["listIsEmpty"] = pageConfig?.isListEmpty() ?: true
                pageInfo["listPageIndex"] = pageConfig?.getListPageIndex() ?: 1
                pageInfo["lHasHeadContentState"] = pageConfig?.hasHeadContentState() ?: false
                return pageInfo
            }

            override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
                //有头部内容时直接显示成功状态
                if (pageInfo["lHasHeadContentState"] == true) {
                    return SuccessCallback::class.java
                }
                // Unless head content exists, the callback passed in is returned as is.
                super.interceptStateResult(resultCall)
                return resultCall
            }

            override fun onComplete(currState: Int) {
                //无需处理
            }

            override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
                // Gives false for every failure response.
                return false
            }

            override fun onDataSuccess(data: ArrayList<CategoryItem>?) {
                // A null or empty result leaves the tabs and pager as they are.
                if (!data.isNullOrEmpty()) {
                    tabLayout?.initTabsAndPager { list ->
                        populateTabs(list, data)
                        tabPagerAdapter = DictionarySyncTabPagerAdapter(childFragmentManager, list)
                        viewPager?.adapter = DictionarySyncTabPagerAdapter(childFragmentManager, list)
                        tabLayout?.setupWithViewPager(viewPager)
                    }
                }
            }
        })
    }

    /**
     * Appends one tab per category, using its id and name, in the order the data arrives; the list
     * is not cleared first.
     */
    private fun populateTabs(list: MutableList<CommonTabEntity>, data: ArrayList<CategoryItem>) {
        data.forEach { item ->
            list.add(CommonTabEntity(item.id, item.name))
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_ink_dictionary_sync_page
    }
}
