/*
 * Collects payment tracking constants in one interface: channel tags, event names for each stage
 * of a payment, three key strings, failure reason strings and negative int error codes. Any class
 * can reach them as PayStatEvent fields.
 */
package com.syronix.pay.pay;

/**
 * 支付过程打点
 */
public interface PayStatEvent {

    //支付方式
    /**
     * 微信app
     */
    String WECHAT = "wechat";
    /**
     * 微信二维码
     */
    String wechatqr = "wechatQR";
    String WECHATSIGN = "wechatSign";
    String ALIPERIOD = "aliPeriod";
    /**
     * 阿里
     */
    String ALI = "ali";
    /**
     * 华为
     */
    String HUAWEI = "huawei";
    /**
     * 京东
     */
    String JD = "jd";
    /**
     * Channel tag whose value is its own name in lowercase, like ali or jd.
     */
    String XUEBI = "xuebi";
    /**
     * 招商
     */
    String CMB = "cmb";

    /**
     * 点击支付按钮
     */
    String AT_PAY_CLICK = "AT_PAY_CLICK";
    /**
     * 支付取消
     */
    String AT_PAY_CANCEL = "AT_PAY_CANCEL";
    /**
     * 支付失败
     */
    String AT_PAY_FAIL = "AT_PAY_FAIL";
    /**
     * 支付成功
     */
    String AT_PAY_SUCCEED = "AT_PAY_SUCCEED";
    /**
     * 支付未传入参数
     */
    String AT_PAY_NO_PARAM = "AT_PAY_NO_PARAM";
    /**
     * 微信未安装
     */
    String AT_PAY_WX_NOT_INSTALL = "AT_PAY_WX_NOT_INSTALL";
    /**
     * 微信版本不支持
     */
    String AT_PAY_WX_NOT_SUPPORT = "AT_PAY_WX_NOT_SUPPORT";
    /**
     * QQ未安装
     */
    String AT_PAY_QQ_NOT_INSTALL = "AT_PAY_QQ_NOT_INSTALL";
    /**
     * 其他异常错误
     */
    String AT_PAY_OTHER_ERROR = "AT_PAY_OTHER_ERROR";


    /**
     * Three key strings, kept apart from the AT_PAY_ event names above.
     */
    String TYPE = "type";
    String SOURCE = "source";
    String DETAIL = "detail";

    //错误码
    /**
     * 支付参数为空
     */
    String EMPTY_PARAM = "empty_param";
    /**
     * 支付参数错误
     */
    String ERROR_PARAM = "error_param";
    /**
     * 第三方客户端未安装
     */
    String NOT_INSTALL = "not_install";
    /**
     * 第三方客户端版本不支持
     */
    String VERSION_NOT_SUPPORT = "version_not_support";

    /**
     * Lowercase event names with a zybpay prefix, covering start, cancel, success and fail much
     * like the AT_PAY_ group.
     */
    String ZYBPAY_START = "zybpay_start";

    String ZYBPAY_CANCEL = "zybpay_cancel";

    String ZYBPAY_SUCCESS = "zybpay_success";

    /**
     * The int codes that follow fall into two ranges, -6001 to -6004 and -8000 to -8002, with no
     * value used twice.
     */
    String ZYBPAY_FAIL = "zybpay_fail";
    /**
     * 参数为空
     */
    int CODE_EMPTY_PARAM = -6001;
    /**
     * 参数错误
     */
    int CODE_ERROR_PARAM = -6002;
    /**
     * 客户端未安装
     */
    int CODE_NOT_INSTALL = -6003;
    /**
     * 京东支付失败
     */
    int CODE_JDPAY_FAIL = -6004;

    /**
     * 客户端版本不支持,或sdk接口异常
     */
    int CODE_VERSION_NOT_SUPPORT = -8001;
    /**
     * 掉起支付宝时失败
     */
    int CODE_CALL_ZFB_FAIL = -8000;
    /**
     * sdk发送失败
     */
    int CODE_SDK_SEND_ERROR = -8002;


}
