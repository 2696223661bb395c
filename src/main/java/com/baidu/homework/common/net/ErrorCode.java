/*
 * Keeps a registry of numeric error codes, each with display text and a flag saying whether a
 * message passed in later may replace that text. Each constant below goes through the private
 * constructor, which stores it in the shared errorCodes table under its number and throws during
 * class initialization if a number is used twice. Callers turn a received number into an instance
 * with valueOf. It returns the registered singleton, possibly updating its text, or registers a
 * new unknown one. newErrorCode adds codes from outside without throwing on repeats. Returned
 * objects are shared, so text set by one call stays visible to later readers.
 */
package com.baidu.homework.common.net;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.dradenor.lib.R;

import base.util.resources.ResourceStrings;

/**
 * 所有错误码定义
 * 也标识该错误码根据定义返回错误信息或从服务器获取错误信息
 */
public class ErrorCode {

    /**
     * Fixed for the life of the instance and equal to its key in errorCodes, so once the
     * constructor's duplicate check has passed no two registered instances share a number.
     */
    private final int errNo;

    /**
     * Set to true only by valueOf, and only on an instance it had to create because the number was
     * not registered; every constant declared here keeps false.
     */
    private boolean isUnknown;

    /**
     * Lets callers tell a code built on the fly from an unrecognized number apart from one of the
     * declared constants.
     */
    public boolean isUnknown() {
        return this.isUnknown;
    }

    /**
     * When true, valueOf overwrites info with a non-empty message passed to it; when false, info
     * keeps its declared text and the message only lands in remoteErrMsg. The three-argument
     * constructor sets it explicitly, the two-argument one fixes it to false.
     */
    private final boolean isUseServerStr;

    /**
     * Not final because valueOf may replace it on a shared instance; with isUseServerStr true, a
     * read returns the last non-empty message given to valueOf for this number, or the declared
     * text if there has been none.
     */
    private String info;

    /**
     * Holds the raw message from the most recent valueOf call that found this number already
     * registered, stored even when null or empty and regardless of isUseServerStr; it stays null
     * on an instance valueOf has just created.
     */
    private String remoteErrMsg;

    /**
     * Declared before every constant so the table already exists when their initializers run;
     * placed after them, the first constructor call would hit a null table and class
     * initialization would fail. Nothing here removes an entry, so the table only grows.
     */
    private static final SparseArray<ErrorCode> errorCodes = new SparseArray<ErrorCode>();

    /**
     * 普通错误
     */
    public static final ErrorCode PARAM_ERROR = new ErrorCode(1, ResourceStrings.getString(R.string.common_param_error), true);
    /**
     * Built with the two-argument constructor, so isUseServerStr is false: valueOf(2, "busy")
     * leaves info at the declared text and only stores "busy" in remoteErrMsg, whereas
     * PARAM_ERROR, built with true, would show the passed text.
     */
    public static final ErrorCode NETWORK_ERROR = new ErrorCode(2, ResourceStrings.getString(R.string.common_network_busy));
    public static final ErrorCode USER_NOT_LOGIN = new ErrorCode(3, ResourceStrings.getString(R.string.common_user_not_logged_in));

    /**
     * Several constants share this same message; the constructor's check only demands unique
     * numbers, so repeated texts are allowed.
     */
    public static final ErrorCode ACTION_CONF_ERROR = new ErrorCode(4, ResourceStrings.getString(R.string.common_operation_failed));
    /**
     * 无该参数
     */
    public static final ErrorCode PARAM_NOT_EXIST = new ErrorCode(5, ResourceStrings.getString(R.string.common_operation_failed));
    /**
     * 反作弊签名错误
     */
    public static final ErrorCode ANTISPAM_SIGNERR = new ErrorCode(6, ResourceStrings.getString(R.string.common_operation_failed));
    /**
     * 反作弊数据错误
     */
    public static final ErrorCode ANTISPAM_DATAERR = new ErrorCode(7, ResourceStrings.getString(R.string.common_operation_failed));
    /**
     * 用户被封号errNo
     */
    public static final ErrorCode USER_BEEN_BANNED = new ErrorCode(8, ResourceStrings.getString(R.string.common_user_have_been_banned));
    /**
     * 需要验证码
     */
    public static final ErrorCode VCODE_NEED = new ErrorCode(9, ResourceStrings.getString(R.string.common_verification_code_error));
    /**
     * 验证码错误
     */
    public static final ErrorCode VCODE_ERROR = new ErrorCode(10, ResourceStrings.getString(R.string.common_verification_code_error));
    /**
     * 帐号别处登录，错误码err
     */
    public static final ErrorCode LOGOUT_ERROR = new ErrorCode(99, ResourceStrings.getString(R.string.common_the_account_logged_elsewhere), true);

