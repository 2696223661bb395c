package com.dradenor.doraemon.common.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
desc   : ContextDataPool
 ├── key           : context key
 └── ...
 *
 */
data class ContextsDataPool(
        @SerializedName("key") val key: String?
) : Serializable
