/*
 * Shows cached vocabulary entries in a horizontal ViewPager2, one VocabularyResultPagerFragment
 * per non-null entry held by VocabularyCache, starting at the index passed in the navigation
 * arguments. A page-change callback logs and tracks forward and backward moves, stops any playing
 * audio, warns when the user drags past either end, and asks the view model for more entries once
 * the pager settles on the last page. Loaded results are appended to VocabularyCache, the page
 * list is rebuilt from the whole cache and handed to the adapter, and the pager jumps to the first
 * new page. initView must set the pager before showFirstGuide uses it.
 */
package com.syronix.iot.union.ui.vocabulary.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.analytics.EventTracker
import app.core.lib.common.audio.player.AudioPlayer2
import app.common.log.Logger2
import app.net.model.ApiResult
import app.statusbar.StatusBarUtils
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import app.util2.PopupHelper
import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.iot.union.baseclasslib.viewpager2.BaseFragmentStateAdapter
import com.syronix.iot.union.baseclasslib.viewpager2.OnPageChangeCallback
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.AppVocabularyListRespData
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyListViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import vocabulary.text.VocabularyCache

class ChinesePagerFragment : BaseCommonFragment() {

    private var pager: ViewPager2? = null
    private var adapter: BaseFragmentStateAdapter? = null
    private val fragments = mutableListOf<Fragment>()
    private val args: ChinesePagerFragmentArgs by navArgs()

    /**
     * The view model gets a child id and the number 2; when nested in VocabularyListFragment the
     * id is read as a string from the parent's "child_id" argument, otherwise the Long from this
     * fragment's own navigation arguments is used.
     */
    private val viewModel by viewModel<VocabularyListViewModel>(
        parameters = {
            if (parentFragment != null && parentFragment is VocabularyListFragment) {
                parametersOf(
                    (parentFragment as VocabularyListFragment).arguments?.getString(
                        "child_id"
                    ), 2
                )
            } else {
                parametersOf(args.childId, 2)
            }
        })

