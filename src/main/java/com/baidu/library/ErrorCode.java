/*
 * Defines the SDK's numeric error codes as enum constants, each holding an int, plus an English
 * message string for each code. A static initializer fills two lookup tables after every constant
 * exists: one from int to constant, and one from constant to message. fromInteger turns a raw
 * number from elsewhere into a constant, using UNRESOLVED_ERROR for any number not declared here.
 * getErrMsg turns a constant into its text, using an empty string when no text is registered. Both
 * tables are written only during class initialization and are only read afterwards.
 */
package com.baidu.library;

import java.util.HashMap;

/**
 * The int values are not contiguous and are not declared in numeric order. For example, the
 * 1000–1007 block follows 2001–2004, so values() and ordinal() follow declaration order, not
 * numeric order. When adding a constant, pick an unused number. A duplicate would silently replace
 * the earlier constant in MAP, because the last put wins.
 */
public enum ErrorCode {
    /**
     * This is the only negative code. fromInteger(-1) returns this constant rather than the
     * fallback.
     */
    BNDSDK_ERROR(-1),                                    ///common error

    /**
     * Zero is the success code. Callers comparing a raw int result against success should compare
     * with value() of this constant.
     */
    BNDSDK_SUCCESS(0),                                ///< common success
    /**
     * This is distinct from UNRESOLVED_ERROR (1007). UNKNOWN_ERROR is a real code that can arrive
     * as the number 1. UNRESOLVED_ERROR is what fromInteger substitutes when a number matches no
     * constant.
     */
    UNKNOWN_ERROR(1),                                    ///< 未知错误
    //       |    ----bndtransfer errcode------
    TASK_ERR_TIMEOUT(19),                         // 超时
    /**
     * The transfer-task codes from 19 up to 94 form one unbroken run, so any integer in that range
     * resolves to a specific constant.
     */
    TASK_ERR_DISK_SPACE(20),                      // 磁盘空间不足
    TASK_ERR_FILE(21),                              // 文件错误
    TASK_ERR_CHECKSUM(22),                      // 计算checksum失败
    TASK_ERR_SOURCE_FAIL(23),                   // 资源失败
    TASK_ERR_RENAME_FAIL(24),                   // rename操作失败
    TASK_ERR_FILESYSTEM_INCAPABLE(25),     // filesystem状态不正常
    TASK_ERR_ALREADY_EXIST(26),                 // 新建下载的任务已存在
    TASK_ERR_PCS_FAIL(27),                          // PCS操作失败
    TASK_ERR_PCS_BDUSS_INVALID(28),          // BDUSS无效
    TASK_ERR_PCS_USER_UNLOGIN(29),           // 百度账号未登录
    TASK_ERR_PCS_USER_UNAUTHORIZED(30),  // 百度账号未授权
    TASK_ERR_PCS_USER_UNEXIST(31),          // 百度账号不存在
    TASK_ERR_PCS_REQUEST_LINK_EXPIRED(32), // PCS使用的链接超时
    TASK_ERR_PCS_FILE_NOT_EXIST(33),       // PCS文件不存在
    TASK_ERR_PCS_FILE_NOT_MATCH(34),     // PCS文件不匹配
    TASK_ERR_PCS_FILE_ILLEGAL(35),         // PCS文件非法
    TASK_ERR_PCS_FILE_INCOMPLETE(36),   // PCS文件不完整
    TASK_ERR_PCS_AUTHORIZED_ERR(37),     // PCS授权错误
    TASK_ERR_OLD_FS_ADD_FILE_FAILED(38),
    TASK_ERR_DLINK_ERROR(39),                   //查询dlink失败，而且没有可下载的peer
    TASK_ERR_FILE_METAS_CHANGED(40),      //文件元信息变化
    TASK_ERR_FS_ADD_FILE_FAILED(41),        //filesystem添加文件失败
    TASK_ERR_M3U8_FAILED(42),                    //获取m3u8失败
    TASK_ERR_M3U8_RW_FAILED(43),               //M3U8读写失败
    TASK_ERR_M3U8_PARSE_FAILED(44),          //M3U8文件解析失败
    TASK_ERR_ADD_CHECKSUM_FAILED(45),      //添加checksum失败
    TASK_ERR_DLINK_REFRESH_ERROR(46),      //dlink刷新失败
    TASK_ERR_OPEN_FAILED(47),                    //文件打开失败
    TASK_ERR_M3U8_SLICE_CHANGED(48),        //M3U8文件切片出现变化
    TASK_ERR_TS_URL_FAIL(49),                      //ts切片url失败
    TASK_ERR_PCS_HIT_ANTI_HOTLINKING(50), //pcs防盗链返回31326
    TASK_ERR_PCS_HOTLINKING_FORBIDDEN(51),//pcs禁止盗链返回31426
    TASK_EER_PCS_HIT_ANTI_RAND_ERROR(52),//31526 pcs防盗链rand错误
    TASK_ERR_STREAMING_NOT_INTEGRITY(53),  //下载转码url过程的错误码, 31341and retry network failed
    TASK_ERR_STREAMING_CONVERT_FAILED(54),//下载转码url过程的错误码, 31346 且反复尝试 bad case convert 错误码依旧会出现
    TASK_ERR_STREAMING_DURATION_TOO_LONG(55),//下载转码url过程的错误码, 31347
    TASK_ERR_STREAMING_TS_CLEAN_UP(56),//下载转码url过程的错误码, 31348 ts文件已经被清理
    TASK_ERR_STREAMING_VIDEO_NOT_SUPPORT(57),//下载转码url过程的错误码, 31337 视频格式不支持
    TASK_ERR_STREAMING_CODE_RATE_NOT_SUPPORT(58),//下载转码url过程的错误码
    TASK_ERR_STREAMING_FILE_NOT_VIDEO(59),//下载转码url过程的错误码，文件不是视频文件
    TASK_ERR_STREAMING_OTHER_ERROR(60),//streaming其他错误码，比如31035
    TASK_ERR_PCS_OPERATE_NOT_ALLOWED(61), //pcs 错误码 operate not allowed
    TASK_ERR_PCS_PARAM_ERROR(62), //31023 pcs error
    TASK_ERR_PCS_FORMAT_NOT_SUPPORT(63), //31304 streaming format not support
    TASK_ERR_PCS_SIGN_ERROR(64), //31362 pcs 错误码 sign error
    TASK_ERR_STREAMING_API_PARAM_ERROR(65), //api/streaming 错误码 2 参数非法
    TASK_ERR_STREAMING_API_SAFEBOX_STOKEN_INVALID(66),  //api/streaming 错误码 27 个人保险箱stoken不存在
    TASK_ERR_STREAMING_API_ADVERTISMENT(67),  //api/streaming 错误码 133 广告条url返回
    TASK_ERR_STREAMING_PLAY_NO_AUTHORITY(68), //api/streaming 错误码 -21 没有权限
    TASK_ERR_STREAMING_SERVER_INTERNAL_ERROR(69), //  streaming 错误码 1
    TASK_ERR_STREAMING_NO_FSID(70), //  streaming 错误码  -3 没有fs_id;
    TASK_ERR_STREAMING_FILE_NOT_EXIST(71), // streaming 错误码 -9 文件不存在, 31066
    TASK_ERR_STREAMING_USER_NO_PERMISSION(72), // streaming 错误码 20
    TASK_ERR_STREAMING_PCS_RETURN_406(73), // streaming 错误码 100 pcs返回406
    TASK_ERR_STREAMING_MBOX_GROUP_NOT_EXIST(74), // streaming 网盘群组不存在 2102
    TASK_ERR_STREAMING_MBOX_USER_NOT_IN_GROUP(75), // streaming 用户不在网盘群组中 2103
    TASK_ERR_STREAMING_MBOX_SHARE_NOT_EXIST(76), // streaming 网盘分享不存在 2131
    TASK_ERR_STREAMING_MBOX_SHARE_USER_NO_PERMISSION(77), // streaming 网盘分享的用户没有权限 2132
    TASK_ERR_STREAMING_PCS_FREQUENCY_ERROR(78), // streaming pcs 频率控制返回错误码 31034
    TASK_ERR_STREAMING_QUERY_TIMEOUT(79), // streaming 后台错误, 访问streaming超时
    TASK_ERR_STREAMING_QUERY_ERROR_DATA(80),//streaming server 返回结果的数据格式异常
    TASK_EER_PCS_HIT_CONCURRENT_TOO_MANY(81),//31626 streaming 同一时刻连接数过多
    TASK_EER_GATEWAY_PASSPORT_ERROR(82),//locatedownload errno 142
    TASK_EER_GATEWAY_RAND_PARAM_ERROR(83),//分享文件查询dlink errno 2
    TASK_EER_SHARE_FILE_NO_DLINK_INFO(84),//分享文件没有dlink错误
    PEER_MSG_TIMEOUT(85),                //peer消息超时
    EXCEED_MAX_REQUEST_INTERVAL(86),    //超过最大请求间隔
    NORMAL_PEER_HANDSHAKE_TIMEOUT(87),		// active normal peer handshake timeout
    QUERY_APAAS_META_DLINK_FAILED(88),		//查询apaas dlink失败
    TASK_ERR_TOO_MANY_TASKS(89),            //任务数量过多
    SERVER_PROXY_QUERY_ERROR(90),			//server proxy返回回来的错误
    SERVER_PROXY_QUERY_ERROR_TIMEOUT(91), //server proxy返回回来的错误 timeout
    SERVER_PROXY_QUERY_ERROR_DATA(92),     //server proxy返回回来的错误,数据解析错误
    SERVER_PROXY_QUERY_BDUSS_ERROR(93),     //server proxy returns bduss error
    /**
     * No constants use 95 through 137. fromInteger for any of those numbers, for example 100,
     * finds nothing in MAP and returns UNRESOLVED_ERROR.
     */
    SERVER_PROXY_QUERY_PARAM_ERROR(94),     //server proxy returns param error
    //------------------task log reason------------------------------
    SERVER_ACTIVE_CLOSE(138),                    //cdn close connect
    DELAY_SERVER_ACTIVE_CLOSE(139),      //delay cdn close connect
    PEER_REQUEST_TIMEOUT(140),
    READ_FILE_PIECE_DATA_ERROR(141),
    FILE_NOT_EXIST(142),
    PUNCH_REQUEST_TIMEOUT(143),
    CHOKE_PEER(144),
    LOG_UPLOAD_FAIL(145),

