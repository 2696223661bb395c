/*
 * Wraps the default_icons array of the response as RelationshipIconItemInfo entries.
 */
package com.syronix.iot.union.mid.app_api.api

import com.google.gson.annotations.SerializedName

data class RelationshipResp(@SerializedName("default_icons")
                            val defaultIconsList: List<RelationshipIconItemInfo>)
