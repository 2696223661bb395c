/*
 * A compound view that shows a video cover image, a title and a duration text. On construction it
 * inflates its layout into itself, looks up the three child views, then fills them from XML
 * attributes if any were given. The public setters can change each part afterwards. View lookup
 * must run after inflation, or the fields stay null and every setter silently does nothing.
 */
package com.syronix.iot.union.ui.desk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import image.glide.ImageViewLoader
import com.syronix.iot.union.R.styleable
import com.syronix.iot.union.zoomimagelib2.R

class DeskIntroductionVideoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Null until findViewById runs; each setter uses a safe call, so a missing view id makes the
     * call a no-op rather than a crash.
     */
    private var tvTitle: TextView? = null
    private var tvVideoTime: TextView? = null
    private var ivCover: ImageView? = null

    init {
        initLayout(context, attributeSet)
    }

    private fun findViewById() {
        tvTitle = findViewById(R.id.tv_title)
        tvVideoTime = findViewById(R.id.tv_video_time)
        ivCover = findViewById(R.id.iv_cover)
    }

    private fun initLayout(context: Context, attributeSet: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_desk_introduction_video, this)
        findViewById()
        setDataToView(attributeSet)
    }

    private fun setDataToView(attributeSet: AttributeSet?) {
        attributeSet?.let {
            // Only reached when the view is built from XML; built in code, the views keep whatever
            // the inflated layout defines.
            val typeArray = context.obtainStyledAttributes(it, styleable.DeskIntroductionVideoView)
            // Indices follow the attribute order of the styleable array: 0 is the cover, 1 the
            // duration, 2 the title. A missing cover falls back to the bundled training drawable.
            val cover = typeArray.getResourceId(0, R.drawable.ic_video_study_training)
            ivCover?.setImageResource(cover)
            // A missing attribute yields null, which clears the text.
            val title = typeArray.getString(2)
            tvTitle?.text = title
            val videoTime = typeArray.getString(1)
            tvVideoTime?.text = videoTime
            // The typed array is recycled only after all three reads.
            typeArray.recycle()
        }
    }

    /**
     * The same drawable serves as placeholder, error and default, so a failed or blank URL still
     * shows an image.
     */
    fun setCover(icon: String) {
        ivCover?.let {
            ImageViewLoader.load(
                imageView = it,
                url = icon,
                placeholder = R.drawable.icon_home_king_kong,
                error = R.drawable.icon_home_king_kong,
                default = R.drawable.icon_home_king_kong
            )
        }
    }

    fun setTitle(title: String) {
        tvTitle?.text = title
    }

    fun setVideoTime(videoTime: String) {
        // Unlike the XML path, this prepends a fixed label to the given duration.
        this.tvVideoTime?.text = "视频时长$videoTime"
    }
}
