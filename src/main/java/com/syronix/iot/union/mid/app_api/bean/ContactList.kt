/*
 * Describes one contact-list entry; the snake_case property names serve directly as field names,
 * with no serialization annotations.
 */
package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable

/**
 * Implements Serializable for Java serialization. Only phone, photo, short_phone, name and
 * emergency_type are nullable; the other fields must be non-null.
 */
data class ContactList(var id: Int,
                       var is_bind: Int,
                       var is_signed: Int,
                       var phone: String?,
                       var phone_display: Int,
                       var photo: String?,
                       var short_phone: String?,
                       var short_phone_display: Int,
                       var name: String?,
                       var name_pinyin: String,
                       var type: Int,
                       var emergency_type : Int?) : Serializable
