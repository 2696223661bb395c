package com.baidu.homework.common.statistics;

/**
 * Holder class whose only member is the nested event-name interface, so the names are reached as
 * StatisticsBase.STAT_EVENT.X.
 */
public class StatisticsBase {
    /**
     * Marked deprecated, so every reference to these names compiles with a deprecation warning.
     * The constants stay usable and their values are unchanged.
     */
    @Deprecated
    public interface STAT_EVENT {
        /**
         * In every constant here the value equals its identifier. Renaming an identifier without
         * touching the string keeps the emitted event name. Editing the string changes the event
         * name, and data recorded under the old name stays separate from the new one. All values
         * are distinct; a new entry must not reuse an existing string, or two events would become
         * indistinguishable.
         */
        String SPLASH_START_LOAD_BAIDU_AD = "SPLASH_START_LOAD_BAIDU_AD";
        String SPLASH_START_LOAD_GDT_AD = "SPLASH_START_LOAD_GDT_AD";
        String SPLASH_BAIDU_AD_SHOWED_COMPLETED = "SPLASH_BAIDU_AD_SHOWED_COMPLETED";
        String SPLASH_BAIDU_BAIDU_SKIP = "SPLASH_BAIDU_BAIDU_SKIP";
        String SPLASH_BAIDU_AD_SHOWED_DISMISS = "SPLASH_BAIDU_AD_SHOWED_DISMISS";

        String SPLASH_GDT_AD_SHOWED_COMPLETED = "SPLASH_GDT_AD_SHOWED_COMPLETED";
        String SPLASH_GDT_AD_SKIP = "SPLASH_GDT_AD_SKIP";
        String SPLASH_GDT_AD_CLICKED = "SPLASH_GDT_AD_CLICKED";
        String SPLASH_GDT_AD_LOAD_ERROR = "SPLASH_GDT_AD_LOAD_ERROR";
        String START_LOAD_TOUTIAO_AD = "START_LOAD_TOUTIAO_AD";
        String TOUTIAO_AD_CLICKED = "TOUTIAO_AD_CLICKED";
        String TOUTIAO_AD_SKIP = "TOUTIAO_AD_SKIP";
        String TOUTIAO_AD_SHOWED_COMPLETED = "TOUTIAO_AD_SHOWED_COMPLETED";
        String TOUTIAO_AD_SHOWED = "TOUTIAO_AD_SHOWED";
        String START_LOAD_INMOBI_AD = "START_LOAD_INMOBI_AD";
        String TOUTIAO_AD_LOAD_ERROR = "TOUTIAO_AD_LOAD_ERROR";

        String SPLASH_GDT_AD_SHOWED = "SPLASH_GDT_AD_SHOWED";
        String SPLASH_GDT_AD_SHOWED_3_COMPLETED = "SPLASH_GDT_AD_SHOWED_3_COMPLETED";

        String SPLASH_SHOW = "SPLASH_SHOW"; // 开屏展示
        String SPLASH_CLICK = "SPLASH_CLICK"; // 开屏点击

        //视频开屏
        String SPLASH_VIDEO_SHOW = "SPLASH_VIDEO_SHOW";
        String SPLASH_VIDEO_CONFIRM = "SPLASH_VIDEO_CONFIRM";
        String SPLASH_VIDEO_DOWNLOADED = "SPLASH_VIDEO_DOWNLOADED";

