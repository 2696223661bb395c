/*
 * Shows one saved homework-correction record: a photo of the page with tappable boxes overlaid at
 * each correction's coordinates, a statistics card, and a tabbed pager of correction details.
 * onCreate copies the navigation arguments into the view model, and onViewCreated observes its
 * LiveData. A successful detail result goes to loadPicture, which downloads the picture file only
 * to read its pixel size, stores that size on the detail and every correction, then calls
 * bindDetail to show the picture, rebuild the overlays, fill the statistics card and build the
 * pager. The size must be stored first, because the overlay percentages divide by it and a zero
 * size makes the picture, overlay and pager steps return early. Tapping an overlay or changing
 * pages calls focusCorrection, which slides the picture, redraws the mask and moves the index
 * badge.
 */
package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.forEachIndexed
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchHistoryDetailRespData
import com.syronix.iot.union.mid.app_api.bean.CorrectSearchHistoryDetail
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.ui.correctsearch.model.SimpleGlideUrl
import com.syronix.iot.union.ui.correctsearch.view.adapter.CorrectionFragmentPagerAdapter
import com.syronix.iot.union.ui.correctsearch.view.customview.HistoryContentViewDragHelpCallback
import com.syronix.iot.union.ui.correctsearch.view.customview.HistoryPictureViewDragHelpCallback
import com.syronix.iot.union.ui.correctsearch.view.customview.MaskView
import com.syronix.iot.union.ui.correctsearch.viewmodel.CorrectSearchHistoryDetailViewModel
import com.syronix.iot.union.ui.main.customview.DragConstraintLayout
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.correction.CorrectionStyles
import app.net.model.ApiResult
import app.core.lib.kit.trace.TraceTag
import app.ui.util2.navigateBack
import app.ui.util2.showErrorToast
import app.ui.click2.ThrottledClickListener
import app.statusbar.StatusBarUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class CorrectSearchHistoryDetailFragment : BaseFragment() {

    /**
     * Read lazily from the fragment's arguments on first access, so it is only valid once the
     * fragment has its arguments.
     */
    private val navArgs: CorrectSearchHistoryDetailFragmentArgs by navArgs()
    private val viewModel: CorrectSearchHistoryDetailViewModel by viewModel()

    /**
     * Enabled from creation; when fromPisouDetail is set it finishes the whole activity instead of
     * popping this destination, and the back icon below applies the same rule.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (navArgs.fromPisouDetail) requireActivity().finish() else navigateBack()
        }
    }

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var clTitleBar: ConstraintLayout
    private lateinit var dclHistoryPicture: DragConstraintLayout
    private lateinit var clHistoryPicture: ConstraintLayout
    private lateinit var ivPicture: ImageView
    private lateinit var clCorrectionList: ConstraintLayout
    private lateinit var maskView: MaskView

    private lateinit var sclStatisticsInfo: ShadowConstraintLayout
    private lateinit var tvStatisticsInfoNormal: TextView
    private lateinit var tvStatisticsInfoNormalDetail: TextView
    private lateinit var clStatisticsInfoError: ConstraintLayout
    private lateinit var tvStatisticsInfoNum: TextView
    private lateinit var tvStatisticsInfoCorrectNum: TextView
    private lateinit var tvStatisticsInfoErrorNum: TextView
    private lateinit var clStatisticsInfoNoResult: ConstraintLayout
    private lateinit var clStatisticsInfoNetworkError: ConstraintLayout
    private lateinit var clStatisticsInfoAllowShow: ConstraintLayout
    private lateinit var tvCorrectSearchAllowShow: TextView

    private lateinit var dclHistoryContent: DragConstraintLayout
    private lateinit var clHistoryContent: ConstraintLayout
    private lateinit var tlCorrectionIndex: TabLayout
    private lateinit var vpCorrectionList: ViewPager
    private lateinit var clLoading: ConstraintLayout
    private lateinit var ivLoading: ImageView

    // 共享订正页面的recycleView的item节点
    lateinit var sharedRecyclerViewPool: RecyclerView.RecycledViewPool

    /**
     * Null until onViewCreated loads it, which is why onRefreshingChanged starts it only through a
     * null check.
     */
    private var loadingAnimation: Animation? = null

    /**
     * Holds a start time in milliseconds from onCreate until onDestroy overwrites it with the
     * elapsed whole seconds: started at 10_000 and destroyed at 25_500 gives 15_500 / 1000 = 15.
     */
    private var pageStartTime = 0L
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner so the dispatcher drops it when the
        // fragment is destroyed; onDetach also removes it explicitly.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The identifiers are copied on every onCreate, including after recreation, so the view
        // model always works on the record named by the navigation arguments.
        viewModel.childId = navArgs.childId
        viewModel.historyId = navArgs.historyId
        viewModel.content = navArgs.content
        viewModel.tidStamp = navArgs.tidStamp

        // 埋点
        pageStartTime = System.currentTimeMillis()
        TraceDot.EventBuilder().apply {
            pageIn("")
        }.send()

        TraceTag.CorrectSearch.trackCorrectSearchPageIn("")
    }

    override fun onDestroy() {
        super.onDestroy()
        // 埋点
        pageStartTime = (System.currentTimeMillis() - pageStartTime) / 1000
        TraceDot.EventBuilder().apply {
            pageIn("homework_record_detail")
            pageDuration("$pageStartTime")
        }.send()
        TraceTag.CorrectSearch.trackPageDuration("", "page_duration", "$pageStartTime")
    }

    override fun onDetach() {
        super.onDetach()
        backCallback.remove()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData only delivers to an observer whose owner is at least started, which happens
        // after the lookups below have filled the lateinit fields.
        viewModel.refreshCorrectSearchHistoryDetailResource.observe(viewLifecycleOwner, this::onDetailLoaded)
        viewModel.refreshCorrectSearchAuthorizeResource.observe(viewLifecycleOwner, this::onRefreshResult)
        viewModel.isRefreshingLiveData.observe(viewLifecycleOwner, this::onRefreshingChanged)

        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        clTitleBar = view.findViewById(R.id.cl_title_bar)
        dclHistoryPicture = view.findViewById(R.id.dcl_history_picture)
        clHistoryPicture = view.findViewById(R.id.cl_history_picture)
        ivPicture = view.findViewById(R.id.iv_picture)
        clCorrectionList = view.findViewById(R.id.cl_correction_list)
        maskView = view.findViewById(R.id.mask_view)
        sclStatisticsInfo = view.findViewById(R.id.scl_statistics_info)
        tvStatisticsInfoNormal = view.findViewById(R.id.tv_statistics_info_normal)
        tvStatisticsInfoNormalDetail = view.findViewById(R.id.tv_statistics_info_normal_detail)
        clStatisticsInfoError = view.findViewById(R.id.cl_statistics_info_error)
        tvStatisticsInfoNum = view.findViewById(R.id.tv_statistics_info_num)
        tvStatisticsInfoCorrectNum = view.findViewById(R.id.tv_statistics_info_correct_num)
        tvStatisticsInfoErrorNum = view.findViewById(R.id.tv_statistics_info_error_num)
        clStatisticsInfoNoResult = view.findViewById(R.id.cl_statistics_info_no_result)
        clStatisticsInfoNetworkError = view.findViewById(R.id.cl_statistics_info_network_error)
        val tvRefresh = view.findViewById<TextView>(R.id.tv_refresh)
        clStatisticsInfoAllowShow = view.findViewById(R.id.cl_statistics_info_allow_show)
        tvCorrectSearchAllowShow = view.findViewById(R.id.tv_correct_search_allow_show)
        dclHistoryContent = view.findViewById(R.id.dcl_history_content)
        clHistoryContent = view.findViewById(R.id.cl_history_content)
        tlCorrectionIndex = view.findViewById(R.id.tl_correction_index)
        vpCorrectionList = view.findViewById(R.id.vp_correction_list)
        clLoading = view.findViewById(R.id.cl_loading)
        ivLoading = view.findViewById(R.id.iv_loading)
        sharedRecyclerViewPool = RecyclerView.RecycledViewPool()

        // Growing the title bar by the status bar height and padding its top by the same amount
        // keeps the visible bar at its layout height while it draws under the status bar;
        // isStatusBarPaddingEnabled returns false so the base fragment does not pad again.
        clTitleBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height += StatusBarUtils.getStatusBarHeight(attachedContext)
        }

        // 将内容下移，实现沉浸式状态栏
        clTitleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(attachedContext), 0, 0)

        ivBack.setOnClickListener(ThrottledClickListener {
            if (navArgs.fromPisouDetail) {
                requireActivity().finish()
            } else {
                navigateBack()
            }
        })
        tvTitle.text = ""

        // The picture's drag callback is handed the statistics card and the content panel as well,
        // while the content callback only receives the view it drags.
        dclHistoryPicture.addCapturedChild(
            clHistoryPicture, HistoryPictureViewDragHelpCallback(
                viewDragHelper = dclHistoryPicture.viewDragHelper,
                statisticsInfoView = sclStatisticsInfo,
                historyContentView = clHistoryContent
            )
        )
        dclHistoryContent.addCapturedChild(
            clHistoryContent,
            HistoryContentViewDragHelpCallback(
                viewDragHelper = dclHistoryContent.viewDragHelper,
                view = clHistoryContent
            )
        )
        tlCorrectionIndex.addOnTabSelectedListener(TabSelectedListener())
        vpCorrectionList.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Maps the new page back to a correction index and looks for the overlay whose tag
            // holds that index; tags are set in addCorrectionView.
            override fun onPageSelected(position: Int) {
                val correctionIndex = (vpCorrectionList.adapter as? CorrectionFragmentPagerAdapter)
                    ?.getCorrectionIndex(vpCorrectionList.currentItem)
                clCorrectionList.forEachIndexed { _, view ->
                    if (view.tag == correctionIndex) {
                        focusCorrection(view, correctionIndex)
                        // Returns from onPageSelected itself, so only the first overlay with a
                        // matching tag is focused.
                        return
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Only the network-error card triggers this refresh; the other statistics states have no
        // retry.
        clStatisticsInfoNetworkError.setOnClickListener(ThrottledClickListener {
            viewModel.refresh(400L)
        })
        tvCorrectSearchAllowShow.setOnClickListener(ThrottledClickListener {
            viewModel.postCorrectSearchAuthorize()
        })
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading_buffering)
    }

    /**
     * A success with a null value still goes through loadPicture: the URL is null, setPictureSize
     * does nothing, and bindDetail(null) clears the overlays and shows the no-result card while
     * the picture and pager steps return early.
     */
    private fun onDetailLoaded(result: ApiResult<AppCorrectSearchHistoryDetailRespData?>?) {
        if (result is ApiResult.Success) {
            loadPicture(result.value?.history)
        } else if (result is ApiResult.Failure) {
            // Network failures keep the resource as is and only show the retry card; any other
            // failure is toasted once and then cleared so the same error is not handled again.
            // Null results and other result types are ignored.
            if (result.isNetworkError()) {
                updateStatistics(networkError = true)
            } else {
                showErrorToast(result)

                // 重置接口请求和错误处理的状态
                viewModel.clearHistoryDetailResource()
            }
        }
    }

    /**
     * A successful authorize call redraws only the statistics card, using whatever the detail
     * resource currently holds; if that resource is not a success nothing is redrawn, and the
     * picture, overlays and pager are left alone.
     */
    private fun onRefreshResult(result: ApiResult<*>?) {
        if (result is ApiResult.Success) {
            (viewModel.refreshCorrectSearchHistoryDetailResource.value as? ApiResult.Success<AppCorrectSearchHistoryDetailRespData>)?.let {
                updateStatistics(it.value?.history)
            }
        } else if (result is ApiResult.Failure) {
            showErrorToast(result)

            // 重置接口请求和错误处理的状态
            viewModel.clearAuthorizeResource()
        }
    }

    /**
     * Shows the loading overlay and runs the buffering animation while the view model reports a
     * refresh, and stops it otherwise.
     */
    private fun onRefreshingChanged(refreshing: Boolean) {
        clLoading.visibility = if (refreshing) View.VISIBLE else View.GONE
        if (refreshing) {
            loadingAnimation?.let {
                ivLoading.startAnimation(it)
            }
        } else {
            ivLoading.clearAnimation()
        }
    }

    @SuppressLint("")
    private fun updateStatistics(detail: CorrectSearchHistoryDetail? = null, networkError: Boolean = false) {
        if (detail != null) {
            if (detail.content?.isHandWring != 1) {
                tvStatisticsInfoNormal.visibility = View.VISIBLE
                clStatisticsInfoError.visibility = View.GONE
                clStatisticsInfoNoResult.visibility = View.GONE
                clStatisticsInfoNetworkError.visibility = View.GONE
                clStatisticsInfoAllowShow.visibility = View.GONE
                tvStatisticsInfoNormal.text = "请孩子做完作业再来批改吧"
            } else {
                val correctionList = detail.content?.correctionList
                if (correctionList.isNullOrEmpty()) {
                    tvStatisticsInfoNormal.visibility = View.GONE
                    tvStatisticsInfoNormalDetail.visibility = View.GONE
                    clStatisticsInfoError.visibility = View.GONE
                    clStatisticsInfoNoResult.visibility = View.VISIBLE
                    clStatisticsInfoNetworkError.visibility = View.GONE
                    clStatisticsInfoAllowShow.visibility = View.GONE
                } else {
                    val statisticsInfo = detail.content?.statisticsInfo
                    if (statisticsInfo?.isShow == 1) {
                        // A null errorNum counts as zero, so it lands in the all-correct branch.
                        val errorNum = statisticsInfo.errorNum ?: 0
                        if (errorNum > 0) {
                            tvStatisticsInfoNormal.visibility = View.GONE
                            tvStatisticsInfoNormalDetail.visibility = View.GONE
                            clStatisticsInfoError.visibility = View.VISIBLE
                            clStatisticsInfoNoResult.visibility = View.GONE
                            clStatisticsInfoNetworkError.visibility = View.GONE
                            val correctNum = statisticsInfo.correctNum ?: 0
                            // The total is the sum of both counts: correctNum 8 and errorNum 2
                            // show "10题".
                            tvStatisticsInfoNum.text = "${correctNum + errorNum}题"
                            tvStatisticsInfoCorrectNum.text = "$correctNum"
                            tvStatisticsInfoErrorNum.text = "$errorNum"
                            updateAllowShowState(detail)
                        } else {
                            tvStatisticsInfoNormal.visibility = View.VISIBLE
                            clStatisticsInfoError.visibility = View.GONE
                            clStatisticsInfoNoResult.visibility = View.GONE
                            clStatisticsInfoNetworkError.visibility = View.GONE
                            tvStatisticsInfoNormal.text = "恭喜你，全部答对了！"
                            updateAllowShowState(detail)
                        }
                    } else {
                        tvStatisticsInfoNormal.visibility = View.VISIBLE
                        tvStatisticsInfoNormalDetail.visibility = View.VISIBLE
                        clStatisticsInfoError.visibility = View.GONE
                        clStatisticsInfoNoResult.visibility = View.GONE
                        clStatisticsInfoNetworkError.visibility = View.GONE
                        tvStatisticsInfoNormal.text = ""
                        tvStatisticsInfoNormalDetail.text = "点击方框内题目查看解析详情"
                        updateAllowShowState(detail)
                    }
                }
            }
        } else {
            tvStatisticsInfoNormal.visibility = View.GONE
            tvStatisticsInfoNormalDetail.visibility = View.GONE
            clStatisticsInfoError.visibility = View.GONE
            if (networkError) {
                clStatisticsInfoNoResult.visibility = View.GONE
                clStatisticsInfoNetworkError.visibility = View.VISIBLE
            } else {
                clStatisticsInfoNoResult.visibility = View.VISIBLE
                clStatisticsInfoNetworkError.visibility = View.GONE
            }
            clStatisticsInfoAllowShow.visibility = View.GONE
        }
    }

    /**
     * The send-analysis button appears only when isApprove is exactly 1: isAllowShow 0 shows it
     * enabled, 1 shows it disabled, and any other value, including null, hides it.
     */
    private fun updateAllowShowState(detail: CorrectSearchHistoryDetail) {
        val isApprove = detail.isApprove
        if (isApprove == null || isApprove != 1) {
            clStatisticsInfoAllowShow.visibility = View.GONE
            return
        }
        when (detail.isAllowShow) {
            0 -> {
                clStatisticsInfoAllowShow.visibility = View.VISIBLE
                tvCorrectSearchAllowShow.isEnabled = true
                tvCorrectSearchAllowShow.text = "发送答案解析"
            }
            1 -> {
                clStatisticsInfoAllowShow.visibility = View.VISIBLE
                tvCorrectSearchAllowShow.isEnabled = false
                tvCorrectSearchAllowShow.text = ""
            }
            else -> {
                clStatisticsInfoAllowShow.visibility = View.GONE
            }
        }
    }

    /**
     * Uses let rather than ?.let, so the block also runs when detail or its URL is null and takes
     * the empty branch.
     */
    private fun loadPicture(detail: CorrectSearchHistoryDetail?) {
        detail?.pictureUrl.let {
            if (it.isNullOrEmpty()) {
                setPictureSize(detail, 0, 0)
                bindDetail(detail)
            } else {
                // downloadOnly fetches the picture into a file rather than decoding it, so
                // PictureTarget can read only the image size before anything is bound.
                Glide.with(this)
                    .downloadOnly()
                    .load(SimpleGlideUrl(it))
                    .into(PictureTarget(detail, this, it))
            }
        }
    }

    /**
     * A Glide target holding the detail and the fragment; it finishes the binding once the picture
     * file is on disk.
     */
    private class PictureTarget(
        private val detail: CorrectSearchHistoryDetail?,
        private val fragment: CorrectSearchHistoryDetailFragment,
        url: String
    ) : SimpleTarget<File>() {

        /**
         * Reads the dimensions from the file header, stores them on the detail and its
         * corrections, and only then binds, because every later step depends on that size.
         */
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true

            // 使用options.inJustDecodeBounds = true，只读取宽高，不会decode出Bitmap
            BitmapFactory.decodeFile(resource.absolutePath, options)

            val width = options.outWidth
            val height = options.outHeight

            fragment.setPictureSize(detail, width, height)

            fragment.bindDetail(detail)
        }

        /**
         * Any download failure is shown as the network-error card, whatever its cause.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            fragment.updateStatistics(networkError = true)
        }
    }

    /**
     * Runs in a fixed order: picture, overlays, statistics, then pager; the overlay and pager
     * steps read the size set just before by setPictureSize.
     */
    private fun bindDetail(detail: CorrectSearchHistoryDetail?) {
        showPicture(detail)
        rebuildCorrectionViews(detail)
        updateStatistics(detail)
        setupPager(detail)
    }

    @SuppressLint("LongLogTag")
    private fun setPictureSize(detail: CorrectSearchHistoryDetail?, width: Int, height: Int) {
        detail?.pictureWidth = width
        detail?.pictureHeight = height
        detail?.content?.correctionList?.forEach {
            it?.pictureWidth = width
            it?.pictureHeight = height
        }
    }

    private fun showPicture(detail: CorrectSearchHistoryDetail?) {
        // Nothing is shown without a known, non-zero size and a URL.
        if (detail == null || detail.pictureWidth == 0 || detail.pictureHeight == 0) {
            return
        }

        if (detail.pictureUrl.isNullOrEmpty()) {
            return
        }

        // 调整图片大小
        ConstraintSet().run {
            clone(clHistoryPicture)
            // The ratio string is width:height from the file, for example "1080:1440", so the
            // ImageView keeps the picture's proportions and overlays placed by percentage line up
            // with it.
            setDimensionRatio(ivPicture.id, "${detail.pictureWidth}:${detail.pictureHeight}")
            applyTo(clHistoryPicture)
        }
        // The picture is loaded a second time for display, rotated by pictureFinalRotateAngle and
        // fitted inside the view, with a cross-fade.
        Glide.with(ivPicture)
            .load(SimpleGlideUrl(detail.pictureUrl))
            .transform(
                Rotate(detail.pictureFinalRotateAngle), FitCenter()
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivPicture)
    }

    private fun rebuildCorrectionViews(detail: CorrectSearchHistoryDetail?) {
        // Clearing first stops repeated binds from stacking overlays; it also removes the index
        // badge, which is added back last so it is the final child and draws above the boxes.
        clCorrectionList.removeAllViews()
        if (detail == null || detail.pictureWidth == 0 || detail.pictureHeight == 0) {
            return
        }
        // Null entries are dropped and the rest are added in index order; sortedBy puts
        // corrections with a null index first.
        detail.content?.correctionList?.filterNotNull()?.sortedBy { it.index }?.forEach {
            addCorrectionView(clCorrectionList, it)
        }
        addIndexView(clCorrectionList)
    }

    /**
     * 加载作业批改显示题目窗口
     */
    private fun setupPager(detail: CorrectSearchHistoryDetail?) {
        // The pager only gets corrections with isShow equal to 1 and a style listed in
        // CorrectionStyles.styleIds, so it can hold fewer pages than there are overlays, and pages
        // map back to overlays by correction index.
        if (detail == null || detail.pictureWidth == 0 || detail.pictureHeight == 0) {
            return
        }
        // 过滤选项
        val correctionList = detail.content?.correctionList?.asSequence()
            ?.filterNotNull()
            ?.filter { comment ->
                val style = comment.style
                comment.isShow == 1 && style != null && CorrectionStyles.styleIds.contains(style)
            }?.toList() ?: emptyList()
        vpCorrectionList.adapter = CorrectionFragmentPagerAdapter(
            childFragmentManager,
            correctionList,
            navArgs.deviceId
        )
        // setupWithViewPager builds one tab per adapter page and switches pages itself when a tab
        // is selected.
        tlCorrectionIndex.setupWithViewPager(vpCorrectionList)
    }

    /**
     * Places one overlay box over a correction's rectangle in picture pixels; a box with no
     * coordinate or with zero or negative width or height gets no view.
     */
    private fun addCorrectionView(layout: ConstraintLayout, correction: Correction) {
        correction.coordinate?.run {
            val itemWidth = downRightX - topLeftX
            val itemHeight = downRightY - topLeftY
            if (itemWidth <= 0 || itemHeight <= 0) {
                return
            }
            // type 1 with expType 0 gets a plain View plus a corner mark below, type 1 with
            // expType 2 gets the error layout, type 2 gets the enabled layout only when isShow is
            // 1; every other case returns without adding a view.
            val correctView = when (correction.type) {
                1 -> when (correction.expType) {
                    0 -> View(layout.context)
                    2 -> LayoutInflater.from(layout.context).inflate(
                        R.layout.item_correct_search_result_exp_type_error,
                        layout,
                        false
                    )
                    else -> null
                }
                2 -> if (correction.isShow == 1) LayoutInflater.from(layout.context).inflate(
                    R.layout.item_correct_search_result_is_show_enable,
                    layout,
                    false
                ) else null
                else -> null
            } ?: return
            // ConstraintSet addresses views by id, so each overlay needs a generated one; the tag
            // carries the correction index used to find the view again when a page is selected.
            correctView.id = View.generateViewId()
            correctView.tag = correction.index
            // 设置监听器
            if (correction.isShow == 1) {
                correctView.setOnClickListener(ThrottledClickListener {
                    onCorrectionClick(it, correction)
                })
            }
            layout.addView(correctView)
            ConstraintSet().apply {
                clone(layout)
                // Zero means match-constraint, which lets the percentage width and height below
                // take effect.
                constrainWidth(correctView.id, 0)
                constrainHeight(correctView.id, 0)
                // Size and position are fractions of the picture: in a 1000×800 picture a box from
                // (100,200) to (300,400) is 20% wide and 25% tall.
                constrainPercentWidth(correctView.id, itemWidth * 1f / correction.pictureWidth)
                constrainPercentHeight(correctView.id, itemHeight * 1f / correction.pictureHeight)
                connect(correctView.id, ConstraintSet.START, layout.id, ConstraintSet.START)
                connect(correctView.id, ConstraintSet.END, layout.id, ConstraintSet.END)
                connect(correctView.id, ConstraintSet.TOP, layout.id, ConstraintSet.TOP)
                connect(correctView.id, ConstraintSet.BOTTOM, layout.id, ConstraintSet.BOTTOM)
                // With both sides constrained to the parent, bias b puts the left edge at b ×
                // (parent width − view width); for the same box 100 / (1000 − 200) = 0.125, and
                // 0.125 × 0.8 = 0.1 of the width, matching 100 / 1000. Vertically 200 / 600 gives
                // 0.333.
                setHorizontalBias(correctView.id, topLeftX * 1f / (correction.pictureWidth - itemWidth))
                setVerticalBias(correctView.id, topLeftY * 1f / (correction.pictureHeight - itemHeight))
                applyTo(layout)
            }
            // expType 为 0 时在题目右上角添加标记
            if (correction.type == 1 && correction.expType == 0) {
                // The mark is pinned by its end and top to the overlay's end and top, so it sits
                // over the box's top-right corner.
                val expTypeCorrectIvId = View.generateViewId()
                val expTypeCorrectIv = LayoutInflater.from(layout.context).inflate(
                    R.layout.item_correct_search_result_exp_type_correct,
                    layout,
                    false
                )
                expTypeCorrectIv.id = expTypeCorrectIvId
                layout.addView(expTypeCorrectIv)
                ConstraintSet().apply {
                    clone(layout)
                    connect(expTypeCorrectIvId, ConstraintSet.END, correctView.id, ConstraintSet.END)
                    connect(expTypeCorrectIvId, ConstraintSet.TOP, correctView.id, ConstraintSet.TOP)
                    applyTo(layout)
                }
            }
        }
    }

    /**
     * Adds the badge layout that updateIndexBadge later finds by id, moves above the focused
     * overlay and makes visible.
     */
    private fun addIndexView(layout: ConstraintLayout) {
        layout.addView(
            LayoutInflater.from(layout.context).inflate(
                R.layout.item_correct_search_result_correction_index,
                layout,
                false
            )
        )
    }

    /**
     * Focuses the tapped overlay, raises the content panel and turns the pager to the matching
     * page; if that changes the page, onPageSelected runs and focuses the overlay tagged with that
     * index again.
     */
    private fun onCorrectionClick(view: View, correction: Correction) {
        focusCorrection(view, correction.index)
        scrollToCorrection(correction)
        TraceDot.EventBuilder().apply {
            itemClick("")
            withId(navArgs.historyId.toString())
        }.send()
        TraceTag.CorrectSearch.trackCorrectSearchOnClickItem("", "", navArgs.historyId.toString())
    }

    /**
     * 滑动图片，定位到所选题目
     */
    @SuppressLint("")
    private fun focusCorrection(correctionView: View, correctionIndex: Int?) {
        // Slides the picture so the overlay's centre lands at a quarter of the content panel's
        // height: with a 2000-pixel panel and an overlay 900 down and 200 tall, the target top is
        // 500 − 1000 = −500. The overlay's top is measured in clCorrectionList's coordinates.
        dclHistoryPicture.viewDragHelper.smoothSlideViewTo(
            clHistoryPicture,
            clHistoryPicture.left,
            (clHistoryContent.height * 0.5f / 2 - (correctionView.top + correctionView.height / 2)).toInt()
        )
        // smoothSlideViewTo only starts the slide; the invalidate asks for the redraw that lets it
        // advance.
        dclHistoryPicture.invalidate()

        // 点亮批改信息
        highlightCorrection(correctionIndex, correctionView)

        // 显示题号
        updateIndexBadge(correctionIndex, correctionView)
    }

    /**
     * 点亮批改信息
     */
    private fun highlightCorrection(correctionIndex: Int?, correctionView: View) {
        // The mask shape comes from the pager's copy of the correction, so a correction left out
        // of the pager gets null here and the mask is not changed.
        val correction = (vpCorrectionList.adapter as? CorrectionFragmentPagerAdapter)
            ?.findByIndex(correctionIndex!!)
        // post defers reading the overlay's bounds to a later main-thread message instead of using
        // them during this call.
        correctionView.post {
            updateMaskForCorrection(correctionView, correction)
        }
    }

    /**
     * 更新蒙层
     */
    private fun updateMaskForCorrection(correctionView: View, correction: Correction?) {
        // The mask follows the overlay's bounds inside its parent.
        val rect = RectF(
            correctionView.left.toFloat(),
            correctionView.top.toFloat(),
            correctionView.right.toFloat(),
            correctionView.bottom.toFloat()
        )
        // The 3dp corner radius is converted to pixels for the current density, for example 9
        // pixels at a density of 3.0.
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3f,
            correctionView.context.resources.displayMetrics
        )
        // Ticked questions and boxed questions get a rounded rectangle, wrong answers an oval; any
        // other type leaves the mask as it was.
        when {
            correction?.type == 1 && (correction.expType == 0) -> {
                maskView.setRoundRectData(rect, radius, radius)
            }
            correction?.type == 1 && (correction.expType == 2) -> {
                // 圆圈
                maskView.setOvalData(rect)
            }
            correction?.type == 2 -> {
                // 方框
                maskView.setRoundRectData(rect, radius, radius)
            }
        }
    }

    /**
     * 更新题号角标
     */
    @SuppressLint("")
    private fun updateIndexBadge(correctionIndex: Int?, correctionView: View) {
        // The badge text is the pager position plus one, not the correction's own index: a
        // correction with index 7 on page 2 shows "3". Without the expected adapter the position
        // falls back to 0 and the badge shows "1".
        val indexLayout =
            clCorrectionList.findViewById<View>(R.id.cl_correction_index) as ConstraintLayout
        val indexTextView =
            indexLayout.findViewById<View>(R.id.tv_correction_index) as TextView
        val pagerIndex = (vpCorrectionList.adapter as? CorrectionFragmentPagerAdapter)
            ?.positionOfIndex(correctionIndex!!) ?: 0
        indexLayout.visibility = View.VISIBLE
        indexTextView.text = (pagerIndex + 1).toString()
        // Start and end both go to the overlay's start and end, centring the badge over it
        // horizontally, and its bottom meets the overlay's top so it sits just above the box; each
        // call replaces the previous anchors.
        ConstraintSet().apply {
            clone(clCorrectionList)
            connect(indexLayout.id, ConstraintSet.START, correctionView.id, ConstraintSet.START)
            connect(indexLayout.id, ConstraintSet.END, correctionView.id, ConstraintSet.END)
            connect(indexLayout.id, ConstraintSet.BOTTOM, correctionView.id, ConstraintSet.TOP)
            applyTo(clCorrectionList)
        }
    }

    /**
     * 上移内容，使题目展示
     */
    private fun scrollToCorrection(correction: Correction) {
        // Slides the content panel's top to half the height of its drag layout so the detail pages
        // come into view.
        dclHistoryContent.viewDragHelper.smoothSlideViewTo(
            clHistoryContent,
            clHistoryContent.left,
            (dclHistoryContent.height * 0.5f).toInt()
        )
        dclHistoryContent.invalidate()
        // Looks for the page whose correction index matches and jumps there without animation; if
        // the correction was filtered out of the pager, the page stays where it is.
        val adapter = vpCorrectionList.adapter as? CorrectionFragmentPagerAdapter ?: return
        for (i in 0 until adapter.count) {
            val index = adapter.getCorrectionIndex(i)
            if (index == correction.index) {
                vpCorrectionList.setCurrentItem(i, false)
                return
            }
        }
    }

    override fun getViewLayoutId(): Int = R.layout.fragment_correct_search_history_detail

    override fun isStatusBarPaddingEnabled(): Boolean = false

    /**
     * Every callback is empty, so tab changes act only through the listener setupWithViewPager
     * installs.
     */
    private inner class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {}
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }
}
