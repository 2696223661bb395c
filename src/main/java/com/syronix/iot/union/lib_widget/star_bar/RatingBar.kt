package com.syronix.iot.union.lib_widget.star_bar

import android.content.Context
import android.util.AttributeSet

/** A row of stars of which the given number are lit (the word's exam rating). */
class RatingBar(context: Context, attrs: AttributeSet? = null) :
    android.widget.RatingBar(context, attrs, android.R.attr.ratingBarStyleSmall) {

    init {
        setIsIndicator(true)
    }

    fun setSelectedNumber(number: Int) {
        rating = number.toFloat()
    }
}