        /**
         * 智星
         */
        String SPLASH_ZHXING_START_LOAD = "SPLASH_ZHXING_START_LOAD";
        String SPLASH_ZHXING_SKIP = "SPLASH_ZHXING_SKIP";
        String SPLASH_ZHXING_SHOW_COMPLETED = "SPLASH_ZHXING_SHOW_COMPLETED";
        String SPLASH_ZHXING_CLICK = "SPLASH_ZHXING_CLICK";
        String SPLASH_ZHXING_SHOW_SUCCESS = "SPLASH_ZHXING_SHOW_SUCCESS";
        String SPLASH_ZHXING_IMG_LOAD_ERROR = "SPLASH_ZHXING_IMG_LOAD_ERROR";
        String SPLASH_ZHXING_REQ_ERROR = "SPLASH_ZHXING_REQ_ERROR";
        String SPLASH_ZHXING_DATA_SUCCESS = "SPLASH_ZHXING_DATA_SUCCESS";//接口返回了数据
        String SPLASH_ZHXING_DATA_ERROR = "SPLASH_ZHXING_DATA_ERROR";
        String SPLASH_CHECK_INVALID = "SPLASH_CHECK_INVALID";//小猿自己配图检测为无效
        String SPLASH_IMG_EXIST = "SPLASH_IMG_EXIST";//小猿自己配图检测为存在
        String SPLASH_DECODE_ERROR = "SPLASH_DECODE_ERROR";//图片解码失败
        String SPLASH_SELF_REACH_COUNT_LIMIT = "SPLASH_SELF_REACH_COUNT_LIMIT";//小猿三方随机数命中自己配图
        String SPLASH_THIRD_PART_REACH_COUNT_LIMIT = "SPLASH_THIRD_PART_REACH_COUNT_LIMIT";//小猿三方随机数命中三方配图
        String SPLASH_SHOW_REACH_COUNT = "SPLASH_SHOW_REACH_COUNT";//广告数量命中的统计以及自己图片的显示次数
        /**
         * The value spells the name exactly as the identifier does. Changing its spelling in the
         * string produces a new event name, separate from anything already recorded under this
         * one.
         */
        String SPLASH_SELT_LOAD_TIME = "SPLASH_SELT_LOAD_TIME";//自己图片显示
        String SPLASH_INITACTIVITY_START_TIME = "SPLASH_INITACTIVITY_START_TIME";//开始时间
        String START_TIMEOUT_SKIP_SPLASH = "START_TIMEOUT_SKIP_SPLASH";//开屏广告超时，启动主页面
        String SPLASH_SKIP_CLICK = "SPLASH_SKIP_CLICK";//开屏跳过按钮

        String VACATION_NO_SHARE_DIALOG = "VACATION_NO_SHARE_DIALOG"; //用户拍了照没有分享，弹窗出来
        String VACATION_SCAN_NO_RESULT = "VACATION_SCAN_NO_RESULT";
        String VACATION_SCAN_HAS_RESULT = "VACATION_SCAN_HAS_RESULT";
        String VACATION_SCAN_SUCCESS = "VACATION_SCAN_SUCCESS";
        String VACATION_MANUAL_SHARE = "VACATION_MANUAL_SHARE";
        String VACATION_AUTO_SHARE = "VACATION_AUTO_SHARE";
        String VACATION_AUTO_SHARE_RETURN = "VACATION_AUTO_SHARE_RETURN";
        String VACATION_SHARE_WX_CIRCLE = "VACATION_SHARE_WX_CIRCLE";
        String VACATION_SHARE_QQ_FRIEND = "VACATION_SHARE_QQ_FRIEND";
        String VACATION_SHARE_QQ_ZONE = "VACATION_SHARE_QQ_ZONE";

        String VERIFY_SEND_DIALOG_SHOW = "VERIFY_SEND_DIALOG_SHOW";
        String VERIFY_SEND_DIALOG_CANCEL = "VERIFY_SEND_DIALOG_CANCEL";
        String VERIFY_SEND_DIALOG_CONFIRM = "VERIFY_SEND_DIALOG_CONFIRM";

        String VALIDATE_SHOW = "VALIDATE_SHOW"; // 班级验证页面弹出次数
        String VALIDATE_SHOW_QUESTION = "VALIDATE_SHOW_QUESTION"; // 用户通过该页面验证的次数
        String VALIDATE_SHOW_NEARLY = "VALIDATE_SHOW_NEARLY"; // 直接显示班级列表人数
        String VALIDATE_SHOW_RANK = "VALIDATE_SHOW_RANK"; // 实际排班人数
        String VALIDATE_SHOW_ARTICLE = "VALIDATE_SHOW_ARTICLE"; // 最近互助成功文章列表人数
        String VALIDATE_SHOW_FRIEND = "VALIDATE_SHOW_FRIEND"; // 好友列表添加班级人数
        String VALIDATE_SHOW_OTHER = "VALIDATE_SHOW_OTHER"; // 其他入口