    //http/https task
    HTTP_STATUS_ERROR(146),
    BLOCK_CHECKSUM_ERROR(147),

    //p2p task
            HANDSHEAKE_FGID_ERROR(148),

    //common error
    PCS_ERROR(149), //PCS错误
    TOO_MUCH_LINK(150),
    DECRYPT_FAILED(151),

    // http task
    HTTP_PEER_REQUEST_TIMEOUT(152), // peer数据请求超时
    ZERO_SPEED(153), //平均速度为0
    FILE_PADDING(154), //填充文件pad不成功
    TASK_ALLOC_BLOCK_MEMORY_FAIL(155), //分配block内存失败
    HTTP_CHOKE_PEER(156), //http的peer被choke
    LOCATEDOWNLOAD_TIMEOUT(157), //locatedownload超时
    HTTP_ACTIVE_CLOSE(158), //peer主动关闭
    READ_FILE_PARAM_ERROR(159), //读取文件参数无效

    //普通task
    DATA_MISSING(160), //收到数据并没有落地（死数据）
    P2P_DECODE_ERROR(161), //P2P协议解码错误

    TASK_ERR_DLINK_REFRESH_ERROR_EMPTY(162),      //dlink info is empty
    TASK_ERR_DLINK_REFRESH_ERROR_API(163),      	//dlink error for api

