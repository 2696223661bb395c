/*
 * Lists either device models (dataType 1) or feedback types (any other value), using one shared
 * layout and holder for every row. The setters replace the backing list only when given a non-null
 * list and call no notify method, so the caller must refresh the view. Each bind passes the item's
 * value to FeedBackTypeHold, which also gets the view model and dataType when it is created.
 */
package com.syronix.iot.union.ui.feedback.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.DeviceModelList
import com.syronix.iot.union.mid.app_api.bean.FeedbackTypeList
import com.syronix.iot.union.ui.feedback.viewholder.FeedBackTypeHold
import com.syronix.iot.union.ui.feedback.viewmodel.FeedBackSubmitViewModel
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 类名 FeedBackTypeAdapter
 */

class FeedBackTypeAdapter(private var viewModel: FeedBackSubmitViewModel, private var dataType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var feedbackTypes : List<FeedbackTypeList> = ArrayList()
    private var deviceModels : List<DeviceModelList> = ArrayList()

    /**
     * A null argument keeps the current list, which starts out empty.
     */
    fun setDeviceModels(models: List<DeviceModelList>?){
        models?.let {
            this.deviceModels = it
        }
    }

    fun setFeedbackTypes(types: List<FeedbackTypeList>?){
        types?.let {
            this.feedbackTypes = it
        }
    }

    override fun getItemCount(): Int {
        return if(dataType == 1){
            deviceModels.size
        }else{
            feedbackTypes.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(dataType == 1){
            // An item with a null value is not bound, so its reused holder keeps its previous
            // content.
            deviceModels[position].value?.let {
                (holder as? FeedBackTypeHold)?.bind(it)
            }
        }else {
            feedbackTypes[position].value?.let {
                (holder as? FeedBackTypeHold)?.bind(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FeedBackTypeHold(viewModel, dataType, LayoutInflater.from(parent.context).inflate(R.layout.item_feed_back_type, parent, false))
    }
}