    /**
     * session过期
     */
    public static final ErrorCode LOGOUT_LOGIN_ERROR = new ErrorCode(21005, ResourceStrings.getString(R.string.common_session_logged_error), true);
    /**
     * 用户未注册
     */
    public static final ErrorCode USERINFO_NOT_EXIST = new ErrorCode(10000, ResourceStrings.getString(R.string.common_user_not_registered));
    /**
     * 用户已注册
     */
    public static final ErrorCode USERINFO_EXIST = new ErrorCode(10001, ResourceStrings.getString(R.string.common_user_already_registered));
    /**
     * 用户名有敏感词
     */
    public static final ErrorCode USER_NAME_HAS_SENSITIVITY = new ErrorCode(10028, ResourceStrings.getString(R.string.common_name_contains_sensitive_words));
    /**
     * 添加用户失败
     */
    public static final ErrorCode FAILED_ADD_USER = new ErrorCode(10002, ResourceStrings.getString(R.string.common_failed_to_add_user));
    /**
     * 邀请码不存在
     */
    public static final ErrorCode INVITE_CODE_NOT_EXIST = new ErrorCode(10003, ResourceStrings.getString(R.string.common_invitation_code_not_exist));
    /**
     * 更改用户头像失败
     */
    public static final ErrorCode UPDATE_AVATAR_ERROR = new ErrorCode(10004, ResourceStrings.getString(R.string.common_uploading_head_failed));
    /**
     * 用户更改性别失败
     */
    public static final ErrorCode UPDATE_SEX_ERROT = new ErrorCode(10005, ResourceStrings.getString(R.string.common_failed_change_gender));
    /**
     * 用户更改昵称失败
     */
    public static final ErrorCode UPDATE_NAME_ERROT = new ErrorCode(10006, ResourceStrings.getString(R.string.common_failed_change_name));
    /**
     * 昵称填入非法
     */
    public static final ErrorCode NAME_FORM_ERROT = new ErrorCode(10024, ResourceStrings.getString(R.string.common_incorrect_name_format));
    /**
     * 邀请码已绑定设备
     */
    public static final ErrorCode NAME_INVITE_CODE_BINDED_TO_DEVICE = new ErrorCode(10025, ResourceStrings.getString(R.string.common_invitation_code_bound_device));
    /**
     * 更改年级失败
     */
    public static final ErrorCode UPDATE_GRADE_ERROR = new ErrorCode(10007, ResourceStrings.getString(R.string.common_failed_change_gradle));
    /**
     * 昵称每月只能修改一次
     */
    public static final ErrorCode UPDATE_NAME_DAILY_ERROR = new ErrorCode(10008, ResourceStrings.getString(R.string.common_nickname_only_changed_once_a_month));
    /**
     * 获取手机验证码失败
     */
    public static final ErrorCode GET_PHONE_VCODE_ERROR = new ErrorCode(10009, ResourceStrings.getString(R.string.common_failed_obtain_mobile_verification_code));
    /**
     * 绑定手机失败
     */
    public static final ErrorCode BIND_PHONE_ERROR = new ErrorCode(10010, ResourceStrings.getString(R.string.common_failed_bind_mobile_number));
    /**
     * 手机已经被绑定或是手机号错误
     */
    public static final ErrorCode ERRNO_BINDING_NOT_MATCH = new ErrorCode(10011, ResourceStrings.getString(R.string.common_mobile_phone_bound_or_phone_number_incorrect));
    /**
     * 手机号验证码无效
     */
    public static final ErrorCode ERRNO_VCODE_INVALID = new ErrorCode(10012, ResourceStrings.getString(R.string.common_verification_code_invalid));
    /**
     * 无效的手机号
     */
    public static final ErrorCode BAD_PHONE_NUM = new ErrorCode(10013, ResourceStrings.getString(R.string.common_invalid_mobile_number));
    /**
     * 已经绑定手机号
     */
    public static final ErrorCode HAD_BIND_PHONE = new ErrorCode(10014, ResourceStrings.getString(R.string.common_already_bound_number));
    /**
     * 反馈失败
     */
    public static final ErrorCode FEED_BACK_ERROR = new ErrorCode(10015, ResourceStrings.getString(R.string.common_feedback_failure));
    /**
     * 已经用过邀请码了
     */
    public static final ErrorCode HAD_USE_INVITE_CODE = new ErrorCode(10016, ResourceStrings.getString(R.string.common_already_used_invitation_code));
    /**
     * 绑定错了邀请码
     */
    public static final ErrorCode ERROR_BIND_INVITE_CODE = new ErrorCode(10017, ResourceStrings.getString(R.string.common_bound_invitation_code_failed));
    /**
     * 为用户生成新邀请码失败
     */
    public static final ErrorCode ADD_NEW_INVITE_CODE_ERROR = new ErrorCode(10018, ResourceStrings.getString(R.string.common_generate_invitation_code_failed));
    /**
     * 手机号已经被绑定
     */
    public static final ErrorCode PHONE_HAD_BIND = new ErrorCode(10019, ResourceStrings.getString(R.string.common_phone_linked_other_accounts));
    /**
     * 应用上传pid错误
     */
    public final static ErrorCode PID_ERROR = new ErrorCode(10020, ResourceStrings.getString(R.string.common_pid_illegal));
    /**
     * 用户反馈内容不合法
     */
    public final static ErrorCode FEED_BACK_CONTENT_ERROR = new ErrorCode(10021, ResourceStrings.getString(R.string.common_feedback_content_invalid));
    /**
     * 不能填写自己的邀请码
     */
    public final static ErrorCode INVITE_CODE_IS_YOUR_SELF = new ErrorCode(10022, ResourceStrings.getString(R.string.common_not_fill_your_invitation_code));
    /**
     * 未设置学校信息
     */
    public static final ErrorCode NO_SCHOOL_INFO = new ErrorCode(10030, ResourceStrings.getString(R.string.common_not_set_school_information));

