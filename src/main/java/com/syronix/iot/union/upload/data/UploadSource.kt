package com.syronix.iot.union.upload.data

/**
 * Origin of the file being uploaded.
 */
enum class UploadSource {

    CAMERA,          // 照相机
    ALBUM,           // 相册
    FILE,            // 文件

    WECHAT,     // 微信
    TRANSFORMER,

    BAIDU_YUN, // 百度云
    ;
}
