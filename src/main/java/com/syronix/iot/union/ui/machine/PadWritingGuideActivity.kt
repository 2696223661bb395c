package com.syronix.iot.union.ui.machine

import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.syronix.iot.union.zoomimagelib2.R

/** Guide over the writing page (not in the first commit): a dimmed overlay with its button at the "top" the page passes; a tap closes it. */
open class PadWritingGuideActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val button = TextView(this).apply {
            setText(R.string.know_risk)
            setTextColor(0xFFFFFFFF.toInt())
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, intent.getIntExtra("top", 0), 0, 0)
        }
        setContentView(FrameLayout(this).apply {
            setBackgroundColor(0x99000000.toInt())
            addView(button)
            setOnClickListener { finish() }
        })
    }
}