        String SYSTEM_DOWNLOAD_COMPLETE = "SYSTEM_DOWNLOAD_COMPLETE"; //系统使用DownloadManager下载完成

        String VIP_ANSWER_DETAIL_SHOW = "VIP_ANSWER_DETAIL_SHOW"; // 问题详情页自动弹出会员页面
        String VIP_ASK_TIP_CLICK = "VIP_ASK_TIP_CLICK"; // 点击了提问时，出现的会员提示弹窗

        // 正式对外统计的特殊事件 ----

        String USER_CLICK_MY_PROFILE = "USER_CLICK_MY_PROFILE";// 点击个人中心
        String USER_CLICK_CIRCLE = "USER_CLICK_CIRCLE";// 点击圈子按钮
        String USER_CLICK_TASK = "USER_CLICK_TASK";// 点击任务页
        String USER_CLICK_SHOP = "USER_CLICK_SHOP";//点击商城
        String USER_CLICK_ANSWER = "USER_CLICK_ANSWER";//点击答题页tab
        String USER_CLICK_MY_LIVE = "USER_CLICK_MY_LIVE"; //点击直播页tab
        String USER_CLICK_MY_CARD = "USER_CLICK_MY_CARD"; //点击名片中心tab

        // 个人中心
        String USER_CLICK_MY_TEACHER    = "USER_CLICK_MY_TEACHER";// 点击我的老师
        String USER_CLICK_MY_FUDAO      = "USER_CLICK_MY_FUDAO";  // 点击我的辅导

        // 任务点击
        String USER_CLICK_SYSTEM_MESSAGE = "USER_CLICK_SYSTEM_MESSAGE";// 点击系统消息

        // 名片中心
        String USER_CARD_CARD_CLICK = "USER_CARD_CARD_CLICK"; // 点击名片卡片
        String USER_CARD_MEDAL_CLICK = "USER_CARD_MEDAL_CLICK"; // 点击我的勋章入口
        String USER_CARD_POST_CLICK = "USER_CARD_POST_CLICK"; // 点击最近帖子
        /**
         * As with the other constants, the value matches the identifier letter for letter. A
         * spelling change in the string would be counted as a different event.
         */
        String USER_CARD_ADDFRIENT_CLICK = "USER_CARD_ADDFRIENT_CLICK"; // 点击加为好友
        String USER_CARD_REWARD_CLICK = "USER_CARD_REWARD_CLICK"; // 点击赞赏
        String USER_CARD_SEND_CLICK = "USER_CARD_SEND_CLICK"; // 点击发消息
        String USER_CARD_SEND_UNF_CLICK = "USER_CARD_SEND_UNF_CLICK"; // 点击发消息(非好友并且没有发送过消息)
        String USER_CARD_POST_LIST_CLICK = "USER_CARD_POST_LIST_CLICK"; // 点击查看帖子列表
        String USER_CARD_DYNAMIC_CLICK = "USER_CARD_DYNAMIC_CLICK"; // 点击动态列表

        // 勋章详情页
        String USER_MEDAL_DETAIL_CLICK_TO_GET = "USER_MEDAL_DETAIL_CLICK_TO_GET"; // 赶快去获取
        String USER_MEDAL_DETAIL_CLICK_TO_SHARE = "USER_MEDAL_DETAIL_CLICK_TO_SHARE"; // 分享得大礼

        // 名片卡片页
        String USER_CARD_ITEM_CLICK = "USER_CARD_ITEM_CLICK"; // 最近帖子点击

        String USER_CARD_BLACK_CLICK = "USER_CARD_BLACK_CLICK";//点击加入黑名单
        String USER_CARD_CANCEL_BLACK_CLICK = "USER_CARD_CANCEL_BLACK_CLICK";//点击取消黑名单
        String USER_CARD_REMOVE_FRIEND_CLICK = "USER_CARD_REMOVE_FRIEND_CLICK";//点击移除好友

