package com.syronix.iot.union.mid.app_api.bean

data class AppPadConfigRespData (
    var appCtlState  : Int = 0, //App总开关状态
    var downCtlState    : Int = 0, // 卸载控制
    var eyeCtlState  : Int = 0, //护眼功能总开关状态
    var pwd    : Int = 0, // 是否已设置密码
    var remoteCtlState    : Int = 0,  // 远程协助总开关状态
    var showAnswerCtlState    : Int = 0,  // 答案可见性
    var superCtlState    : Int = 0,  // 超级管理员状态
    var timeCtlState    : Int = 0 ,// 时间管控总开关状态
    var webCtlState    : Int = 0,  // 网页管控总开关状态
    var aiWriteCtlState : Int = 0, // ai辅写功能总开关状态
    var functionCtlState : Int = 0, // 功能开关
)