    //db中checksum为空
    TASK_DB_CHECKSUM_EMPTY(164),

    //创建任务时进程间通信错误
    PROCESS_COMMUNICATE_ERROR_ON_CREATE_TASK(165),

    TASK_ERR_GET_DISK_SPARE_SIZE(166),    //获取磁盘剩余空间失败

    // http task
    FF_TIMEOUT(200),
    HTTP_NOT_FOUND(201),
    RECV_HTTPS_URL(202), //收到https的cdn
    SQL_FATAL_UNKNOWN(300),
    SQL_RECORD_EXIST(301),
    SQL_FATAL_LOCAL_PATH_EXIST(302),
    /**
     * The SQL group skips 303, so fromInteger(303) falls back to UNRESOLVED_ERROR.
     */
    SQL_FATAL_RECORD_NOT_EXIST(304),
    SQL_FATAL_MORE_THAN_ONE_RECORDS(305),
    SQL_FATAL_RECORD_NOT_MATCH(306),
    SQL_FATAL_NO_COLUMN(307),
    // http task
    HTTP_DNS_REQUEST_TIMEOUT(401),

    CREATE_DIR_ERROR(501),	// 创建转码文件的本地目录失败
    //下载测试数据时的错误码
    DOWNLOAD_DATA_TIMEOUT(2001),

