package com.syronix.iot.union.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.syronix.iot.union.ui.view.pdfview.PdfRenderView
import com.syronix.iot.union.R

/** View binding of the wrong-book PDF preview (build-generated in the original; written from its caller). */
class FragmentWrongBookDetailPreviewBinding private constructor(val root: View) {
    val pdfRenderView: PdfRenderView = root.findViewById(R.id.pdfRenderView)
    val btDownloadShare: TextView = root.findViewById(R.id.bt_download_share)
    val llBookmark: LinearLayout = root.findViewById(R.id.ll_bookmark)
    val llAnswerArea: LinearLayout = root.findViewById(R.id.ll_answer_area)
    val llAddAnswer: LinearLayout = root.findViewById(R.id.ll_add_answer)
    val llLargerFont: LinearLayout = root.findViewById(R.id.ll_larger_font)
    val cbBookmark: CheckBox = root.findViewById(R.id.cb_bookmark)
    val cbAnswerArea: CheckBox = root.findViewById(R.id.cb_answer_area)
    val cbAddAnswer: CheckBox = root.findViewById(R.id.cb_add_answer)
    val cbLargerFont: CheckBox = root.findViewById(R.id.cb_larger_font)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentWrongBookDetailPreviewBinding(inflater.inflate(R.layout.fragment_wrong_book_detail_preview, parent, attachToParent))
    }
}