        String USER_MY_PROFILE_TITLE_CLICK = "USER_MY_PROFILE_TITLE_CLICK"; //点击个人资料中自己的称号

        String USER_MY_PROFILE_LEVEL_CLICK = "USER_MY_PROFILE_LEVEL_CLICK"; //点击个人资料中自己的等级

        String USER_MY_PROFILE_TITLE_CHOOSE_CLICK = "USER_MY_PROFILE_TITLE_CHOOSE_CLICK"; //点击个人资料中自己称号列表的选中操作

        String USER_UPGRADE_VERSION = "USER_UPGRADE_VERSION"; // 点击升级
        String UPDATE_DIALOG_SHOW = "UPDATE_DIALOG_SHOW"; // 升级弹窗展示
        String UPGRADE_FAIL_NO_SDCARD = "UPGRADE_FAIL_NO_SDCARD"; // 无SD卡升级失败

        /**
         * 统计个性化Update
         */
        String USER_SKIN_CLICK = "USER_SKIN_CLICK"; //点击皮肤
        String USER_SKIN_ENABLE = "USER_SKIN_ENABLE"; //应用皮肤
        // 统计切换皮肤的来源 增加 IN_DIALOG 以区分 dialog 和 skin_dialog
        String USER_SKIN_ENABLE_BY_USER = "USER_SKIN_ENABLE_BY_USER";//用户应用皮肤
        /**
         * The IN_DIALOG suffix makes this a separate string from USER_SKIN_ENABLE_BY_USER, so the
         * two sources are counted apart. The download, update and login pairs below follow the
         * same pattern.
         */
        String USER_SKIN_ENABLE_BY_USER_IN_DIALOG = "USER_SKIN_ENABLE_BY_USER_IN_DIALOG";

        String USER_SKIN_DOWNLOAD = "USER_SKIN_DOWNLOAD";//下载皮肤
        String USER_SKIN_DOWNLOAD_IN_DIALOG = "USER_SKIN_DOWNLOAD_IN_DIALOG";

        String USER_SKIN_UPDATE = "USER_SKIN_UPDATE";//提示更新个性化信息
        String USER_SKIN_UPDATE_IN_DIALOG = "USER_SKIN_UPDATE_IN_DIALOG";//更新个性化信息


        String USER_SKIN_LOGIN = "USER_SKIN_LOGIN";//提示登录
        /**
         * Shares its description with USER_SKIN_LOGIN, but the value differs by the IN_DIALOG
         * suffix, so the two are never the same event.
         */
        String USER_SKIN_LOGIN_IN_DIALOG = "USER_SKIN_LOGIN_IN_DIALOG";//提示登录
        String USER_SKIN_LOGIN_SUCCESS = "USER_SKIN_LOGIN_SUCCESS";//登录成功
        String USER_SKIN_LOGIN_CANCEL = "USER_SKIN_LOGIN_CANCEL";

        // 提醒更新年级弹窗
        String UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_DIALOG_SHOW = "UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_DIALOG_SHOW";//升年级弹窗展示次数
        String UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_TYPE_OPEN_NEW_SCHOOL_YEAR_CLICK = "UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_TYPE_OPEN_NEW_SCHOOL_YEAR_CLICK";//已开启新学年，立即升年级点击
        String UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_TYPE_NOT_UPDATE_GRADE_CLICK = "UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_TYPE_NOT_UPDATE_GRADE_CLICK";//暂不升年级点击
        String UPDATE_GRADE_HINT_DIALOG_SET_GRADE_DIALOG_SHOW = "UPDATE_GRADE_HINT_DIALOG_SET_GRADE_DIALOG_SHOW";//设置年级弹窗展示次数
        String UPDATE_GRADE_HINT_DIALOG_SET_GRADE_TYPE_SET_GRADE_CLICK = "UPDATE_GRADE_HINT_DIALOG_SET_GRADE_TYPE_SET_GRADE_CLICK";//选择年级弹窗设置年级点击
        String UPDATE_GRADE_HINT_DIALOG_SET_GRADE_TYPE_CANCEL_CLICK = "UPDATE_GRADE_HINT_DIALOG_SET_GRADE_TYPE_CANCEL_CLICK";//选择年级弹窗取消设置年级点击