    /**
     * 关闭附近的人功能
     */
    public static final ErrorCode USER_OFF_GPS = new ErrorCode(10032, ResourceStrings.getString(R.string.common_close_nearby_people));

    /**
     * 上传图片错误
     */
    /**
     * 非法上传的文件
     */
    public final static ErrorCode PIC_IS_NOT_UPLOADED_FILE = new ErrorCode(11000, ResourceStrings.getString(R.string.common_invalid_up_file));
    /**
     * 上传的文件超过了php.ini 中upload_max_filesize 选项限制的值。
     */
    public final static ErrorCode ERROR_UPLOAD_ERR_INI_SIZE = new ErrorCode(11001, ResourceStrings.getString(R.string.common_big_file));
    /**
     * 上传文件的大小超过了HTML 表单中MAX_FILE_SIZE 选项指定的值。
     */
    public final static ErrorCode ERROR_UPLOAD_ERR_FORM_SIZE = new ErrorCode(11002, ResourceStrings.getString(R.string.common_big_file));
    /**
     * 文件只有部分被传 失败
     */
    public final static ErrorCode ERROR_UPLOAD_ERR_PARTIAL = new ErrorCode(11003, ResourceStrings.getString(R.string.common_failed_up_pic));
    /**
     * 没有文件被上传 失败
     */
    public final static ErrorCode ERROR_UPLOAD_ERR_NO_FILE = new ErrorCode(11004, ResourceStrings.getString(R.string.common_failed_up_pic));
    /**
     * 找不到临时文件夹 失败
     */
    public final static ErrorCode ERROR_UPLOAD_ERR_NO_TMP_DIR = new ErrorCode(11005, ResourceStrings.getString(R.string.common_failed_up_pic));
    /**
     * 文件写入失败 失败
     */
    public final static ErrorCode ERROR_UPLOAD_ERR_CANT_WRITE = new ErrorCode(11006, ResourceStrings.getString(R.string.common_failed_up_pic));
    /**
     * PHP 的扩展程序中断了文件上传 。
     */
    public final static ErrorCode ERROR_UPLOAD_ERR_EXTENSION = new ErrorCode(11007, ResourceStrings.getString(R.string.common_failed_up_pic));
    /**
     * 上传的照片超过最大上传大小 失败
     */
    public final static ErrorCode ERROR_UPLOAD_EXCEED_MAX = new ErrorCode(11008, ResourceStrings.getString(R.string.common_image_size_out_of_limit));
    /**
     * 非图片文件 失败
     */
    public final static ErrorCode ERROR_IS_NOT_A_PICTURE = new ErrorCode(11009, ResourceStrings.getString(R.string.common_image_format_error));
    /**
     * 上传图片失败
     */
    public static final ErrorCode ERROR_UPLOAD_PIC_FAILED = new ErrorCode(11010, ResourceStrings.getString(R.string.common_failed_up_pic));
    /**
     * 内容长度超过规定长度 失败
     */
    public static final ErrorCode DATA_EXCEED_MAX_LENGTH = new ErrorCode(11011, ResourceStrings.getString(R.string.common_content_len_too_long));
    /**
     * 提交问题失败
     */
    public static final ErrorCode ASK_ERROR = new ErrorCode(11012, ResourceStrings.getString(R.string.common_failed_ask));
    /**
     * 免费次数用完
     */
    public static final ErrorCode FREE_COUNT_EXCEED_LIMI = new ErrorCode(11013, ResourceStrings.getString(R.string.common_no_opportunity_for_questions));
    /**
     * 提交回复失败
     */
    public static final ErrorCode SEND_MSG_ERROR = new ErrorCode(11014, ResourceStrings.getString(R.string.common_reply_commit_failed));
    /**
     * 问题不存在
     */
    public final static ErrorCode QUESTION_NOT_EXISTS = new ErrorCode(11015, ResourceStrings.getString(R.string.common_there_is_no_problem));
    /**
     * 练习集不存在
     */
    public final static ErrorCode ECERCISE_NOT_EXISTS = new ErrorCode(50004, ResourceStrings.getString(R.string.common_problem_set_not_exist));

