package com.dradenor.doraemon.common.data

import android.app.Activity
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.WeakHashMap

/**
desc   : Data pool based on android app lifecycle
 ├── gl        : global related data
 ├── dp        : each activity page data
 └── ...
 *
 */
data class DataPool(
        // global data
        @SerializedName("gl") var gl: GlobalDataPool?,
        // page data per activity
        @SerializedName("dp") var dp: WeakHashMap<Activity, DataPage>
) : Serializable
