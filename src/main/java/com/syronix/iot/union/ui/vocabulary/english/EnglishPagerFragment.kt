/*
 * Shows the vocabulary entries held in the shared VocabularyCache as horizontally swiped pages,
 * one VocabularyResultPagerFragment per non-null entry, opening at the navigation argument's
 * index. A page change callback records the selected position, stops playing audio on every change
 * of page, shows a toast when the user drags against either end, and may ask the view model to
 * load more once scrolling settles on the last page. A successful load-more result is appended to
 * the cache, the fragment list is rebuilt from the whole cache, and the pager moves to the first
 * new page. initView must find the pager before setupPager attaches the adapter and callback and
 * before the guide popup anchors to it, and onDestroy removes the callback.
 */
package com.syronix.iot.union.ui.vocabulary.english

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.analytics.EventTracker
import app.common.log.Logger2
import app.net.model.ApiResult
import app.core.lib.common.audio.player.AudioPlayer2
import app.util2.PopupHelper
import app.statusbar.StatusBarUtils
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import vocabulary.text.VocabularyCache
import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.iot.union.baseclasslib.viewpager2.BaseFragmentStateAdapter
import com.syronix.iot.union.baseclasslib.viewpager2.OnPageChangeCallback
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.Vocabulary
import com.syronix.iot.union.ui.vocabulary.fragment.VocabularyListFragment
import com.syronix.iot.union.ui.vocabulary.fragment.VocabularyResultPagerFragment
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyListViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class EnglishPagerFragment : BaseCommonFragment() {
    override fun getViewLayoutId(): Int {
        return R.layout.fragment_base_viewpager
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.setPageContentViewBgColor(attachedContext.resources.getColor(com.baidu.netdisk.R.color.white))
    }

    private val navArgs: EnglishPagerFragmentArgs by navArgs()
    private val args: EnglishPagerFragmentArgs
        get() = navArgs

    /**
     * Gives the view model its parameters: the child id comes from the parent
     * VocabularyListFragment's "child_id" string argument when nested in one, and otherwise from
     * this fragment's childId nav argument; the second parameter is always 1.
     */
    private val parameters: () -> ParametersHolder = {
        parentFragment?.let {
            if (it is VocabularyListFragment) {
                parametersOf(it.arguments?.getString("child_id"), 1)
            } else {
                parametersOf(args.childId, 1)
            }
        } ?: let {
            parametersOf(args.childId, 1)
        }
    }
    /**
     * The Koin delegate is lazy, so the parameters lambda runs on first access, once the parent
     * fragment and arguments are available.
     */
    private val viewModel: VocabularyListViewModel by viewModel(parameters = parameters)

    private var pager: ViewPager2? = null

    private var adapter: BaseFragmentStateAdapter? = null

    /**
     * The page list is handed to the adapter, and the callback reads its size for the last-page
     * check and the load-more threshold.
     */
    private val fragments = mutableListOf<Fragment>()

    private val pageChangeCallback = object : OnPageChangeCallback() {
        // Starts at 0, so a first selection of page 0 is not logged or tracked as a move in either
        // direction.
        private var lastPosition = 0

        // Updated only in onPageSelected and read in onPageScrolled.
        private var isLastPage = false

        private var isFirstPage = false

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // True only while a finger drags the pager; settling and idle states clear it.
            isDragging = (state == ViewPager2.SCROLL_STATE_DRAGGING)
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                val isNoMoreDataLiveData = viewModel.isNoMoreDataLiveData.value
                // The pager cannot move right, so it is on the last page; this also holds when the
                // pager is null.
                val canLoadMore = pager?.canScrollHorizontally(1) != true // 不能滑动了，到最后一页
                // A page to the left must also exist, so a single-page list never loads, and
                // loading stops once the view model reports no more data.
                if (canLoadMore && pager?.canScrollHorizontally(-1) == true && isNoMoreDataLiveData != true) {
                    // 滚动结束
                    if (fragments.size > 50) {
                        // Reached only with more than 50 pages: with 50 nothing is requested, with
                        // 51 the next page is fetched.
                        viewModel.loadMore()
                        Logger2.info("ChinesePagerFragment pager scroll load more")
                    }
                }
            }
        }

        private var isDragging = false

        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)

            // A drag that leaves the pixel offset at 0 means the page cannot move, so at either
            // end the user is told there is nothing more.
            if (isLastPage) {
                if (isDragging && positionOffsetPixels == 0) {
                    showShortToast("没有更多数据了")
                }
            }

            if (isFirstPage) {
                if (isDragging && positionOffsetPixels == 0) {
                    showShortToast("没有更多数据了")
                }
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            Logger2.info("chinese pager selected : $position")
            // Re-selecting the same page does nothing; both directions stop the previous entry's
            // audio and log different events.
            if (position != lastPosition) {
                if (position > lastPosition) {
                    Logger2.info("chinese pager selected : 下个词条")
                    EventTracker.trackView("FSC_010")
                    if (AudioPlayer2.getPlayer().isPlaying) {
                        AudioPlayer2.getPlayer().stop()
                    }
                } else {
                    Logger2.info("chinese pager selected : 上个词条")
                    EventTracker.trackView("FSC_009")
                    if (AudioPlayer2.getPlayer().isPlaying) {
                        AudioPlayer2.getPlayer().stop()
                    }
                }
            }

            // Stored after the comparison so the next selection is compared with this one.
            lastPosition = position

            // For example, with 10 pages, position 9 marks the last page.
            isLastPage =
                position + 1 == fragments.size // 当前位置+1等于总个数，即滑动到最后一页
            isFirstPage = (position == 0)
        }
    }

    private fun setupPager() {
        // Null cache entries are skipped, so page numbers count only non-null entries: a cache of
        // [a, null, b] gives two pages, with b on page 1.
        val vocabularyContents = VocabularyCache.getInstance().vocabularyContents
        val size = vocabularyContents.size
        for (i in 0 until size) {
            val vocabularyContent = vocabularyContents[i]
            if (vocabularyContent != null) {
                fragments.add(
                    VocabularyResultPagerFragment.newInstance(vocabularyContent)
                )
            }
        }
        Logger2.info("ChinesePagerFragment model storage get data : " + fragments.size)
        // The adapter, the callback registration and the initial item are set only on the first
        // call.
        if (adapter == null) {
            adapter = BaseFragmentStateAdapter(this, fragments)
            pager?.registerOnPageChangeCallback(pageChangeCallback)
            pager?.let {
                it.adapter = adapter
                // Turns off the pager's own state saving, so a restored state cannot override the
                // item chosen below.
                it.isSaveEnabled = false
            }

            Logger2.info("ChinesePagerFragment chinese pager current item : ${args.index}")
            // Posting defers the jump until the adapter just attached has been processed; the jump
            // is made without animation.
            pager?.postDelayed({
                pager?.setCurrentItem(args.index, false)
            }, 0)

        }
    }

    private fun showFirstGuide() {
        // The flag is cleared as soon as the popup is shown and again on dismiss, so later calls
        // take the else branch.
        if (UCache.getCacheForUser().isEnGuideFirst) {
            val view =
                LayoutInflater.from(attachedContext).inflate(R.layout.fragment_en_ch_guide, null)
            val tvIKnow = view.findViewById<TextView>(R.id.tv_i_know)


            // The popup spans the screen width and, with clipping disabled, can extend past the
            // screen and status bar height; it anchors to the pager, which must already be set.
            val config = PopupHelper.Builder(attachedContext).setContentView(view)
                .setClippingEnabled(false)
                .setFocusable(true)
                .setSystemUiVisible(true)
                .setOutsideTouchable(true)
                .setSize(
                    ScreenUtil.getScreenWidth(attachedContext),
                    ScreenUtil.getScreenHeight(attachedContext) + StatusBarUtils.getStatusBarHeight(
                        attachedContext
                    ) + 300
                )
                .setOnDismissListener {
                    Logger2.debug("showFirstGuide: ", "popup window dismiss")
                    UCache.getCacheForUser().isEnGuideFirst = false
                }
                .build()

            config.showAsDropDown(pager!!, 0, 0)

            tvIKnow.setOnClickListener {
                config.dismiss()
            }
            UCache.getCacheForUser().isEnGuideFirst = false
        } else {
            Logger2.debug("showFirstGuide: ", "not first guide")
        }
    }

    /**
     * The pager must be looked up first, because setupPager uses it and showFirstGuide
     * dereferences it with !!.
     */
    override fun initView(view: View) {
        super.initView(view)
        pager = view.findViewById(R.id.vp_pager)
        setupPager()
        showFirstGuide()
    }

    override fun onDestroy() {
        super.onDestroy()
        pager?.unregisterOnPageChangeCallback(pageChangeCallback)
        // Stops playback so audio does not go on after the screen is gone.
        AudioPlayer2.getPlayer().stop()
    }

    override fun setListener() {
        super.setListener()
        viewModel.loadMoreVocabularyListResource.observe(this) {
            when (it) {
                is ApiResult.Success -> {
                    val vocabularyList: List<Vocabulary> =
                        it.value?.vocabularies?.filterNotNull() ?: emptyList()
                    Logger2.info("ChinesePagerFragment update load more : " + vocabularyList.size)
                    VocabularyCache.getInstance().addVocabularies(vocabularyList)
                    val vocabularyContents = VocabularyCache.getInstance().vocabularyContents
                    // The old page count, taken before clearing, is the index of the first new
                    // page.
                    val oldSize = fragments.size
                    // The list is rebuilt from the whole cache so that pages stay in the cache's
                    // non-null order.
                    fragments.clear()
                    val size = vocabularyContents.size
                    for (i in 0 until size) {
                        val vocabularyContent = vocabularyContents[i]
                        if (vocabularyContent != null) {
                            fragments.add(
                                VocabularyResultPagerFragment.newInstance(vocabularyContent)
                            )
                        }
                    }
                    Logger2.info("ChinesePagerFragment update fragment : " + fragments.size)
                    adapter?.setFragments(fragments)
                    // Worked example: with 60 old pages and 70 now, the pager jumps without
                    // animation to index 60, the first new page. With exactly 61 now, it scrolls
                    // with animation to index 60, the only new page.
                    if (fragments.size > oldSize + 1) {
                        pager?.setCurrentItem(oldSize, false)
                    } else {
                        pager?.setCurrentItem(oldSize)
                    }
                    Logger2.info("ChinesePagerFragment current fragment : " + pager?.currentItem)
                }
                is ApiResult.Failure -> {
                    // On failure the error is shown and the view model's load-more result is
                    // reset; the pages are left unchanged.
                    showErrorToast2(it)
                    viewModel.resetLoadMoreResource()
                }
                else -> {}
            }
        }
    }
}
