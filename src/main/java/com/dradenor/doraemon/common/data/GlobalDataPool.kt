package com.dradenor.doraemon.common.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
desc   : GlobalDataPool
 ├── glMap         : map key value
 └── ...
 *
 */
data class GlobalDataPool(
        // map key value
        @SerializedName("glMap") var glMap: ConcurrentHashMap<String, String>
) : Serializable