    /**
     * 圈子已经下线
     */
    public final static ErrorCode ERROR_CIRCLE_DELETE = new ErrorCode(11053, ResourceStrings.getString(R.string.common_offline_circle));

    /**
     * 问题已经被采纳
     */
    public final static ErrorCode QUESTION_HAS_SOLVED = new ErrorCode(11016, ResourceStrings.getString(R.string.common_problem_solved));
    /**
     * 已经置为好评
     */
    public final static ErrorCode ANSWER_SET_GOOD = new ErrorCode(11017, ResourceStrings.getString(R.string.common_question_already_set_praise));
    /**
     * 奖励已经给过
     */
    public final static ErrorCode ANSWER_HAD_THANKS = new ErrorCode(11025, ResourceStrings.getString(R.string.common_question_has_been_thanked));
    /**
     * 已评价
     */
    public final static ErrorCode ANSWER_HAD_INVITE = new ErrorCode(11026, ResourceStrings.getString(R.string.common_already_evaluation));
    /**
     * 重复提问 失败
     */
    public final static ErrorCode ERROR_ASK_REPEAT = new ErrorCode(11018, ResourceStrings.getString(R.string.common_questions_repeatedly));
    /**
     * 问题包含邮箱 低质量问题
     */
    public final static ErrorCode QUALITY_LOW_EMAIL_INVALID = new ErrorCode(11019, ResourceStrings.getString(R.string.common_problem_includes_email));
    /**
     * 删除问题删除状态没有变 不删除
     */
    public final static ErrorCode ERRNO_Q_DELETED_UNCHANGE = new ErrorCode(11020, ResourceStrings.getString(R.string.common_problem_delete_status_not_change));
    /**
     * 删除回答删除状态没有变 不删除
     */
    public final static ErrorCode ERRNO_R_DELETED_UNCHANGE = new ErrorCode(11021, ResourceStrings.getString(R.string.common_answer_delete_status_not_change));
    /**
     * 修改问题失败
     */
    public final static ErrorCode UPDATE_QUESTION_ERROR = new ErrorCode(11022, ResourceStrings.getString(R.string.common_failed_update_problem));
    /**
     * 问题已经被删除
     */
    public final static ErrorCode QUESTION_HAS_DELETED = new ErrorCode(11023, ResourceStrings.getString(R.string.common_problem_already_del));
    /**
     * 商品不存在
     */
    public final static ErrorCode Mall_GIFT_NOT_EXIST = new ErrorCode(12002, ResourceStrings.getString(R.string.common_gift_not_exist));
    /**
     * 不符合商品兑换限制规则：比如每日限购
     */
    public final static ErrorCode EXCHANGE_LIMIT_NOT_MATCH = new ErrorCode(12003, ResourceStrings.getString(R.string.common_gift_exchange_failure));
    /**
     * 新增物品失败
     */
    public final static ErrorCode ADD_USER_GIFT_FAILED = new ErrorCode(12004, ResourceStrings.getString(R.string.common_gift_exchange_failure));
    /**
     * 新增积分失败
     */
    public final static ErrorCode MALL_OP_WEALTH_FAILED = new ErrorCode(12005, ResourceStrings.getString(R.string.common_gift_exchange_failure));
    /**
     * 其他未知错误
     */
    public static final ErrorCode ERRNO_MALL_OTHER = new ErrorCode(12006, ResourceStrings.getString(R.string.common_gift_exchange_failure));
    /**
     * 库存不足
     */
    public static final ErrorCode ERRNO_GIFT_NOT_ENOUGH = new ErrorCode(12007, ResourceStrings.getString(R.string.common_not_enough_gifts));
    /**
     * 暂时没有当前礼品
     */
    public final static ErrorCode GIFT_NOT_EXIST = new ErrorCode(12008, ResourceStrings.getString(R.string.common_try_submitting_again));
    /**
     * 已经设置过收货地址
     */
    public final static ErrorCode HAD_SET_ADDRESS = new ErrorCode(12009, ResourceStrings.getString(R.string.common_already_submitted_address));
    /**
     * 设置收货地址失败
     */
    public final static ErrorCode SET_ADDRESS_FAILED = new ErrorCode(12010, ResourceStrings.getString(R.string.common_try_submitting_again));
    /**
     * 表示已经上传过萌照
     */
    public final static ErrorCode PHOTO_SHOW_ALREADY_EXIST = new ErrorCode(13100, ResourceStrings.getString(R.string.common_already_upload_cute_pictures));
    /**
     * 表示当天已经有上传萌照的动态
     */
    public final static ErrorCode PHOTO_SHOW_SPAMED = new ErrorCode(13101, ResourceStrings.getString(R.string.common_not_upload_cute_pictures));
    /**
     * 非好友
     */
    public final static ErrorCode NOT_FRIEND = new ErrorCode(14003, ResourceStrings.getString(R.string.common_not_good_friends));
    /**
     * 用户财富不足
     */
    public static final ErrorCode WEALTH_NET_ENOUGH = new ErrorCode(11029, ResourceStrings.getString(R.string.common_lack_money));
    /**
     * 新手礼包任务没有礼包可以领取
     */
    public static final ErrorCode TASK_NO_PACKAGE = new ErrorCode(16003, ResourceStrings.getString(R.string.common_no_gift_packs_available));
    /**
     * 新手礼包任务已经成功领取
     */
    public static final ErrorCode TASK_HAS_PACKAGE = new ErrorCode(16002, ResourceStrings.getString(R.string.common_already_got_bag));
    /**
     * 没有新手礼包任务
     */
    public static final ErrorCode TASK_NOT_PACKAGE = new ErrorCode(16001, ResourceStrings.getString(R.string.common_new_handbag_not_exist));
    /**
     * 任务参数错误
     */
    public static final ErrorCode TASK_NOT_NULL = new ErrorCode(16000, ResourceStrings.getString(R.string.common_task_not_exit));
    /**
     * 扫码数量超出上限
     */
    public static final ErrorCode SCAN_MORE_THAN_LIMIT = new ErrorCode(18000, ResourceStrings.getString(R.string.common_too_many_scan));
    /**
     * 已经是好友
     */
    public static final ErrorCode FRIEND_ID_IS_FRIEND = new ErrorCode(14005, ResourceStrings.getString(R.string.common_already_friends));
    /**
     * 扫码好友码已经失效
     */
    public static final ErrorCode FRIEND_ID_NOT_FOUND = new ErrorCode(14008, ResourceStrings.getString(R.string.common_code_not_exist));
    /**
     * 游戏金币不足
     */
    public static final ErrorCode GAME_POINT_NOTENOUGH = new ErrorCode(81200, ResourceStrings.getString(R.string.common_lack_gold_coins));

