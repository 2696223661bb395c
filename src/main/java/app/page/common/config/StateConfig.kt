package app.page.common.config

import com.common.page.config.BaseCardConfig

/** Settings of a page observer without state pages: whether failures toast, and the empty-page text and button. */
class StateConfig : BaseCardConfig() {
    @JvmField var showToast: Boolean = true
    @JvmField var emptyBtnVisible: Boolean = true

    @JvmField var showLoading: Boolean = false

    fun isShowToast() = showToast
    fun setShowLoading(value: Boolean) { showLoading = value }
    fun isLoadingDialog(value: Boolean) = setShowLoading(value)
    fun setShowToast(value: Boolean) { showToast = value }
    fun setEmptyBtnVisible(value: Boolean) { emptyBtnVisible = value }
}