        //提醒更新年级结束


        String USER_PASSPORT_BACK = "USER_PASSPORT_BACK"; //点击登录页返回键

        String USER_PASSPORT_CLICK_SEND_MESSAGE = "USER_PASSPORT_CLICK_SEND_MESSAGE"; //点击下发短息

        String USER_PASSPORT_NO_RECEIVE_CLICK = "USER_PASSPORT_NO_RECEIVE_CLICK"; //点击收不到验证码

        String USER_PASSPORT_NO_RECEIVE_SHOW = "USER_PASSPORT_NO_RECEIVE_SHOW"; //收不到验证码弹窗弹出

        String USER_PASSPORT_MESSAGE_VERIFY_SUCCESS = "USER_PASSPORT_MESSAGE_VERIFY_SUCCESS"; //验证成功

        String USER_CLICK_LOGIN_BUTTON = "USER_CLICK_LOGIN_BUTTON";   // 进入登录页

        String USER_COMPLAINT = "USER_COMPLAINT"; // 点击投诉

        String USER_FRAGMENT_LOGIN_SUCCESS = "USER_FRAGMENT_LOGIN_SUCCESS"; // fragment登录成功

        // 我的好友
        String USER_MYFRIEND_CLICK = "USER_MYFRIEND_CLICK";//好友列表

        String VOICE_ENTRY =  "VOICE_ENTRY"; // 任务委托语音入口点击
        String VOICE_START_SPEECH =  "VOICE_START_SPEECH"; // 任务委托开始语音录入
        String VOICE_FINISHED =  "VOICE_FINISHED"; // 任务委托语音录入完成
        String VOICE_CANCEL =  "VOICE_CANCEL"; // 任务委托取消录入
        String VOICE_TEXT_LEN =  "VOICE_TEXT_LEN"; // 语音识别结果的长度

        //公告采用本地弹窗
        String SYS_ACTIVITYVC_SHOW = "SYS_ACTIVITYVC_SHOW"; //公告页面弹出
        String SYS_ACTIVITYLIST_ADBANNER_SHOW = "SYS_ACTIVITYLIST_ADBANNER_SHOW"; //公告列表页广告条显示
        String SYS_ACTIVITYLIST_CLICK = "SYS_ACTIVITYLIST_CLICK"; //公告列表页广告条点击
        String SYS_MESSAGEVC_SHOW = "SYS_MESSAGEVC_SHOW"; //消息页面弹出

        String SURVEY_SUBMIT = "SURVEY_SUBMIT"; // 问卷提交

        String TEXT_AUTO_ANSWER_INPUT = "TEXT_AUTO_ANSWER_INPUT";//自动匹配答案

        String USER_ASK_RECORD_ENTER = "USER_ASK_RECORD_ENTER"; //点击去询问记录
        String USER_ASK_RECORD_CLICK = "USER_ASK_RECORD_CLICK"; //点击访问记录页面
        String SYNC_EXERCISE_ANSWER = "SYNC_EXERCISE_ANSWER";//同步答题进展
        String USER_ADMIN_NOT_HOMEWORK_CLICK = "USER_ADMIN_NOT_HOMEWORK_CLICK"; //不是作业照片
        String USER_ADMIN_TOO_MUCH_QUES_CLICK = "USER_ADMIN_TOO_MUCH_QUES_CLICK"; //太多送审的照片
        String USER_ADMIN_PHOTO_NOT_OK_CLICK = "USER_ADMIN_PHOTO_NOT_OK_CLICK"; //照片不合规
        String USER_ADMIN_NOT_HEALTH_CLICK = "USER_ADMIN_NOT_HEALTH_CLICK"; //有违法乱纪行为的照片

        String VIDEO_ERROR_NOT_ENOUGH_SPACE = "VIDEO_ERROR_NOT_ENOUGH_SPACE";    //存储空间不足
        String VIDEO_PLUGIN_DOWNLOAD_TIME = "VIDEO_PLUGIN_DOWNLOAD_TIME";    //视频插件下载耗时

