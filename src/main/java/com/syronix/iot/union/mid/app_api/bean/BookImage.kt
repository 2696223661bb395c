/*
 * Pairs a nullable pid and image URL as a SelectableItem subclass.
 */
package com.syronix.iot.union.mid.app_api.bean

import app.model.SelectableItem

data class BookImage(val pid:String?,val imageUrl:String?):SelectableItem()
