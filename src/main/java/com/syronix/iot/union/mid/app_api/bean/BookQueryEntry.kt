/*
 * Wraps a book query result as a non-null list of BookItem.
 */
package com.syronix.iot.union.mid.app_api.bean

data class BookQueryEntry(
    val list: List<BookItem>
)