    /***************************passport 相关********************************************************/
    /**
     * 手机号已经注册
     */
    public static final ErrorCode PASSPORT_REGISTERED = new ErrorCode(21000, ResourceStrings.getString(R.string.common_phone_registered));
    /**
     * 手机号没有注册
     */
    public static final ErrorCode PASSPORT_NO_REGISTER = new ErrorCode(21001, ResourceStrings.getString(R.string.common_phone_not_registered));
    /**
     * 发送验证码失败
     */
    public static final ErrorCode SEND_VERIFY_CODE_ERROR = new ErrorCode(21002, ResourceStrings.getString(R.string.common_failed_send_verification_code));
    /**
     * 通行证已经注册
     */
    public static final ErrorCode PASSPORT_REGISTER_BAIDU = new ErrorCode(21008, ResourceStrings.getString(R.string.common_already_register));
    /**
     * 密码校验失败
     */
    public static final ErrorCode PASSWORD_CHECK_ERRROR = new ErrorCode(21004, ResourceStrings.getString(R.string.common_password_verification_failure), true);
    /**
     * 一期购买七日计划重复购买
     */
    public static final ErrorCode SEVEN_DAY_PLAN_PURCHASE_REPEAT = new ErrorCode(19006, ResourceStrings.getString(R.string.common_already_buy_7_package));
    /**
     * 构图上传时找不到用户信息
     */
    public static final ErrorCode COMPOSITION_UPLOAD_NO_USER_DATA = new ErrorCode(24003, "");

