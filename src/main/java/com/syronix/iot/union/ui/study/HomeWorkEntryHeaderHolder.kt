/*
 * Holds the header row's views, looked up once at construction: a mistake-book and a glossary-book
 * icon with their labels, and an audio-call block made of its shadow container, device icon, label
 * and red dot. All of them are private, and the class declares no methods.
 */
package com.syronix.iot.union.ui.study

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R

class HomeWorkEntryHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
   private val mistakeBookIcon: ImageView = itemView.findViewById(R.id.iv_mistake_book)
   private val mistakeBookText: TextView = itemView.findViewById(R.id.tv_mistake_book)
   private val glossaryBookIcon:ImageView = itemView.findViewById(R.id.iv_glossary_book)
   private val glossaryBookText: TextView = itemView.findViewById(R.id.tv_glossary_book)

   private val layout: ShadowConstraintLayout =   itemView.findViewById(R.id.shadow_audio_call)
   private val deviceAddIcon: ImageView = itemView.findViewById(R.id.iv_device_add)
   private val audioCallText: TextView = itemView.findViewById(R.id.tv_audio_call)
   private val audioCallRedPoint: ImageView = itemView.findViewById(R.id.iv_audio_call_red_point)


}
