/*
 * Shows a PDF whose path arrives as a navigation argument. onViewCreated binds the render view and
 * the close button, then passes args.pdfPath to PdfRenderView.load. The close button pops the
 * navigation back stack.
 */
package com.syronix.iot.union.ui.cloudfile.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.view.pdfview.PdfRenderView
import com.syronix.iot.union.zoomimagelib2.R

class CloudFilePdfFragment : BaseFragment() {

    /**
     * Resolved lazily from the fragment's arguments on first access, so the PDF path is read only
     * when onViewCreated calls load.
     */
    private val args: CloudFilePdfFragmentArgs by navArgs()

    private lateinit var pdfRenderView: PdfRenderView
    private lateinit var ivClose: ImageView

    override fun getViewLayoutId(): Int = R.layout.fragment_cloudfile_pdf_preview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pdfRenderView = view.findViewById(R.id.pdfRenderView)
        ivClose = view.findViewById(R.id.iv_close)

        //返回
        ivClose.setOnClickListener(ThrottledClickListener {
            findNavController().popBackStack()
        })

        pdfRenderView.load(args.pdfPath)
    }

}