    /**
     * 验证码错误
     */
    public static final ErrorCode VERIFY_CODE_ERROR = new ErrorCode(21003, ResourceStrings.getString(R.string.common_verification_code_error));
    /**
     * 老师账号，不允许注册
     */
    public static final ErrorCode LIVE_CART_PAY_ERROR = new ErrorCode(50206, ResourceStrings.getString(R.string.common_teacher_account_not_allowed_register));

    /**
     * Like every constant here, its text is fetched once through ResourceStrings.getString while
     * the class initializes and then held in info; since this one uses the two-argument
     * constructor, valueOf never changes that text afterwards.
     */
    public static final ErrorCode SERVER_BUSY = new ErrorCode(18007, ResourceStrings.getString(R.string.common_server_busy_error));


    /**
     * 客户端错误声明
     */
    /**
     * 没网络
     */
    public final static ErrorCode CLIENT_NO_NETWORK_EXCEPTION = new ErrorCode(-100680000, ResourceStrings.getString(R.string.common_net_no_connecting));
    /**
     * Client-side failures use negative numbers in a block of their own, so in errorCodes they
     * cannot clash with the positive numbers declared above.
     */
    public final static ErrorCode CLIENT_NET_EXCEPTION = new ErrorCode(-100680001, ResourceStrings.getString(R.string.common_net_error));
    public final static ErrorCode CLIENT_PARSE_EXCEPTION = new ErrorCode(-100680002, ResourceStrings.getString(R.string.common_data_parser_error));
    public final static ErrorCode CLIENT_TIMEOUT_EXCEPTION = new ErrorCode(-100680003, ResourceStrings.getString(R.string.common_timeout_error));
    public final static ErrorCode CLIENT_URL_INVALID_EXCEPTION = new ErrorCode(-100680004, ResourceStrings.getString(R.string.common_illegal_url));
    /**
     * Shares its message with CLIENT_PARSE_EXCEPTION, so callers that must tell the two apart have
     * to compare getErrorNo, not getErrorInfo.
     */
    public final static ErrorCode CLIENT_PB_PARSE_EXCEPTION = new ErrorCode(-100680005, ResourceStrings.getString(R.string.common_data_parser_error));
    public final static ErrorCode CLIENT_AUTH_EXCEPTION = new ErrorCode(-100680006, ResourceStrings.getString(R.string.common_authentication_error));
    /**
     * Reports the same text as CLIENT_NET_EXCEPTION; the distinction survives only in the number.
     */
    public final static ErrorCode CLIENT_OOM_EXCEPTION = new ErrorCode(-100680007, ResourceStrings.getString(R.string.common_net_error));
    public final static ErrorCode CLIENT_SERVER_EXCEPTION = new ErrorCode(-100680008, ResourceStrings.getString(R.string.common_server_error));
    public final static ErrorCode CLIENT_SSL_EXCEPTION = new ErrorCode(-100680009, ResourceStrings.getString(R.string.common_ssl_connect_error));
    /**
     * All client constants use the two-argument constructor, so valueOf keeps their declared text
     * and records any passed message only in remoteErrMsg.
     */
    public final static ErrorCode CLIENT_UNKNOWN_EXCEPTION = new ErrorCode(-100680010, ResourceStrings.getString(R.string.common_unknown_exception));

    
    
    
    
