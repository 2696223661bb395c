/*
 * Shows a test page whose title bar is customised and whose state views follow a list request.
 * onViewInit sets up the title bar and starts the request, and onViewReady registers three
 * observers on the same state LiveData. Two observers are IStatePageObserver instances bound to
 * the page load service, and the third maps ApiResult cases to load callbacks itself.
 */
package com.syronix.iot.union.ui.test

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.syronix.iot.union.mod.page.EmptyCallback
import com.syronix.iot.union.mod.page.LoadFailCallback
import com.syronix.iot.union.mod.page.NoNetWorkCallback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.mod.page.loadsir.core.LoadService
import com.syronix.iot.union.ui.home.customview.HomeEmptyCallBack
import com.syronix.iotunion.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import app.net.model.ApiResult
import hybrid.util.ToastUtils
import app.page.StatePage
import app.page.PageConfig
import app.page.PageDefaults
import org.koin.androidx.viewmodel.ext.android.viewModel

class TestTitleAndPageSateFragment : BaseCommonFragment() {

    private var loadService: LoadService<Any>? = null

    /**
     * Koin's viewModel delegate supplies this instance, including the AppBindAPI it needs.
     */
    val viewModel: TestViewModel by viewModel()

    override fun applyPageConfig(config: PageConfig) {
        config.setTitle("自定义标题栏")
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_test_title_page
    }

    override fun notifyPageReady() {
    }

    /**
     * The title bar is set up only when getTitleBar returns one, and the request starts here,
     * before onViewReady registers any observer.
     */
    override fun onViewInit(view: View) {
        val tvContentView: TextView = view.findViewById(R.id.content_view)
        getTitleBar()?.let {
            it.setLeftTitle("左边")
            it.setRightTitle("右边")
            it.setRightImages(
                R.drawable.ic_add_device_2,
                R.drawable.nav_icon_share
            )
            it.setTitleClickListener(TitleBarListener())
        }
        PageDefaults.applyConfig(this)
        viewModel.requestList(0)
    }

    override fun onViewReady() {
        super.onViewReady()

        viewModel.stateLiveData.observe(this,
            object : IStatePageObserver<List<String>>(getPageLoadService()) {
                override fun onDataLoaded(data: List<String>?) {

                }
            })

        viewModel.stateLiveData.observe(this,
            object : IStatePageObserver<List<String>>(getPageLoadService()) {
                override fun onDataLoaded(data: List<String>?) {

                }

                // This observer replaces the defaults with setOnlyUseFirst(false), its own empty
                // hint text and HomeEmptyCallBack as the empty view.
                override fun applyConfig(config: StatePage.StatePageConfig) {
                    config.setOnlyUseFirst(false)
                    config.setEmptyHintStr("没有作业记录")
                    config.setCustomEmptyCallBack(HomeEmptyCallBack::class.java)
                }
            })


        // A Success with a null or empty list shows EmptyCallback, and any other Success shows
        // SuccessCallback.
        viewModel.stateLiveData.observe(this, Observer {
            when (it) {
                is ApiResult.Success -> {
                    if (it.value.isNullOrEmpty()) {
                        loadService?.showCallback(EmptyCallback::class.java)
                    } else {
                        loadService?.showCallback(SuccessCallback::class.java)
                    }
                }
                is ApiResult.Failure -> {
                    // Network error is checked first, so a Failure flagged as both network and
                    // server error shows NoNetWorkCallback. A Failure flagged as neither only
                    // shows a toast with its message.
                    if (it.isNetworkError) {
                        loadService?.showCallback(NoNetWorkCallback::class.java)
                    } else if (it.isServerError) {
                        loadService?.showCallback(LoadFailCallback::class.java)
                    } else {
                        ToastUtils.showToast(it.message)
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