    //检测最佳url模块
            QUERY_DETECT_URL_TIMEOUT(2002),
    QUERY_NO_URLS(2003),
            NO_USABLE_URLS(2004),

    //sdk 本地非下载服务器返回的错误码，比如 参数解析错误
    PARSE_FIELD_ERROR(1000),//解析json中对应的字段失败
    PARSE_INT_VALUE_ERROR(1001),//解析json int值
    TASK_NOT_EXIST(1002),                      //任务队列中无此任务
    TIMEOUT_ERROR(1003),                       //超时
    BNDSDK_NOTINIT(1004),                        //sdk未初始化
    BNDSDK_LOADFAIL(1005),                    //bndsdk本地库加载失败
    BNDSDK_BADID(1006),                            //无效的id
    UNRESOLVED_ERROR(1007),                   //未知错误
    /**
     * The lone semicolon closes the constant list. New constants must go before it, and their
     * messages must be added in the static block below.
     */
    ;

    /**
     * The int-to-constant index used by fromInteger. It is populated in the static block rather
     * than in the constructor. Enum constants are built before this static field is assigned, so
     * the map would still be null inside the constructor.
     */
    private static final HashMap<Integer, ErrorCode> MAP = new HashMap<Integer, ErrorCode>();
    /**
     * The constant-to-text table used by getErrMsg. A constant with no entry here still works
     * everywhere, but getErrMsg returns an empty string for it.
     */
    private static final HashMap<ErrorCode, String> MSG = new HashMap<ErrorCode, String>();