    private val pageChangeCallback = object : OnPageChangeCallback() {

        // These fields are shared across the callback's methods; the edge flags and lastPosition
        // change only in onPageSelected, so they reflect the page count at the last selection.
        private var isLastPage = false
        private var isFirstPage = false
        private var isDragging = false
        private var lastPosition = 0

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            isDragging = state == ViewPager2.SCROLL_STATE_DRAGGING
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // settled on the last page: request the next batch of entries
                val next = pager?.canScrollHorizontally(1)
                // Loading needs all of these: no forward scroll, a possible backward scroll (so a
                // lone page never triggers it), the no-more-data flag not set, and more than 50
                // pages; with exactly 50 pages nothing is requested.
                if (next != true) {
                    val previous = pager?.canScrollHorizontally(-1)
                    if (previous == true){
                        if (viewModel.isNoMoreDataLiveData.value != true && fragments.size > 50) {
                            viewModel.loadMore()
                            Logger2.log("ChinesePagerFragment pager scroll load more")
                        }
                    }
                }
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            if (isLastPage) {
                if (isDragging) {
                    // While dragging on an edge page, a zero pixel offset means the pager has not
                    // moved, so the same toast is shown for the last page and for the first.
                    if (positionOffsetPixels == 0) {
                        showShortToast("没有更多数据了")
                    }
                }
            }
            if (isFirstPage) {
                if (isDragging) {
                    if (positionOffsetPixels == 0) {
                        showShortToast("没有更多数据了")
                    }
                }
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            Logger2.log("chinese pager selected : $position")
            // lastPosition starts at 0, so the initial jump to args.index, say 5, is tracked as a
            // forward move; selecting the same page again tracks nothing.
            if (position != lastPosition) {
                if (position > lastPosition) {
                    Logger2.log("chinese pager selected : 下个词条")
                    EventTracker.trackView("FS4_009")
                    if (AudioPlayer2.getPlayer().isPlaying) AudioPlayer2.getPlayer().stop()
                } else {
                    Logger2.log("chinese pager selected : 上个词条")
                    EventTracker.trackView("FS4_008")
                    if (AudioPlayer2.getPlayer().isPlaying) AudioPlayer2.getPlayer().stop()
                }
            }
            lastPosition = position
            // For example, with 51 pages position 50 sets isLastPage and position 0 sets
            // isFirstPage; a single page sets both.
            isLastPage = position + 1 == fragments.size
            isFirstPage = position == 0
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_base_viewpager
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.setPageContentViewBgColor(attachedContext.resources.getColor(com.baidu.netdisk.R.color.white))
    }

    override fun initView(view: View) {
        super.initView(view)
        pager = view.findViewById(R.id.vp_pager)
        setupPager()
        showFirstGuide()
    }

    private fun setupPager() {
        val contents = VocabularyCache.getInstance().getContents()
        for (i in contents.indices) {
            contents[i]?.let {
                fragments.add(VocabularyResultPagerFragment.newInstance(it))
            }
        }
        Logger2.log("ChinesePagerFragment model storage get data : " + fragments.size)
        // The adapter is built only once and the callback is registered before the adapter is
        // attached; saving is turned off so the pager does not save and restore its own state.
        if (adapter == null) {
            adapter = BaseFragmentStateAdapter(this, fragments)
            pager?.registerOnPageChangeCallback(pageChangeCallback)
            pager?.adapter = adapter
            pager?.isSaveEnabled = false
            Logger2.log("ChinesePagerFragment chinese pager current item : ${args.index}")
            // Posting the jump puts it on the view's message queue, so it runs after setupPager
            // and initView have returned rather than during them.
            pager?.postDelayed({
                scrollToIndex()
            }, 0)
        }
    }

    private fun scrollToIndex() {
        pager?.setCurrentItem(args.index, false)
    }

    private fun showFirstGuide() {
        // The flag is cleared right after the popup is shown and again on dismiss, so the guide
        // appears at most once while that user's cached flag persists, even if it is never
        // dismissed.
        if (UCache.getCacheForUser().isEnGuideFirst) {
            val rootView = LayoutInflater.from(attachedContext)
                .inflate(R.layout.fragment_en_ch_guide, null)
            val tvIKnow = rootView.findViewById<TextView>(R.id.tv_i_know)
            val popupBuilder = PopupHelper.Builder(attachedContext)
                .setContentView(rootView)
                .setClippingEnabled(false)
                .setFocusable(true)
                .setSystemUiVisible(true)
                .setOutsideTouchable(true)
                .setSize(
                    ScreenUtil.getScreenWidth(attachedContext),
                    ScreenUtil.getScreenHeight(
                        attachedContext
                    ) + StatusBarUtils.getStatusBarHeight(attachedContext) + 300
                )
                .setOnDismissListener {
                    Logger2.logWithTag("showFirstGuide: ", "popup window dismiss")
                    UCache.getCacheForUser().isEnGuideFirst = false
                }
            val popupWindow = popupBuilder.build()
            // The popup is anchored on the pager, so initView must already have set it; the popup
            // spans the screen width and a height of the screen plus the status bar plus 300.
            popupWindow.showAsDropDown(pager!!, 0, 0)
            tvIKnow.setOnClickListener {
                popupWindow.dismiss()
            }
            UCache.getCacheForUser().isEnGuideFirst = false
        } else {
            Logger2.logWithTag("showFirstGuide: ", "not first guide")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Audio is stopped here whether or not it is playing, unlike the checks in onPageSelected.
        pager?.unregisterOnPageChangeCallback(pageChangeCallback)
        AudioPlayer2.getPlayer().stop()
    }

    override fun setListener() {
        super.setListener()
        // The fragment itself is the lifecycle owner here, so updates arrive while the fragment is
        // started, independent of its view.
        viewModel.loadMoreVocabularyListResource.observe(this) {
            handleVocabularyState(it)
        }
    }

    private fun handleVocabularyState(state: ApiResult<AppVocabularyListRespData?>?) {
        if (state is ApiResult.Success) {
            val data = state.value as AppVocabularyListRespData?
            val vocabularies = data?.vocabularies?.filterNotNull() ?: emptyList()
            Logger2.log("ChinesePagerFragment update load more : ${vocabularies.size}")
            VocabularyCache.getInstance().add(vocabularies)
            val contents = VocabularyCache.getInstance().getContents()
            val oldSize = fragments.size
            // The whole page list is rebuilt from the cache with new fragment instances rather
            // than only appending the new entries; the same list object is then passed to the
            // adapter.
            fragments.clear()
            for (i in contents.indices) {
                contents[i]?.let {
                    fragments.add(VocabularyResultPagerFragment.newInstance(it))
                }
            }
            Logger2.log("ChinesePagerFragment update fragment : ${fragments.size}")
            adapter?.setFragments(fragments)
            // For example, with 51 old pages and 61 new ones, the pager moves to index 51. With one
            // new entry it goes to index 51; with none, 51 is clamped to the last page, 50.
            if (fragments.size > oldSize + 1) {
                pager?.setCurrentItem(oldSize, false)
            } else {
                pager?.currentItem = oldSize
            }
            Logger2.log("ChinesePagerFragment current fragment : ${pager?.currentItem}")
        } else if (state is ApiResult.Failure) {
            showErrorToast2(state)
            viewModel.resetLoadMoreResource()
        }
    }
}
