package com.syronix.iot.union.ui.view.pdfview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.IOException

/** Vertical list of the pages of a PDF file, each drawn by the system PdfRenderer to the view's width. */
class PdfRenderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private var renderer: PdfRenderer? = null
    private var dividerHeight = 0

    init {
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                if (parent.getChildAdapterPosition(view) > 0) outRect.top = dividerHeight
            }
        })
    }

    fun setDividerHeight(height: Int) {
        dividerHeight = height
        invalidateItemDecorations()
    }

    fun load(path: String?) {
        renderer?.close()
        renderer = path?.let { File(it) }?.takeIf { it.exists() }?.let {
            val fd = ParcelFileDescriptor.open(it, ParcelFileDescriptor.MODE_READ_ONLY)
            try {
                PdfRenderer(fd)
            } catch (e: IOException) {
                fd.close()
                null
            }
        }
        adapter = PageAdapter()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        renderer?.close()
        renderer = null
    }

    private inner class PageAdapter : Adapter<ViewHolder>() {
        override fun getItemCount(): Int = renderer?.pageCount ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(ImageView(parent.context).apply {
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                adjustViewBounds = true
            }) {}

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val page = renderer?.openPage(position) ?: return
            val width = if (this@PdfRenderView.width > 0) this@PdfRenderView.width else page.width
            val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            page.close()
            (holder.itemView as ImageView).setImageBitmap(bitmap)
        }
    }
}