    static {
        // If building the index throws, the exception is logged and not rethrown. Class
        // initialization still completes and the message table is still filled. MAP may then hold
        // only the entries added before the failure, and fromInteger would return UNRESOLVED_ERROR
        // for the rest.
        try {
            // values() returns the constants in declaration order. Each one is keyed by its int
            // value, so fromInteger(21) later yields TASK_ERR_FILE.
            for (ErrorCode item : ErrorCode.values()) {
                MAP.put(item.value, item);
            }
        } catch (Exception e) {
            // The message records the class and the exception text so that an initialization
            // failure leaves a trace instead of passing unnoticed.
            Logger.log(String.format("error intialize ErrorCode:%s;%s", ErrorCode.class, e.getMessage()));
        }

        // Messages are registered per constant, not per number. The order of these puts does not
        // matter; for example, the entries for codes 48 and 49 are placed further down without any
        // effect on lookups.
        MSG.put(BNDSDK_ERROR, "common error");
        MSG.put(BNDSDK_SUCCESS, "success");
        MSG.put(UNKNOWN_ERROR, "unknown error");

        // The transfer-task messages in this block use a short underscore style with a common
        // prefix, unlike the sentence-style text used for most later codes.
        MSG.put(TASK_ERR_TIMEOUT, "tfc_time_out");
        MSG.put(TASK_ERR_DISK_SPACE, "tfc_disk_space");
        MSG.put(TASK_ERR_FILE, "tfc_file_error");
        MSG.put(TASK_ERR_CHECKSUM, "tfc_checksum_error");
        MSG.put(TASK_ERR_SOURCE_FAIL, "tfc_source_fail");
        MSG.put(TASK_ERR_RENAME_FAIL, "tfc_rename_fail");
        MSG.put(TASK_ERR_FILESYSTEM_INCAPABLE, "tfc_filesystem_incapable");
        MSG.put(TASK_ERR_ALREADY_EXIST, "tfc_task_alreay_exist");
        MSG.put(TASK_ERR_PCS_FAIL, "tfc_pcs_fail");

        MSG.put(TASK_ERR_PCS_BDUSS_INVALID, "tfc_pcs_bduss_invalid");
        MSG.put(TASK_ERR_PCS_USER_UNLOGIN, "tfc_pcs_user_unlogin");
        MSG.put(TASK_ERR_PCS_USER_UNAUTHORIZED, "tfc_pcs_user_unauthorized");
        MSG.put(TASK_ERR_PCS_USER_UNEXIST, "tfc_pcs_user_unexist");

        MSG.put(TASK_ERR_PCS_REQUEST_LINK_EXPIRED, "tfc_pcs_request_link_expired");
        MSG.put(TASK_ERR_PCS_FILE_NOT_EXIST, "tfc_pcs_file_not_exist");
        MSG.put(TASK_ERR_PCS_FILE_NOT_MATCH, "tfc_pcs_file_not_match");
        MSG.put(TASK_ERR_PCS_FILE_ILLEGAL, "tfc_pcs_file_illegal");
        MSG.put(TASK_ERR_PCS_FILE_INCOMPLETE, "tfc_pcs_file_incomplete");
        MSG.put(TASK_ERR_PCS_AUTHORIZED_ERR, "tfc_pcs_authorized_err");
        MSG.put(TASK_ERR_OLD_FS_ADD_FILE_FAILED, "old interface add file error when start");
        MSG.put(TASK_ERR_DLINK_ERROR, "query dlink failed and has no peer to download from");
        MSG.put(TASK_ERR_FILE_METAS_CHANGED, "file metas changed");
        MSG.put(TASK_ERR_FS_ADD_FILE_FAILED, "filesystem add file failed");
        MSG.put(TASK_ERR_M3U8_FAILED, "m3u8 fetching failed");
        MSG.put(TASK_ERR_M3U8_RW_FAILED, "m3u8 r/w failed");
        MSG.put(TASK_ERR_M3U8_PARSE_FAILED, "m3u8 parse failed");
        MSG.put(TASK_ERR_ADD_CHECKSUM_FAILED, "fs add p2p checksum failed");
        MSG.put(TASK_ERR_DLINK_REFRESH_ERROR, "dlink fresh failed");
        MSG.put(TASK_ERR_OPEN_FAILED, "open file failed");

        MSG.put(PEER_MSG_TIMEOUT, "peer msg timeout");
        MSG.put(EXCEED_MAX_REQUEST_INTERVAL, "exceed request max interval");
        MSG.put(NORMAL_PEER_HANDSHAKE_TIMEOUT, "active normal peer handshake timeout");
        MSG.put(QUERY_APAAS_META_DLINK_FAILED, "failed to query apaas dlink (by meta) with fsid");
        MSG.put(TASK_ERR_TOO_MANY_TASKS, "too many tasks running..");

        MSG.put(SERVER_PROXY_QUERY_ERROR, "server_proxy_query_error");
        MSG.put(SERVER_PROXY_QUERY_ERROR_TIMEOUT, "server_proxy_query_error_timeout");
        MSG.put(SERVER_PROXY_QUERY_ERROR_DATA, "server_proxy_query_error_data_error");
        MSG.put(SERVER_PROXY_QUERY_BDUSS_ERROR, "server_proxy_query_bduss_error");
        MSG.put(SERVER_PROXY_QUERY_PARAM_ERROR, "server_proxy_query_param_error");

        MSG.put(SERVER_ACTIVE_CLOSE, "cdn close connection");
        MSG.put(DELAY_SERVER_ACTIVE_CLOSE, "delay cdn close connection");
        MSG.put(PEER_REQUEST_TIMEOUT, "peer request timeout");
        MSG.put(READ_FILE_PIECE_DATA_ERROR, "read block data error");
        MSG.put(FILE_NOT_EXIST, "file not exist");
        MSG.put(PUNCH_REQUEST_TIMEOUT, "send punch request timeout");
        MSG.put(CHOKE_PEER, "choke peer");
        MSG.put(LOG_UPLOAD_FAIL, "log upload fail");

        MSG.put(HTTP_STATUS_ERROR, "http resp status error");
        MSG.put(BLOCK_CHECKSUM_ERROR, "block checksum error");

        MSG.put(HANDSHEAKE_FGID_ERROR, "handshake fgid error");

        MSG.put(PCS_ERROR, "pcs_error");
        MSG.put(TOO_MUCH_LINK, "too much link");
        MSG.put(DECRYPT_FAILED, "decrypt failed");
        MSG.put(HTTP_PEER_REQUEST_TIMEOUT, "http peer request timeout");
        MSG.put(ZERO_SPEED, "zero speed");
        MSG.put(FILE_PADDING, "file padding");
        MSG.put(TASK_ALLOC_BLOCK_MEMORY_FAIL, "alloc block memory failed");
        MSG.put(HTTP_CHOKE_PEER, "http choke peer");
        MSG.put(LOCATEDOWNLOAD_TIMEOUT, "locatedownload timeout");
        MSG.put(HTTP_ACTIVE_CLOSE, "http active close");
        MSG.put(READ_FILE_PARAM_ERROR, "read file parameter invalid");
        MSG.put(DATA_MISSING, "read data is missing");
        MSG.put(P2P_DECODE_ERROR, "p2p protocol decode data error");

        MSG.put(TASK_ERR_DLINK_REFRESH_ERROR_EMPTY, "dlink info empty");
        MSG.put(TASK_ERR_DLINK_REFRESH_ERROR_API, "dlink info api error");

        MSG.put(TASK_DB_CHECKSUM_EMPTY, "db checksum empty");
        MSG.put(PROCESS_COMMUNICATE_ERROR_ON_CREATE_TASK, "process communicate error on create task");

        MSG.put(TASK_ERR_GET_DISK_SPARE_SIZE, "get disk spare size failed");

        MSG.put(FF_TIMEOUT, "fgid fetcher timeout");
        MSG.put(HTTP_NOT_FOUND, "http not found");
        MSG.put(RECV_HTTPS_URL, "recv https url");

        MSG.put(SQL_FATAL_UNKNOWN, "sql fatal unknown");

        MSG.put(SQL_RECORD_EXIST, "sql record exist");
        MSG.put(SQL_FATAL_LOCAL_PATH_EXIST, "sql fatal local_path exist");
        MSG.put(SQL_FATAL_RECORD_NOT_EXIST, "sql fatal record not exist");
        MSG.put(SQL_FATAL_MORE_THAN_ONE_RECORDS, "sql fatal more than one record exist");
        MSG.put(SQL_FATAL_RECORD_NOT_MATCH, "sql fatal existed records not match");
        MSG.put(SQL_FATAL_NO_COLUMN, "sql fatal no column returned");

        MSG.put(HTTP_DNS_REQUEST_TIMEOUT, "http dns request timeout.");

        MSG.put(CREATE_DIR_ERROR, "transcoding create dir erorr");

        MSG.put(DOWNLOAD_DATA_TIMEOUT, "download test data timeout");
        MSG.put(QUERY_DETECT_URL_TIMEOUT, "query detect url timeout");
        MSG.put(QUERY_NO_URLS, "query no urls");
        MSG.put(NO_USABLE_URLS, "no usable urls");
        MSG.put(TASK_ERR_M3U8_SLICE_CHANGED, "ts file id error in filesystem");
        MSG.put(TASK_ERR_TS_URL_FAIL, "ts slice url failed");

        // Several messages in this stretch embed the upstream service's own error number as text.
        // That text is not the enum's value: TASK_ERR_PCS_HIT_ANTI_HOTLINKING is value 50, but its
        // message mentions a different number.
        MSG.put(TASK_ERR_PCS_HIT_ANTI_HOTLINKING, "anti hotlinking, 31326");
        MSG.put(TASK_ERR_PCS_HOTLINKING_FORBIDDEN, "hotlinking forbidden, 31426");
        MSG.put(TASK_EER_PCS_HIT_ANTI_RAND_ERROR, "31526 rand error");

        MSG.put(TASK_ERR_STREAMING_NOT_INTEGRITY, "31341 and retry network failed");
        MSG.put(TASK_ERR_STREAMING_CONVERT_FAILED, "31346 bad case convert failed too many");
        MSG.put(TASK_ERR_STREAMING_DURATION_TOO_LONG, "31347 video duration too long");
        MSG.put(TASK_ERR_STREAMING_TS_CLEAN_UP, "31348 ts file is clean up");
        MSG.put(TASK_ERR_STREAMING_VIDEO_NOT_SUPPORT, "31337 video format not support");
        MSG.put(TASK_ERR_STREAMING_CODE_RATE_NOT_SUPPORT, "31338 video code rate not support");
        MSG.put(TASK_ERR_STREAMING_FILE_NOT_VIDEO, "31339 not video");
        MSG.put(TASK_ERR_STREAMING_OTHER_ERROR, "31035 streaming other error");

        MSG.put(TASK_ERR_PCS_OPERATE_NOT_ALLOWED, "4 operate not allowed");
        MSG.put(TASK_ERR_PCS_PARAM_ERROR, "31023 pcs param error");
        MSG.put(TASK_ERR_PCS_FORMAT_NOT_SUPPORT, "31304 format not support");

        MSG.put(TASK_ERR_PCS_SIGN_ERROR, "31362 pcs/streaming sign error");
        MSG.put(TASK_ERR_STREAMING_API_PARAM_ERROR, "2 api/streaming param error");
        MSG.put(TASK_ERR_STREAMING_API_SAFEBOX_STOKEN_INVALID, "27 streaming error: netdisk safe box stoken invalid");
        MSG.put(TASK_ERR_STREAMING_API_ADVERTISMENT, "133 api/streaming error: advertisement");
        MSG.put(TASK_ERR_STREAMING_PLAY_NO_AUTHORITY, "-21 file no authority");
        // In the streaming messages, the leading errno in the text comes from the streaming
        // service. Parsing these strings will not recover value(); use the constant instead.
        MSG.put(TASK_ERR_STREAMING_SERVER_INTERNAL_ERROR, "streaming errno 1");
        MSG.put(TASK_ERR_STREAMING_NO_FSID, "streaming errno -3 no fs_id");
        MSG.put(TASK_ERR_STREAMING_FILE_NOT_EXIST, "streaming errno -9 file not exist 31066");
        MSG.put(TASK_ERR_STREAMING_USER_NO_PERMISSION, "streaming errno 20 user no permission to do this operation");
        MSG.put(TASK_ERR_STREAMING_PCS_RETURN_406, "streaming errno 100 pcs 406");
        MSG.put(TASK_ERR_STREAMING_MBOX_GROUP_NOT_EXIST, "streaming errno 2102: group not exist");
        MSG.put(TASK_ERR_STREAMING_MBOX_USER_NOT_IN_GROUP, "streaming errno 2103: user not in group");
        MSG.put(TASK_ERR_STREAMING_MBOX_SHARE_NOT_EXIST, "streaming errno 2131: share not exist");
        MSG.put(TASK_ERR_STREAMING_MBOX_SHARE_USER_NO_PERMISSION, "streaming errno 2132: user has no permission to the share");
        MSG.put(TASK_ERR_STREAMING_PCS_FREQUENCY_ERROR, "streaming errno 31034: pcs frequence control");
        MSG.put(TASK_ERR_STREAMING_QUERY_TIMEOUT, "streaming server timeout");
        MSG.put(TASK_ERR_STREAMING_QUERY_ERROR_DATA, "streaming result data parse json error");
        MSG.put(TASK_EER_PCS_HIT_CONCURRENT_TOO_MANY, "locatedownload 31626 user concurrent url too many");
        MSG.put(TASK_EER_GATEWAY_PASSPORT_ERROR, "locatedownload errno:142");
        MSG.put(TASK_EER_GATEWAY_RAND_PARAM_ERROR, "shared file query dlink errno:2");
        MSG.put(TASK_EER_SHARE_FILE_NO_DLINK_INFO, "so shared file can't query dlink");

        // The SDK-local codes from 1000 to 1007 are registered last. UNRESOLVED_ERROR gets its own
        // text here, so getErrMsg(fromInteger(n)) for an unmatched n returns "unresolved error"
        // rather than an empty string.
        MSG.put(PARSE_FIELD_ERROR, "parse json field error");
        MSG.put(PARSE_INT_VALUE_ERROR, "parse json int field error");               //解析json int值
        MSG.put(TASK_NOT_EXIST, "task not exist");
        MSG.put(TIMEOUT_ERROR, "timeout error");
        MSG.put(BNDSDK_NOTINIT, "sdk not init");
        MSG.put(BNDSDK_LOADFAIL, "local libbndsdk.so failed");
        MSG.put(BNDSDK_BADID, "bad task id");
        MSG.put(UNRESOLVED_ERROR, "unresolved error");
    }

