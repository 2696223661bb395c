/*
 * Shows one corrected-homework history record. It fetches the record through the view model,
 * downloads the picture once as a bitmap to learn its pixel size, and then builds tappable
 * correction markers, a statistics panel and a tab-linked pager of correction pages. Data flows
 * from historyDetailResult to loadPicture, whose bitmap callback writes the size onto the record
 * and its corrections before showDetail builds the ratio, markers, statistics and pager in that
 * order. Each marker carries its correction index as its view tag, and that tag is the only link
 * between a marker and a pager page. Tapping a marker or changing page both slide the picture to
 * that marker, highlight it in the mask view and place the number badge above it.
 */
package com.syronix.iot.union.ui.correctsearch.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.iot.union.common.util.toast.ToastHelper
import app.union.core.lib.common.util.ViewUtils
import app.util2.BlockClickListener
import app.union.core.lib.correct.data.style.CorrectSearchStyles
import foundation.library.android.union.network.api.result.NetworkResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.CorrectSearchHistoryDetail
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.ui.correctsearch.adapter.CorrectionFragmentPagerAdapter
import com.syronix.iot.union.ui.correctsearch.customview.HistoryContentViewDragHelpCallback
import com.syronix.iot.union.ui.correctsearch.customview.HistoryPictureViewDragHelpCallback
import com.syronix.iot.union.ui.correctsearch.customview.MaskView
import com.syronix.iot.union.ui.correctsearch.model.SimpleGlideUrl
import com.syronix.iot.union.ui.correctsearch.viewmodel.CorrectSearchHistoryDetailViewModel
import com.syronix.iot.union.ui.main.customview.DragConstraintLayout
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iotunion.R
import com.bumptech.glide.load.resource.bitmap.FitCenter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment keeps only view references and the nav args as its own state. The loaded record
 * reaches it through the view model's result, and the marker views are built from that record.
 */
class CorrectSearchHistoryDetailFragment : BaseFragment() {
    /**
     * Injected through Koin. It receives the nav arguments in onCreate and is asked to reload by
     * the retry panel.
     */
    private val viewModel: CorrectSearchHistoryDetailViewModel by viewModel()
    private val args by navArgs<CorrectSearchHistoryDetailFragmentArgs>()

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView

    private lateinit var dclHistoryPicture: DragConstraintLayout
    private lateinit var clHistoryPicture: ConstraintLayout
    private lateinit var ivPicture: ImageView
    private lateinit var clCorrectionList: ConstraintLayout
    private lateinit var maskView: MaskView

    private lateinit var sclStatisticsInfo: ShadowConstraintLayout
    private lateinit var tvStatisticsInfoNormal: TextView
    private lateinit var clStatisticsInfoError: ConstraintLayout
    private lateinit var tvStatisticsInfoNum: TextView
    private lateinit var tvStatisticsInfoCorrectNum: TextView
    private lateinit var tvStatisticsInfoErrorNum: TextView
    private lateinit var clStatisticsInfoNoResult: ConstraintLayout
    private lateinit var clStatisticsInfoNetworkError: ConstraintLayout

    private lateinit var dclHistoryContent: DragConstraintLayout
    private lateinit var clHistoryContent: ConstraintLayout
    private lateinit var tlCorrectionIndex: TabLayout
    private lateinit var vpCorrectionList: ViewPager

    /**
     * Publicly readable but only assigned in onViewCreated. As a lateinit, reading it before the
     * view exists throws.
     */
    lateinit var sharedRecyclerViewPool: RecyclerView.RecycledViewPool
        private set

