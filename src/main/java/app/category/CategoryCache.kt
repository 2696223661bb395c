/*
 * Holds a process-wide, thread-safe map from category id to CategoryItem; putting null removes the
 * entry, since ConcurrentHashMap cannot store null values.
 */
package app.category

import com.syronix.iot.union.mid.app_api.bean.CategoryItem
import java.util.concurrent.ConcurrentHashMap

object CategoryCache {
    private val categories = ConcurrentHashMap<Int, CategoryItem?>()

    fun getCategory(categoryId: Int): CategoryItem? = categories[categoryId]

    fun putCategory(categoryId: Int, categoryItem: CategoryItem?) {
        if (categoryItem == null) categories.remove(categoryId) else categories[categoryId] = categoryItem
    }

    fun clearCategories() {
        categories.clear()
    }

}
