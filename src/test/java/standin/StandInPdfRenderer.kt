package standin

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The system's PDF engine (PdfRenderer is native pdfium, which the JVM host lacks; on SDK 35 it fails on the file
 *  descriptor): a PDF opens with no pages drawn. A test that opens a PDF page names it in its @Config shadows. */
@Implements(PdfRenderer::class)
class StandInPdfRenderer {
    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) = Unit

    @Implementation
    protected fun getPageCount(): Int = 0

    @Implementation
    protected fun close() = Unit
}