    override fun getLayoutId(): Int {
        return R.layout.fragment_correct_search_history_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are set in onCreate rather than onViewCreated, so they are passed once per
        // fragment instance and not again each time the view is recreated.
        viewModel.setDeviceId(args.deviceId)
        viewModel.setCorrectSearchId(args.correctSearchId)
        viewModel.setChildId(args.childId)

        // Records a page view under the page name pi_sou, once per fragment creation.
        TraceDot.Builder().apply {
            page("pi_sou")
            send()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is registered before the views below are looked up. LiveData only delivers
        // once the view lifecycle is started, so every lateinit field is assigned before the first
        // callback runs.
        viewModel.historyDetailResult.observe(viewLifecycleOwner, Observer {
            when (it) {
                is NetworkResult.RemoteSuccess -> {
                    // Only the history part of a success payload is used. A null payload or null
                    // history is passed on to loadPicture as null.
                    loadPicture(it.data?.history)
                }
                is NetworkResult.RemoteFailure -> {
                    // Connectivity failures show the retry panel instead of a toast. Any other
                    // result type falls through the when with no UI change.
                    if (it.isNetworkError) {
                        updateStatistics(isNetworkError = true)
                    } else {
                        // Non-network failures get a failure toast and are then reported to the
                        // view model.
                        ToastHelper.showFailure(this, it)
                        viewModel.handleLoadError()
                    }
                }
            }
        })

        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)

        dclHistoryPicture = view.findViewById(R.id.dcl_history_picture)
        clHistoryPicture = view.findViewById(R.id.cl_history_picture)
        ivPicture = view.findViewById(R.id.iv_picture)
        clCorrectionList = view.findViewById(R.id.cl_correction_list)
        maskView = view.findViewById(R.id.mask_view)

        sclStatisticsInfo = view.findViewById(R.id.scl_statistics_info)
        tvStatisticsInfoNormal = view.findViewById(R.id.tv_statistics_info_normal)
        clStatisticsInfoError = view.findViewById(R.id.cl_statistics_info_error)
        tvStatisticsInfoNum = view.findViewById(R.id.tv_statistics_info_num)
        tvStatisticsInfoCorrectNum = view.findViewById(R.id.tv_statistics_info_correct_num)
        tvStatisticsInfoErrorNum = view.findViewById(R.id.tv_statistics_info_error_num)
        clStatisticsInfoNoResult = view.findViewById(R.id.cl_statistics_info_no_result)
        clStatisticsInfoNetworkError = view.findViewById(R.id.cl_statistics_info_network_error)
        val tvRefresh: TextView = view.findViewById(R.id.tv_refresh)

        dclHistoryContent = view.findViewById(R.id.dcl_history_content)
        clHistoryContent = view.findViewById(R.id.cl_history_content)
        tlCorrectionIndex = view.findViewById(R.id.tl_correction_index)
        vpCorrectionList = view.findViewById(R.id.vp_correction_list)

        // Replaced on every view creation, so a recreated view starts with an empty pool.
        sharedRecyclerViewPool = RecyclerView.RecycledViewPool()

        ivBack.setOnClickListener(BlockClickListener {
            ViewUtils.navigateBack(this)
        })

        // Fixed title text meaning homework correction, set in code rather than from resources.
        tvTitle.text = "作业批改"

        // Each drag layout moves its inner container through its own ViewDragHelper.
        // slideToCorrection and showCorrectionPage drive those same helpers from code.
        dclHistoryPicture.setDragCallback(
            clHistoryPicture,
            HistoryPictureViewDragHelpCallback(
                dclHistoryPicture.viewDragHelper,
                statisticsInfoView = sclStatisticsInfo,
                historyContentView = clHistoryContent
            )
        )

        dclHistoryContent.setDragCallback(
            clHistoryContent,
            HistoryContentViewDragHelpCallback(dclHistoryContent.viewDragHelper, historyContentView = clHistoryContent)
        )

        tlCorrectionIndex.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        vpCorrectionList.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // currentItem already equals position when this fires. It is mapped to a
                // correction index because pager positions do not line up with marker order. With
                // no pager adapter the index is null.
                val correctionIndex = (vpCorrectionList.adapter as? CorrectionFragmentPagerAdapter)?.getIndexAt(vpCorrectionList.currentItem)
                // Searches the marker container for the child whose tag equals that index. Tags
                // are compared with equals, so boxed Int values match by value, and only the first
                // match is used.
                for (i in 0 until clCorrectionList.childCount) {
                    val child = clCorrectionList.getChildAt(i)
                    if (child.tag == correctionIndex) {
                        val view = clCorrectionList.getChildAt(i)
                        slideToCorrection(view, correctionIndex)
                        break
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Retry panel: a tap asks the view model to load again, and the new result comes back
        // through the observer above.
        clStatisticsInfoNetworkError.setOnClickListener(BlockClickListener {
            viewModel.loadHistoryDetail()
        })
    }

    // The bitmap is loaded first so its size is known before the corrections are laid out on it.
    private fun loadPicture(detail: CorrectSearchHistoryDetail?) {
        Glide.with(this).asBitmap()
            .load(SimpleGlideUrl(detail?.pictureUrl))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The size must be written before showDetail runs, because the ratio, the
                    // marker percentages and the zero-size guards all read these fields.
                    setPictureSize(detail, resource.width, resource.height)
                    showDetail(detail)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // A failed download is shown as the network-error panel. Calling
                    // updateStatistics without a detail hides every other statistics state.
                    updateStatistics(isNetworkError = true)
                }
            })
    }

    private fun showDetail(detail: CorrectSearchHistoryDetail?) {
        // Markers are built with their index tags before the pager is attached, so any page
        // selection after setupPager can find its marker by tag.
        applyPictureRatio(detail)

        rebuildCorrections(detail)
        updateStatistics(detail)
        setupPager(detail)
    }

    private fun applyPictureRatio(detail: CorrectSearchHistoryDetail?) {
        // Zero in either dimension leaves the layout and the picture untouched, since the ratio
        // string needs both sides.
        if (detail == null || detail.pictureWidth == 0 || detail.pictureHeight == 0) {
            return
        }

        ConstraintSet().run {
            clone(clHistoryPicture)
            // The ratio follows the image as drawn, rotated by pictureFinalRotateAngle.
            if (detail.pictureFinalRotateAngle % 180 != 0) {
                // For a 1200x1600 bitmap rotated by 90 or -90 degrees the ratio becomes 1600:1200.
                // At 0 or 180 degrees it stays 1200:1600.
                setDimensionRatio(ivPicture.id, "${detail.pictureHeight}:${detail.pictureWidth}")
            } else {
                setDimensionRatio(ivPicture.id, "${detail.pictureWidth}:${detail.pictureHeight}")
            }
            applyTo(clHistoryPicture)
        }

        // The picture is requested a second time, now as a drawable. It is rotated by the same
        // angle, fitted inside the ratio-sized view, cross-faded in and cached on disk in all
        // forms.
        Glide.with(ivPicture)
            .load(SimpleGlideUrl(detail.pictureUrl))
            .transform(Rotate(detail.pictureFinalRotateAngle), FitCenter())
            .transition(DrawableTransitionOptions.withCrossFade())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivPicture)
    }

    @SuppressLint("SetTextI18n")
    private fun updateStatistics(detail: CorrectSearchHistoryDetail? = null, isNetworkError: Boolean = false) {
        // Exactly one outcome is chosen, by the first check that matches, in this order: no
        // detail, not handwriting, no corrections, statistics hidden, then the error count. With
        // no detail only the network-error panel can show, and only when the flag is set.
        if (detail == null) {
            tvStatisticsInfoNormal.isVisible = false
            clStatisticsInfoError.isVisible = false
            clStatisticsInfoNoResult.isVisible = false
            clStatisticsInfoNetworkError.isVisible = isNetworkError
            return
        }

        // A null content also lands here, because null != 1. The text asks the user to finish the
        // exercises before correcting.
        if (detail.content?.isHandWring != 1) {
            tvStatisticsInfoNormal.isVisible = true
            clStatisticsInfoError.isVisible = false
            clStatisticsInfoNoResult.isVisible = false
            clStatisticsInfoNetworkError.isVisible = false

            tvStatisticsInfoNormal.text = "请做完习题再来批改吧"
            return
        }

        // A null or empty correction list shows the no-result panel.
        if (detail.content?.correctionList.isNullOrEmpty()) {
            tvStatisticsInfoNormal.isVisible = false
            clStatisticsInfoError.isVisible = false
            clStatisticsInfoNoResult.isVisible = true
            clStatisticsInfoNetworkError.isVisible = false
            return
        }

        // When statistics are not to be shown, the normal text invites a tap on a result to see
        // its explanation.
        if (detail.content?.statisticsInfo?.isShow != 1) {
            tvStatisticsInfoNormal.isVisible = true
            clStatisticsInfoError.isVisible = false
            clStatisticsInfoNoResult.isVisible = false
            clStatisticsInfoNetworkError.isVisible = false

            tvStatisticsInfoNormal.text = "点击结果，查看解析"
            return
        }

        // A missing error count is treated as zero, and therefore as all correct.
        val errorNum = detail.content?.statisticsInfo?.errorNum?: 0
        if (errorNum > 0) {
            tvStatisticsInfoNormal.isVisible = false
            clStatisticsInfoError.isVisible = true
            clStatisticsInfoNoResult.isVisible = false
            clStatisticsInfoNetworkError.isVisible = false

            // Example: correctNum 7 and errorNum 2 give a total of 9 in the recognized-questions
            // line, with 7 and 2 in the two count fields.
            tvStatisticsInfoNum.text = "共识别${(detail.content?.statisticsInfo?.correctNum?: 0) + (detail.content?.statisticsInfo?.errorNum?: 0)}题"
            tvStatisticsInfoCorrectNum.text = "${(detail.content?.statisticsInfo?.correctNum?: 0)}"
            tvStatisticsInfoErrorNum.text = "${(detail.content?.statisticsInfo?.errorNum?: 0)}"
        } else {
            tvStatisticsInfoNormal.isVisible = true
            clStatisticsInfoError.isVisible = false
            clStatisticsInfoNoResult.isVisible = false
            clStatisticsInfoNetworkError.isVisible = false

            // With no errors the normal text congratulates the user on getting everything right.
            tvStatisticsInfoNormal.text = "恭喜你，全部答对了！"
        }
    }

    private fun rebuildCorrections(detail: CorrectSearchHistoryDetail?) {
        // Cleared first, so a reload after a retry does not stack a second set of markers and
        // badges. The clearing happens even when the guard below then returns.
        clCorrectionList.removeAllViews()

        if (detail == null || detail.pictureWidth == 0 || detail.pictureHeight == 0) {
            return
        }

        // Null entries are dropped and markers are added in index order. Child order, and
        // therefore drawing order, follows the correction index.
        detail.content?.correctionList?.filterNotNull()?.sortedBy { it.index }?.forEach { correction ->
            addCorrectionMarker(clCorrectionList, correction)
        }

        // The badge is added after all markers, so by child order it draws above them.
        addIndexBadge(clCorrectionList)
    }

    private fun setupPager(detail: CorrectSearchHistoryDetail?) {
        if (detail == null || detail.pictureWidth == 0 || detail.pictureHeight == 0) {
            return
        }

        // Only shown corrections whose style is in the supported set get a page. The pager can
        // therefore hold fewer items than there are markers, and positions are mapped back through
        // the correction index, never by position.
        val correctionList = detail?.content?.correctionList?.filterNotNull()?.filter { correction ->
            val style = correction.style
            correction.isShow == 1 && style != null && style in CorrectSearchStyles.supportedStyles()
        }?: emptyList()

        // The adapter uses childFragmentManager, so its pages are nested in this fragment. The
        // historyId from the nav args is passed along.
        vpCorrectionList.adapter = CorrectionFragmentPagerAdapter(childFragmentManager, correctionList, args.historyId)
        tlCorrectionIndex.setupWithViewPager(vpCorrectionList)
    }

    private fun addIndexBadge(parentView: ConstraintLayout) {
        // Inflated without attaching, so it can be added with addView and later positioned by
        // showCorrectionIndex.
        LayoutInflater.from(parentView.context).inflate(R.layout.item_correct_search_result_correction_index, parentView, false).run {
            parentView.addView(this)
        }
    }

    private fun addCorrectionMarker(parentView: ConstraintLayout, correction: Correction) {
        // A correction without a coordinate, or whose box has zero or negative width or height,
        // gets no marker.
        val coordinate = correction.coordinate?: return
        val width = coordinate.downRightX - coordinate.topLeftX
        val height = coordinate.downRightY - coordinate.topLeftY
        if (width <= 0 || height <= 0) {
            return
        }

        // Type 1 with expType 0 gets a bare View plus a correct mark added below. Type 1 with
        // expType 2 gets the error layout. Type 2 gets the enabled layout, but only when isShow is
        // 1. Every other combination gets no marker.
        var bgView: View? = when (correction.type) {
            1 -> {
                when (correction.expType) {
                    0 -> View(parentView.context)
                    2 -> LayoutInflater.from(parentView.context).inflate(R.layout.item_correct_search_result_exp_type_error, parentView, false)
                    else -> null
                }
            }
            2 -> {
                if (correction.isShow == 1) {
                    LayoutInflater.from(parentView.context).inflate(R.layout.item_correct_search_result_is_show_enable, parentView, false)
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }

        if (bgView == null) {
            return
        }

        // ConstraintSet addresses children by id, so a generated id is set before the view is
        // added and constrained.
        val bgViewId = View.generateViewId()
        bgView.id = bgViewId
        // The tag ties the marker to its correction index for the lookup in onPageSelected.
        bgView.tag = correction.index
        // Only corrections with isShow 1 react to taps. The rest are drawn but do nothing when
        // tapped.
        if (correction.isShow == 1) {
            bgView.setOnClickListener(BlockClickListener {
                onCorrectionClicked(it, correction)
            })
        }
        parentView.addView(bgView)

        ConstraintSet().run {
            // clone copies the constraints of every current child, so markers added earlier keep
            // their positions when this set is applied.
            clone(parentView)

            constrainWidth(bgViewId, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(bgViewId, ConstraintSet.MATCH_CONSTRAINT)
            // Size is a fraction of the picture, measured in the bitmap pixel space that
            // setPictureSize wrote, so the marker scales with whatever size the container takes.
            val widthRatio = width * 1f / correction.pictureWidth
            constrainPercentWidth(bgViewId, widthRatio)

            val heightRatio = height * 1f / correction.pictureHeight
            constrainPercentHeight(bgViewId, heightRatio)

            connect(bgViewId, ConstraintSet.START, parentView.id, ConstraintSet.START)
            connect(bgViewId, ConstraintSet.END, parentView.id, ConstraintSet.END)
            connect(bgViewId, ConstraintSet.TOP, parentView.id, ConstraintSet.TOP)
            connect(bgViewId, ConstraintSet.BOTTOM, parentView.id, ConstraintSet.BOTTOM)
            // Example: pictureWidth 1000 and a box from x 200 to 400 give width 200, a percent
            // width of 0.2, and a bias of 200/800 = 0.25. The free space is 80% of the parent, and
            // a quarter of it puts the box start at 20% of the parent, matching 200/1000.
            setHorizontalBias(bgViewId, coordinate.topLeftX * 1f / (correction.pictureWidth - width))
            // The vertical bias uses the same rule as the horizontal one, with topLeftY over the
            // free height.
            setVerticalBias(bgViewId, coordinate.topLeftY * 1f / (correction.pictureHeight - height))

            applyTo(parentView)
        }

        // The correct mark is pinned to the marker's top-right corner by aligning their end and
        // top edges. Its size comes from its own layout.
        if (correction.type == 1 && correction.expType == 0) {
            val correctViewId = View.generateViewId()
            val correctView = LayoutInflater.from(parentView.context).inflate(R.layout.item_correct_search_result_exp_type_correct, parentView, false)
            correctView.id = correctViewId
            parentView.addView(correctView)

            ConstraintSet().run {
                clone(parentView)

                connect(correctViewId, ConstraintSet.END, bgViewId, ConstraintSet.END)
                connect(correctViewId, ConstraintSet.TOP, bgViewId, ConstraintSet.TOP)

                applyTo(parentView)
            }
        }
    }

    private fun highlightCorrection(correctionIndex: Int?, correctionView: View) {
        // The correction is looked up in the pager's list, so a correction without a page gets no
        // highlight. correctionIndex must not be null here, or the !! throws.
        val correction = (vpCorrectionList.adapter as? CorrectionFragmentPagerAdapter)?.findByIndex(correctionIndex!!)
        // Deferred with post, so the marker's bounds are read after the pending layout pass,
        // including any constraints applied just before.
        correctionView.post {
            val coordinateRectf = RectF(correctionView.left.toFloat(), correctionView.top.toFloat(), correctionView.right.toFloat(), correctionView.bottom.toFloat())
            // 3dp is converted to pixels for the current screen density and passed as the round
            // rect's x and y values.
            val coordinateBiasX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, correctionView.context.resources.displayMetrics)
            val coordinateBiasY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, correctionView.context.resources.displayMetrics)
            // Type 1 with expType 2 gets an oval. Type 1 with expType 0 and type 2 get a round
            // rect. Any other type leaves the mask unchanged.
            if (correction?.type == 1 && correction?.expType == 0) {

                maskView.setRoundRectData(coordinateRectf, coordinateBiasX, coordinateBiasY)

            } else if (correction?.type == 1 && correction?.expType == 2) {

                maskView.setOvalData(coordinateRectf)

            } else if (correction?.type == 2) {

                maskView.setRoundRectData(coordinateRectf, coordinateBiasX, coordinateBiasY)

            }
        }
    }

    private fun slideToCorrection(correctionView: View, correctionIndex: Int?) {
        // Target top is a quarter of clHistoryContent's height minus the marker's vertical centre
        // within its parent. With a content height of 1200 and a marker at top 500 and height 100,
        // the picture moves to 300 - 550 = -250, keeping its left position.
        dclHistoryPicture.viewDragHelper.smoothSlideViewTo(clHistoryPicture, clHistoryPicture.left, (clHistoryContent.height * 0.5f / 2 - (correctionView.top + correctionView.height / 2)).toInt())
        // ViewDragHelper's smooth slide only advances across redraws, so the layout is invalidated
        // to start them.
        dclHistoryPicture.invalidate()

        // The highlight and badge are refreshed on every call, whether it comes from a tap or from
        // a page change.
        highlightCorrection(correctionIndex, correctionView)

        showCorrectionIndex(correctionIndex, correctionView)
    }

    @SuppressLint("SetTextI18n")
    private fun showCorrectionIndex(correctionIndex: Int?, correctionView: View) {
        val correctionIndexView = clCorrectionList.findViewById<ConstraintLayout>(R.id.cl_correction_index)
        val tvIndex = correctionIndexView.findViewById<TextView>(R.id.tv_correction_index)
        // Shows the pager position plus one, so position 2 reads 3. If no pager adapter is set,
        // the badge reads 1, and a null correctionIndex makes the !! throw.
        tvIndex.text = "${((vpCorrectionList.adapter as? CorrectionFragmentPagerAdapter)?.indexOf(correctionIndex!!)?: 0) + 1}"
        correctionIndexView.isVisible = true

        ConstraintSet().run {
            clone(clCorrectionList)

            // Tying the badge's start and end to the marker's edges centres it horizontally over
            // the marker. Its bottom meets the marker's top, so it sits just above.
            connect(correctionIndexView.id, ConstraintSet.START, correctionView.id, ConstraintSet.START)
            connect(correctionIndexView.id, ConstraintSet.END, correctionView.id, ConstraintSet.END)
            connect(correctionIndexView.id, ConstraintSet.BOTTOM, correctionView.id, ConstraintSet.TOP)

            applyTo(clCorrectionList)
        }
    }

    private fun showCorrectionPage(correction: Correction) {
        // Slides the content panel so its top sits halfway down its drag layout.
        dclHistoryContent.viewDragHelper.smoothSlideViewTo(clHistoryContent, clHistoryContent.left, (dclHistoryContent.height * 0.5f).toInt())
        dclHistoryContent.invalidate()

        (vpCorrectionList.adapter as? CorrectionFragmentPagerAdapter)?.run {
            // Finds the page by correction index. setCurrentItem without animation fires
            // onPageSelected when the page changes, which slides to the same marker again. If no
            // page matches, the current page stays.
            for (i in 0 until count) {
                val currentCorrectionIndex = getIndexAt(i)
                if (currentCorrectionIndex == correction.index) {
                    vpCorrectionList.setCurrentItem(i, false)
                    break
                }
            }
        }
    }

    @SuppressLint("LongLogTag")
    private fun setPictureSize(detail: CorrectSearchHistoryDetail?, width: Int, height: Int) {
        // Writes the bitmap size onto the same detail and correction objects that showDetail then
        // reads. A null detail is ignored and null corrections are skipped.
        detail?.let {
            detail.pictureWidth = width
            detail.pictureHeight = height

            detail.content?.correctionList?.forEach {
                it?.pictureWidth = width
                it?.pictureHeight = height
            }
        }

    }

    /**
     * The picture slide, highlight and badge come first. Then the content panel opens on the
     * matching page, and a tap event is logged under pi_sou_record with the correctSearchId.
     */
    private fun onCorrectionClicked(correctionView: View, correction: Correction) {
        slideToCorrection(correctionView, correction.index)
        showCorrectionPage(correction)

        TraceDot.Builder().apply {
            position("pi_sou_record")
            extra(args.correctSearchId.toString())
            send()
        }
    }

}
