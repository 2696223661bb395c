/*
 * Shows one poem: its title, its lines with some lines highlighted, and an optional block of
 * common sentences. newInstance puts the PoemDetail into the arguments as a Parcelable. onCreate
 * reads it back, and onViewCreated binds the views and builds an HTML string for the lines. If the
 * detail is null, the title and lines stay empty and the common-sentence views are hidden.
 */
package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.PoemDetail
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 古诗详情
 */
class PoemDetailFragment : BaseFragment() {

    override fun isStatusBarPaddingEnabled(): Boolean {
        // Status bar padding applies only when this fragment is shown on its own, not when it is
        // nested inside a parent fragment such as a pager.
        return parentFragment == null
    }

    override fun getViewLayoutId(): Int = R.layout.fragment_poem_detail

    private var poemDetail: PoemDetail? = null

    private lateinit var tvPoemTitle: TextView
    private lateinit var tvPoemSentenceList: TextView
    private lateinit var tvPoemCommonSentenceHint: TextView
    private lateinit var tvPoemCommonSentence: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the arguments or the key are missing, and each later use of poemDetail
        // handles null.
        poemDetail = arguments?.getParcelable(KEY_POEM_DETAIL)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvPoemTitle = view.findViewById(R.id.tv_poem_title)
        tvPoemSentenceList = view.findViewById(R.id.tv_poem_sentence_list)
        tvPoemCommonSentenceHint = view.findViewById(R.id.tv_poem_common_sentence_hint)
        tvPoemCommonSentence = view.findViewById(R.id.tv_poem_common_sentence)
        // 古诗标题
        tvPoemTitle.text = poemDetail?.poemTitle
        poemDetail?.let {
            val htmlBuffer = StringBuilder()
            // Turns the comma-separated index string into line indices, so "0,2" becomes [0, 2].
            // Entries that are not integers, such as " 2", become null and never match a line. A
            // null string gives an empty list, so no line is highlighted.
            val relevantList = it.relevantIdsStr?.split(",")
                ?.map { s -> s.toIntOrNull() }
                ?: listOf()
            val sentenceList = it.sentenceList
            val sentenceListSize = sentenceList?.size ?: 0
            // Example: with lines [a, b, c] and relevant [1], the result is a<br/><font
            // color="#FF5528">b</font><br/>c.
            sentenceList?.forEachIndexed { index, s ->
                if (relevantList.contains(index)) {
                    htmlBuffer.append("<font color=\"#FF5528\">$s</font>")
                } else {
                    htmlBuffer.append("$s")
                }
                // The break is added only between lines, so the last line has no trailing break.
                if (index < sentenceListSize - 1) {
                    htmlBuffer.append("<br/>")
                }
            }
            // FROM_HTML_MODE_COMPACT turns the font tags into colour spans and the br tags into
            // line breaks.
            tvPoemSentenceList.text = HtmlCompat.fromHtml(htmlBuffer.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        // 古诗常用词
        val commonSentence = poemDetail?.commonSentence
        // The hint and the text are shown or hidden together, and both are hidden when the string
        // is null or empty.
        tvPoemCommonSentenceHint.visibility = if (commonSentence.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvPoemCommonSentence.visibility = if (commonSentence.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvPoemCommonSentence.text = commonSentence
    }

    companion object {

        private const val KEY_POEM_DETAIL = "poem_detail"

        /**
         * The arguments key is private, so this method is the way to build a fragment that
         * onCreate can read.
         */
        fun newInstance(poemDetail: PoemDetail): PoemDetailFragment {
            val bundle = Bundle()
            bundle.putParcelable(KEY_POEM_DETAIL, poemDetail)
            return PoemDetailFragment().apply {
                arguments = bundle
            }
        }
    }
}
