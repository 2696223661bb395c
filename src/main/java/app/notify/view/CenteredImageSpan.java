/*
 * Places an ImageSpan's drawable at a chosen vertical position against the text. getSize stretches
 * the line's font metrics to hold the drawable, and draw translates the canvas to the matching
 * offset.
 */
package app.notify.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 让 ImageSpan 图片与文字居中对齐
 * <p>
 * verticalAlignment：ALIGN_BASELINE 基线对齐，3 顶部对齐，4 居中对齐（默认），其余底部对齐
 */
public class CenteredImageSpan extends ImageSpan {

    /**
     * Defaults to code 4, centered.
     */
    public CenteredImageSpan(Drawable drawable) {
        this(drawable, 4);
    }

    public CenteredImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // Bottom alignment unless a case below applies: the drawable ends at the line bottom.
        int transY = bottom - rect.height();
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY = y - rect.height();
        } else if (mVerticalAlignment == 4) {
            // Centers in the line: top 0, bottom 60 and a 40-high drawable give transY 10.
            transY = top + (bottom - top - rect.height()) / 2;
        } else if (mVerticalAlignment == 3) {
            transY = top;
        }
        // Save and restore keep the translation from shifting later drawing on the shared canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // fm is null when only the width is wanted; otherwise the values written enlarge the line
        // to fit the drawable.
        if (fm != null) {
            Paint.FontMetrics fmPaint = paint.getFontMetrics();
            int drHeight = rect.bottom - rect.top;

            float topDelta = fmPaint.top - fmPaint.ascent;
            float bottomDelta = fmPaint.bottom - fmPaint.descent;
            float topPos = 0;
            float bottomPos = 0;
            switch (mVerticalAlignment) {
                case ALIGN_BASELINE:
                    fm.ascent = -drHeight;
                    fm.top = (int) (-drHeight + topDelta);
                    break;
                case 3:
                    bottomPos = drHeight + fmPaint.ascent;
                    fm.descent = (int) bottomPos;
                    fm.bottom = (int) (bottomPos + bottomDelta);
                    break;
                case 4:
                    // Spans the drawable around the text's center relative to the baseline. Ascent
                    // -28 and descent 8 give half height 18 and center -10, so a 40-high drawable
                    // sets ascent -30 and descent 10.
                    bottomPos = fmPaint.descent;
                    float halfFontHeight = (bottomPos - fmPaint.ascent) / 2;
                    bottomPos = bottomPos - halfFontHeight;
                    // Integer division, so an odd drawable height loses one pixel overall.
                    float drHeightHalf = drHeight / 2;
                    topPos = bottomPos - drHeightHalf;
                    bottomPos = bottomPos + drHeightHalf;
                    fm.ascent = (int) topPos;
                    fm.top = (int) (topPos + topDelta);
                    fm.descent = (int) bottomPos;
                    fm.bottom = (int) (bottomPos + bottomDelta);
                    break;

                default:
                    topPos = fmPaint.descent - drHeight;
                    fm.ascent = (int) topPos;
                    fm.top = (int) (topPos + topDelta);
                    break;
            }
        }
        // The bounds' right edge serves as the advance width, equal to the width when bounds start
        // at 0.
        return rect.right;
    }
}
