package com.brivolix.iot_lib_common_page.ext

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** A card's superclass must carry its config type as a type argument. */
fun checkGenericSuperclass(type: Type) {
    require(type is ParameterizedType) { "$type declares no config type argument" }
}
