package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.WordDetail
import com.syronix.iot.union.ui.correctsearch.view.adapter.WordDetailFragmentPagerAdapter
import com.syronix.iot.union.zoomimagelib2.R

class WordDetailPagerFragment : BaseFragment() {

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var vpWordDetail: ViewPager
    private lateinit var clBottomBar: ConstraintLayout
    private lateinit var ivPreviousWordDetail: ImageView
    private lateinit var tvCurrentPosition: TextView
    private lateinit var tvWordDetailListSize: TextView
    private lateinit var ivNextWordDetail: ImageView

    lateinit var sharedRecyclerViewPool: RecyclerView.RecycledViewPool

    val navArgs: WordDetailPagerFragmentArgs by navArgs()

    override fun getViewLayoutId() = R.layout.fragment_word_detail_pager

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        vpWordDetail = view.findViewById(R.id.vp_word_detail)
        clBottomBar = view.findViewById(R.id.cl_bottom_bar)
        ivPreviousWordDetail = view.findViewById(R.id.iv_previous_word_detail)
        tvCurrentPosition = view.findViewById(R.id.tv_current_position)
        tvWordDetailListSize = view.findViewById(R.id.tv_word_detail_list_size)
        ivNextWordDetail = view.findViewById(R.id.iv_next_word_detail)

        sharedRecyclerViewPool = RecyclerView.RecycledViewPool()

        ivBack.setOnClickListener(ThrottledClickListener {
            this.navigateBack()
        })
        tvTitle.text = "词语详情"

        val wordDetailListStr = navArgs.wordDetailListStr
        // Malformed JSON falls back to an empty list
        val wordDetailList = try {
            Gson().fromJson<List<WordDetail?>>(
                wordDetailListStr,
                object : TypeToken<List<WordDetail?>>() {}.type,
            )
        } catch (e: JsonSyntaxException) {
            null
        }?.filterNotNull() ?: emptyList()
        val wordDetailListSize = wordDetailList.size

        vpWordDetail.adapter = WordDetailFragmentPagerAdapter(childFragmentManager, wordDetailList)
        vpWordDetail.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                ivPreviousWordDetail.isEnabled = position > 0
                tvCurrentPosition.text = "${position + 1}"
                ivNextWordDetail.isEnabled = position < wordDetailListSize - 1
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        clBottomBar.isGone = wordDetailListSize <= 1
        ivPreviousWordDetail.setOnClickListener(ThrottledClickListener {
            vpWordDetail.setCurrentItem(vpWordDetail.currentItem - 1, false)
        })
        val currentItem = vpWordDetail.currentItem
        ivPreviousWordDetail.isEnabled = currentItem > 0
        tvCurrentPosition.text = "${currentItem + 1}"
        tvWordDetailListSize.text = "/$wordDetailListSize"
        ivNextWordDetail.isEnabled = currentItem < wordDetailListSize - 1
        ivNextWordDetail.setOnClickListener(ThrottledClickListener {
            vpWordDetail.setCurrentItem(vpWordDetail.currentItem + 1, false)
        })

        vpWordDetail.setCurrentItem(navArgs.defaultCurrentItem, false)
    }
}