        String WEB_STAY_TIME = "WEB_STAY_TIME";      // webactivity界面停留时间
        String WEBVIEW_LOAD = "WEBVIEW_LOAD";      // webview加载耗时
        String WEBVIEW_RES = "WEBVIEW_RES";      // webview加载结果
        String WEBVIEW_SHARE_CLICK = "WEBVIEW_SHARE_CLICK";      // webview中分享点击
        String WEBVIEW_MIDTEST_CLICK = "WEBVIEW_MIDTEST_CLICK";      // webview中返回mainactivity mid_test

        //iconpage
        String TOOL_TYPE_CROP = "TOOL_TYPE_CROP";
        String TOOL_TYPE_MORE = "TOOL_TYPE_MORE";


        String WRONG_BOOK_REVIEW = "WRONG_BOOK_REVIEW";
        String WRONG_BOOK_STAY_TIME = "WRONG_BOOK_STAY_TIME";

        String URL_NOTIFY_SHOW = "URL_NOTIFY_SHOW";//推送特供统计
        String SYS_NOTIFY_SHOW = "SYS_NOTIFY_SHOW";//系统公告统计
        String TASK_MESSAGE_CLICK = "TASK_MESSAGE_CLICK";//chat页点击任务消息

        // 客服
        String UDESK_CALLCENTER = "UDESK_CALLCENTER";
        String UDESK_PERSON = "UDESK_PERSON";
        String UDESK_PHONE = "UDESK_PHONE";
        String UDESK_PHONE_CALL = "UDESK_PHONE_CALL";

        String UNKNOWN = "UNKNOWN";
        String UNKNOWN_DOMAIN = "UNKNOWN_DOMAIN";

        /**
         * The value repeats the identifier's spelling exactly. Altering either one alone makes the
         * constant name and the emitted event name diverge.
         */
        String WORD_SEARCH_CHINESE_SEARCH_NO_RESLUT = "WORD_SEARCH_CHINESE_SEARCH_NO_RESLUT";// 无结果
        String WORD_SEARCH_CHINESE_TO_ENGLISH = "WORD_SEARCH_CHINESE_TO_ENGLISH";// 中英翻译操作
        String WORD_SEARCH_COMPLETE_GRADE_SUCCESS = "WORD_SEARCH_COMPLETE_GRADE_SUCCESS";//补全年级圈圈成功从question中传入者
        String WORD_SEARCH_COMPLETE_GRADE_CLICK = "WORD_SEARCH_COMPLETE_GRADE_CLICK";
        String WORD_SEARCH_SEARCH_INPUT = "WORD_SEARCH_SEARCH_INPUT";//搜题输入
        String WORD_SEARCH_GET_ANSWER = "WORD_SEARCH_GET_ANSWER";//搜索得到答案
        String WORD_SEARCH_TRANSLATE_VIEW = "WORD_SEARCH_TRANSLATE_VIEW";//得到翻译答案，
        String WORD_SEARCH_NO_ANSWER = "WORD_SEARCH_NO_ANSWER";//搜索未找到答案

        String WORD_SEARCH_AUDIO_YUYIN = "WORD_SEARCH_AUDIO_YUYIN";
        String WORD_SEARCH_AUDIO_LIJU = "WORD_SEARCH_AUDIO_LIJU";

