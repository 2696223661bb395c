package com.dradenor.doraemon.common.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
desc   : each page data
 ├── pid         : page id
 ├── st          : start time
 ├── et          : end time
 ├── contexts    : contexts data
 ├── events      : events data
 ├── networks    : network data
 └──
 *
 */
data class DataPage(
        // page id
        @SerializedName("pid") val pid: String?,
        // start time
        @SerializedName("st") var st: Long?,
        // end time
        @SerializedName("et") var et: Long?,
        // contexts
        @SerializedName("contexts") var contexts: ContextsDataPool?,
        // events
        @SerializedName("events") var events: LinkedHashMap<String, LinkedHashMap<String, ArrayList<EventData>>>?,
        // network
        @SerializedName("networks") var networks: LinkedHashMap<String, ArrayList<NetworkData>>?
) : Serializable
