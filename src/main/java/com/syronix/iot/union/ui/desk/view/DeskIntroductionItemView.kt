/*
 * Shows an icon, a title and a content text in a fixed layout, filled from XML attributes at
 * inflation and changeable later through the setters. The constructor inflates the layout into
 * this view, looks up the three children, then applies the styled attributes. That order matters
 * because the lookups and attribute writes need the inflated children.
 */
package com.syronix.iot.union.ui.desk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syronix.iot.union.R.styleable
import com.syronix.iot.union.zoomimagelib2.R
import image.glide.loadPlain

class DeskIntroductionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var ivIcon: ImageView? = null

    init {
        initLayout(context, attrs)
    }

    private fun findViewById() {
        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        ivIcon = findViewById(R.id.iv_icon)
    }

    private fun initLayout(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context)
            .inflate(R.layout.view_desk_introduction_item, this)
        findViewById()
        setDataToView(attrs)
    }

    private fun setDataToView(attrs: AttributeSet?) {
        if (attrs == null) {
            // With no attributes, the children keep whatever the inflated layout defines.
            return
        }
        context.obtainStyledAttributes(attrs, styleable.DeskIntroductionItemView).apply {
            // styleable indices: 1 = icon, 2 = title, 0 = content
            val iconResId: Int =
                getResourceId(
                    1,
                    R.drawable.ic_eye_protection_lamp
                )
            // Without an icon attribute, getResourceId returns ic_eye_protection_lamp as the
            // default.
            ivIcon?.setImageResource(iconResId)
            // A missing title or content attribute makes getString return null, which leaves that
            // TextView empty.
            val title = getString(2)
            tvTitle?.text = title
            val content = getString(0)
            tvContent?.text = content
            // Releases the TypedArray after all reads, which the framework requires once a
            // TypedArray is no longer used.
            recycle()
        }
    }

    fun setIcon(icon: String) {
        // Loads the image from the given string through loadPlain, passing icon_home_king_kong for
        // all three drawable arguments.
        ivIcon?.loadPlain(
            icon,
            R.drawable.icon_home_king_kong,
            R.drawable.icon_home_king_kong,
            R.drawable.icon_home_king_kong
        )
    }

    fun setContent(content: String) {
        tvContent?.text = content
    }

    fun setTitle(title: String) {
        tvTitle?.text = title
    }
}
