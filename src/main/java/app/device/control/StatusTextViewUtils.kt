/*
 * Maps a numeric status to a TextView's enabled state, and clears its text in every case.
 */
package app.device.control

import android.widget.TextView

/**
 * 使用指定的状态码设置一个特定TextView的状态，控制开关的启用和显示
 */
fun TextView.updateTextViewState(status: Int?) {
    // Statuses 1, 2 and 3 disable the view. 0, 4, 5, 66, any other value and null all leave it
    // enabled.
    when (status) {
        0, 4 -> {
            this.isEnabled = true
            this.text = ""
        }

        5 -> {
            this.isEnabled = true
            this.text = ""
        }

        1 -> {
            this.isEnabled = false
            this.text = ""
        }

        2 -> {
            this.isEnabled = false
            this.text = ""
        }

        3 -> {
            this.isEnabled = false
            this.text = ""
        }

        66 -> {
            this.isEnabled = true
            this.text = ""
        }

        else -> {
            this.isEnabled = true
            this.text = ""
        }
    }
}