    /**
     * The lint suppression covers the String.format call below, which formats without an explicit
     * Locale.
     */
    @SuppressLint("DefaultLocale")
    private ErrorCode(int errorNo, String errorInfo, boolean isUseServerStr) {
        this.errNo = errorNo;
        this.info = errorInfo;
        this.isUseServerStr = isUseServerStr;
        // A number already in the table means two declarations collide; throwing here during class
        // initialization makes the class fail to load instead of letting one instance silently
        // replace the other. Declaring a second code numbered 99 would throw with "Error code
        // repeated: 99:" followed by its text.
        if (errorCodes.get(errorNo) != null) {
            throw new RuntimeException(String.format("Error code repeated: %d:%s", errorNo, errorInfo));
        } else {
            // Registration happens inside the constructor, so merely creating an instance makes it
            // visible to valueOf and newErrorCode.
            errorCodes.put(errorNo, this);
        }
    }

    /**
     * Lets code outside this class add numbers to the table. If the number is already registered,
     * the existing instance comes back with its text and isUseServerStr unchanged and an error is
     * logged; otherwise a new instance is created and registered. Unlike the constructor, a repeat
     * never throws.
     */
    public static ErrorCode newErrorCode(int errorNo, String errorInfo,
            boolean isUseServerStr) {
        ErrorCode errorCode = errorCodes.get(errorNo);
        if (errorCode != null) {
            Log.e("ErrorCode", "errorCode redefined code = " + errorNo + " errorInfo = " + errorInfo);
            return errorCode;
        }
        
        return new ErrorCode(errorNo, errorInfo, isUseServerStr);
    }

    /**
     * Unregistered numbers get a new instance built with isUseServerStr true and marked unknown;
     * registered ones come back as the same instance, with info replaced by a non-empty message
     * when isUseServerStr allows, and remoteErrMsg always set to the passed message.
     */
    public static ErrorCode valueOf(int errorNo, String errorInfo) {
        ErrorCode errorCode = errorCodes.get(errorNo);
        if (errorCode == null) {
            // A null or empty message falls back to the unknown-error resource text joined with
            // the number, so valueOf(123456, null) gives that text followed by ":123456". The
            // constructor registers this instance, so a second valueOf(123456, "x") finds it and,
            // since its flag is true, replaces info with "x" while isUnknown stays true.
            errorCode = new ErrorCode(errorNo, TextUtils.isEmpty(errorInfo) ? ResourceStrings.getString(R.string.common_unknown_error) + ":" + errorNo
                    : errorInfo, true);
            errorCode.isUnknown = true;
            // Returns before remoteErrMsg is assigned, so a newly created instance has a null
            // remoteErrMsg even when a message was given; that message is in info instead.
            return errorCode;
        } else if (errorCode.isUseServerStr) {
            // Mutates the shared instance: after valueOf(99, "text A"),
            // LOGOUT_ERROR.getErrorInfo() returns "text A" for every holder until another
            // non-empty message replaces it; an empty message keeps the previous text, which need
            // not be the declared one.
            errorCode.info = TextUtils.isEmpty(errorInfo) ? errorCode.info : errorInfo;
        }
        // Stored for registered numbers whatever the flag, including null or empty, so it reflects
        // exactly the last call rather than the displayed text.
        errorCode.remoteErrMsg = errorInfo;
        return errorCode;
    }

    /**
     * Used by most constants; fixing isUseServerStr to false means their declared text is what
     * getErrorInfo keeps returning.
     */
    private ErrorCode(int errorNo, String errorInfo) {
        this(errorNo, errorInfo, false);
    }

    /**
     * For instances with isUseServerStr true this may be a message set by valueOf rather than the
     * declared resource text.
     */
    public String getErrorInfo() {
        return this.info;
    }

    public int getErrorNo() {
        return this.errNo;
    }

    public String getRemoteErrMsg() {
        return this.remoteErrMsg;
    }

    @Override
    public String toString() {
        // Joins number and current text with a colon, for example "99:" followed by LOGOUT_ERROR's
        // info; since info can change, two calls on the same instance may return different
        // strings.
        return this.errNo + ":" + this.info;
    }
}
