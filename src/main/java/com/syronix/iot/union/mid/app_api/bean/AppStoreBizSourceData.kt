/*
 * Converts nullable server biz records (topics, app list items and app details) into pad store
 * models, filling defaults wherever a field is missing. It also resolves an integer display code
 * to a BizDisplayType. The topic conversion calls the list-item conversion once for each of its
 * apps.
 */
package com.syronix.iot.union.mid.app_api.bean

/**
 * A missing id becomes -1, a missing total becomes 0 and a missing app list becomes an empty
 * ArrayList, so callers never receive null.
 */
fun BizTopicData.asPadStore(): PadAppStoreList {
    return PadAppStoreList(
        this.bizId?.toLong() ?: -1L,
        this.bizName ?: "",
        this.total ?: 0,
        this.apps?.map { it.asPadStore() }?.toMutableList() ?: ArrayList<PadAppInfo>()
    )
}

/**
 * Compares the code with each entry's type in turn. A null receiver or an unmatched code returns
 * null, and if two entries shared a code, the first one listed would win.
 */
fun Int?.findDisplayTypeOrNull(): BizDisplayType? {
    return when (this) {
        BizDisplayType.Banner.type ->
            BizDisplayType.Banner
        BizDisplayType.HengTu.type ->
            BizDisplayType.HengTu
        BizDisplayType.ShuTu.type ->
            BizDisplayType.ShuTu
        BizDisplayType.IconTuju.type ->
            BizDisplayType.IconTuju
        BizDisplayType.Icon.type ->
            BizDisplayType.Icon
        BizDisplayType.HotSearch.type ->
            BizDisplayType.HotSearch
        BizDisplayType.HotWord.type ->
            BizDisplayType.HotWord
        else -> null
    }
}

/**
 * Missing numbers default to 0 and missing strings to "", except id, which becomes -1, and
 * onShelf, which becomes 1. bizPicture, risk and tags pass through unchanged, and the last three
 * arguments are fixed.
 */
fun BizAppInfo.asPadStore(): PadAppInfo {
    return PadAppInfo(
        id?.toLong() ?: -1L,
        name ?: "",
        enName ?: "",
        summary ?: "",
        remark ?: "",
        changeLog ?: "",
        developer ?: "",
        icon ?: "",
        apkURL ?: "",
        apkSize ?: 0,
        apkName ?: "",
        apkVersion ?: "",
        apkMd5 ?: "",
        uploadTime ?: 0,
        statusInPad ?: 0,
        isSensitive ?: 0,
        onShelf ?: 1,
        entertainment ?: 0,
        entertainmentLabel ?: "",
        advertisement ?: 0,
        advertisementLabel ?: "",
        browseWeb ?: 0,
        browseWebLabel ?: "",
        isMonitored ?: false,
        bizPicture = bizPicture,
        risk = risk,
        tags = tags,
        false,
        "",
        ""
    )
}

/**
 * Mirrors the list-item mapping and its defaults, but fills the last two fields from icpNumber and
 * privacyLink, so changes to one mapping usually belong in both.
 */
fun BizAppDetailData.asPadStore(): PadAppInfo {
    return PadAppInfo(
        id?.toLong() ?: -1L,
        name ?: "",
        enName ?: "",
        summary ?: "",
        remark ?: "",
        changeLog ?: "",
        developer ?: "",
        icon ?: "",
        apkURL ?: "",
        apkSize ?: 0,
        apkName ?: "",
        apkVersion ?: "",
        apkMd5 ?: "",
        uploadTime ?: 0,
        statusInPad ?: 0,
        isSensitive ?: 0,
        onShelf ?: 1,
        entertainment ?: 0,
        entertainmentLabel ?: "",
        advertisement ?: 0,
        advertisementLabel ?: "",
        browseWeb ?: 0,
        browseWebLabel ?: "",
        isMonitored?: false,
        bizPicture = bizPicture,
        risk = risk,
        tags = tags,
        false,
        icpNumber = icpNumber ?: "",
        privacyLink = privacyLink ?: ""
    )
}