        // ------------- 语文 ---------------
        String STUDY_CHOOSE_GRADE_SHOW = "STUDY_CHOOSE_GRADE_SHOW";	// 年级首次弹框展示
        String STUDY_COLLECT_CLICK = "STUDY_COLLECT_CLICK";	// 收藏点击
        String STUDY_SUBSCRIBE_CLICK = "STUDY_SUBSCRIBE_CLICK";	// 订阅按钮点击
        String STUDY_ITEM_WK_COURSE_CLICK = "STUDY_ITEM_WK_COURSE_CLICK";	// 微课list点击,视频播放
        String STUDY_ITEM_WK_TASK_CLICK = "STUDY_ITEM_WK_TASK_CLICK";	// 练习课list 点击
        String STUDY_ITEM_PAPER_CLICK = "STUDY_ITEM_PAPER_CLICK";	// 试卷list 点击
        String STUDY_ITEM_PAPER_MORE_CLICK = "STUDY_ITEM_PAPER_MORE_CLICK";	// 试卷 更多点击
        String STUDY_ITEM_EXP_CLICK = "STUDY_ITEM_EXP_CLICK";	// 探究list点击
        String STUDY_ITEM_EXP_ALL_CLICK = "STUDY_ITEM_EXP_ALL_CLICK";	// 探究全部点击
        String STUDY_ITEM_GAME_CLICK = "STUDY_ITEM_GAME_CLICK";	// 游戏点击
        String STUDY_ITEM_EXERCISE_CLICK = "STUDY_ITEM_EXERCISE_CLICK";
        String STUDY_ITEM_WK_ALL_CLICK = "STUDY_ITEM_WK_ALL_CLICK";	// 微课全部点击


        String TEST_PAPER_DETAIL_SAVE_PROGRESS = "TEST_PAPER_DETAIL_SAVE_PROGRESS";  // 获取保留进度
        String TEST_PAPER_DETAIL_NOT_SAVE_PROGRESS = "TEST_PAPER_DETAIL_NOT_SAVE_PROGRESS";  // 不保留进度
        String TEST_PAPER_DETAIL_SUBMIT = "TEST_PAPER_DETAIL_SUBMIT";  // 提交答案

        String WORD_RECITE_CHANGE_LEVEL_CLICK = "WORD_RECITE_CHANGE_LEVEL_CLICK";  // 修改等级点击
        String WORD_RECITE_DOWNLOAD_WORD_BOOK = "WORD_RECITE_DOWNLOAD_WORD_BOOK";  // 下载词书
        String WORD_RECITE_TEST_WORD = "WORD_RECITE_TEST_WORD";  // 开始测词点击
        String WORD_RECITE_STATISTICS_CLICK = "WORD_RECITE_STATISTICS_CLICK";  // 统计页点击
        String WORD_RECITE_TEST_CLICK = "WORD_RECITE_TEST_CLICK";  // 背词记录中的测试按钮点击
        String WORD_RECITE_ALARM_CLICK = "WORD_RECITE_ALARM_CLICK";  // 闹钟点击
        String WORD_RECITE_RECORD_CLICK = "WORD_RECITE_RECORD_CLICK";  // 背词记录点击
        String WORD_RECITE_STAY_TIME = "WORD_RECITE_STAY_TIME";  // 篇章背词页面的留存时间
        String WORD_RECITE_START_RECITE_CLICK = "WORD_RECITE_START_RECITE_CLICK";  // 篇章背词开始背词点击
        String WORD_RECITE_SELECT_WORD_BOOK_CLICK = "WORD_RECITE_SELECT_WORD_BOOK_CLICK";  // 选择词书点击
        String WORD_RECITE_PLAN_RECITE_CLICK = "WORD_RECITE_PLAN_RECITE_CLICK";  // 计划背词背词点击
        String WORD_RECITE_PLAN_LEVEL_CLICK = "WORD_RECITE_PLAN_LEVEL_CLICK";  // 计划背词点击
        String WORD_RECITE_PLAN_RECITE_COMPLETE = "WORD_RECITE_PLAN_RECITE_COMPLETE";  // 计划背词每日任务完成
        String WORD_RECITE_EXERCISE_I_REMEMBER_CLICK = "WORD_RECITE_EXERCISE_I_REMEMBER_CLICK";  // 背词练习识记点击
        String WORD_RECITE_EXERCISE_NEXT_WORD_CLICK = "WORD_RECITE_EXERCISE_NEXT_WORD_CLICK";  // 背词练习下一个点击

        // 新tab引导
        String guideBuy_NewTabTest = "guideBuy_NewTabTest";
        String guideTeacher_NewTabTest = "guideTeacher_NewTabTest";
        String guideTry_NewTabTest = "guideTry_NewTabTest";
    }
}