    /**
     * This is the number the constant stands for, set once by the constructor. It is the key under
     * which the constant is stored in MAP.
     */
    public int value;

    /**
     * Enum constructors run once per constant during class initialization, before the static
     * block, so only the field assignment can happen here.
     */
    ErrorCode(int value) {
        this.value = value;
    }

    /**
     * Returns the same number as the value field. It is declared final, so it cannot be replaced.
     */
    public final int value() {
        return this.value;
    }


    /**
     * Maps a raw integer code, such as one received from the native library or a server response,
     * to its constant. The result is never null: an unmatched number such as 95 yields
     * UNRESOLVED_ERROR, which lets callers switch on the result without a null check.
     */
    public static ErrorCode fromInteger(int errorValue) {
        // HashMap.get autoboxes the int argument and returns null when no constant was stored
        // under that number.
        ErrorCode rtnCode = MAP.get(errorValue);
        // A miss is not reported separately. The original number is lost once it is replaced by
        // UNRESOLVED_ERROR, so callers that need to log the raw value should do so before calling
        // this method.
        if (rtnCode == null) {
            rtnCode = UNRESOLVED_ERROR;
        }
        return rtnCode;
    }

    /**
     * Looks up the text registered for a constant. The method returns an empty string rather than
     * null, whether the constant has no entry or the argument itself is null, because MSG holds no
     * null key and get(null) therefore returns null.
     */
    public static String getErrMsg(ErrorCode code) {
        String msg = MSG.get(code);
        // Substituting an empty string means callers can concatenate or format the result
        // directly. An empty result is indistinguishable from a constant whose text was never
        // registered.
        if (msg == null) {
            msg = "";
        }
        return msg;
    }

}
