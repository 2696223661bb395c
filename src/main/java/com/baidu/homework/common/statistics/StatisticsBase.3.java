package com.baidu.homework.common.statistics;

/**
 * Holds only the nested STAT_EVENT constants and has no fields or methods of its own.
 */
public class StatisticsBase {

    /**
     * Names of the statistics events the app reports.
     */
    @Deprecated
    public interface STAT_EVENT {
        // 关闭
        String CHAT_MSG_CLOSE = "CHAT_MSG_CLOSE";
        // 打开
        String CHAT_MSG_OPEN = "CHAT_MSG_OPEN";
        // 即时通信关闭
        String CHAT_TASK_CLOSE = "CHAT_TASK_CLOSE";
        // 即时通信打开
        String CHAT_TASK_OPEN = "CHAT_TASK_OPEN";
        // 黑名单点击次数
        String CHAT_BLACK_CLICK = "CHAT_BLACK_CLICK";
        // 会话通知展示
        String CHAT_NOTIFY_SHOW = "CHAT_NOTIFY_SHOW";
        // 圈子
        String CIRCLE_ENTER = "CIRCLE_ENTER"; // 圈子入口点击
        /**
         * Each value in this interface is spelled exactly like its constant name. Java forbids two
         * fields with the same name, so following this pattern keeps every value distinct. A new
         * entry whose string differs from its name could end up sharing a value with another
         * event.
         */
        String CIRCLE_HOME_MORE_CLICK = "CIRCLE_HOME_MORE_CLICK";
        /**
         * Interface fields are implicitly public, static and final, and these are compile-time
         * constant strings. The compiler copies each value into every class that reads it, so a
         * changed value reaches only classes recompiled afterwards.
         */
        String CIRCLE_HOME_HOT_POST_CLICK = "CIRCLE_HOME_HOT_POST_CLICK";
        String CIRCLE_HOME_SCROLL_TOP_CLICK = "CIRCLE_HOME_SCROLL_TOP_CLICK";
        String CIRCLE_ALL_LIST_TAB_CLICK = "CIRCLE_ALL_LIST_TAB_CLICK";
        String CIRCLE_ALL_LIST_SCROLL_TOP_CLICK = "CIRCLE_ALL_LIST_SCROLL_TOP_CLICK";
        String CIRCLE_ALL_LIST_SWITCHER_IMAGE_CLICK = "CIRCLE_ALL_LIST_SWITCHER_IMAGE_CLICK";
        String CIRCLE_LIST_SUPPORT_CLICK = "CIRCLE_LIST_SUPPORT_CLICK";
        String CIRCLE_LIST_REPLY_CLICK = "CIRCLE_LIST_REPLY_CLICK";
        String CIRCLE_DETAIL_SUPPORT_CLICK = "CIRCLE_DETAIL_SUPPORT_CLICK";
        String CIRCLE_DETAIL_UNSUPPORT_CLICK = "CIRCLE_DETAIL_UNSUPPORT_CLICK";
        String CIRCLE_DETAIL_REPLY_CLICK = "CIRCLE_DETAIL_REPLY_CLICK";
        String CHATROOM_HOTWORD_CLICK = "CHATROOM_HOTWORD_CLICK";
        String CIRCLE_TOPIC_PAGE = "CIRCLE_TOPIC_PAGE";
        String CIRCLE_TOPIC_REPLY_SUCCESS = "CIRCLE_TOPIC_REPLY_SUCCESS";
        // 邀请成员点击
        String CLICK_CIRCLE_INVITE_BUTTON = "CLICK_CIRCLE_INVITE_BUTTON";
        /**
         * STAT_EVENT is marked deprecated, so every use of these constants, including new ones
         * added here, draws a deprecation warning at compile time.
         */
        String CIRCLE_CLOCK_CLICK_SUCCESS ="CIRCLE_CLOCK_CLICK_SUCCESS";
        String CIRCLE_MEMBER_ACCEPT_CLICK ="CIRCLE_MEMBER_ACCEPT_CLICK";
        String CIRCLE_MEMBER_SEND_CLICK ="CIRCLE_MEMBER_SEND_CLICK";
        String DELETE_FRIEND_IN_CHAT = "DELETE_FRIEND_IN_CHAT";
        // 关注点击
        String CLICK_CIRCLE_ATTENTION = "CLICK_CIRCLE_ATTENTION";
        // 取消关注点击
        String CLICK_CIRCLE_CANCLE_ATTENTION = "CLICK_CIRCLE_CANCLE_ATTENTION";
        String CIRCLE_MSG_ICON_CLICK = "CIRCLE_MSG_ICON_CLICK";
        String CIRCLE_MSG_OPEN = "CIRCLE_MSG_OPEN";
        String CIRCLE_MSG_CLOSE = "CIRCLE_MSG_CLOSE";
        // 圈子消息条目点击
        String CICLE_MESSAGE_ITEM_CLICK = "CICLE_MESSAGE_ITEM_CLICK";
        // 清空消息点击
        String CICLE_MESSAGE_CLEAR_CLICK = "CICLE_MESSAGE_CLEAR_CLICK";

        /**
         * The IN_ALL, IN_ALL_UP and IN_ALL_DOWN names are three separate strings, so each is a
         * separate event name.
         */
        String EXCELLENT_ITEM_CLICK = "EXCELLENT_ITEM_CLICK";
        String EXCELLENT_IN_ALL_CLICK = "EXCELLENT_IN_ALL_CLICK";
        String EXCELLENT_IN_ALL_UP_CLICK = "EXCELLENT_IN_ALL_UP_CLICK";
        String EXCELLENT_IN_ALL_DOWN_CLICK = "EXCELLENT_IN_ALL_DOWN_CLICK";

        // 作文修改区域的我要修改点击
        String EN_COMP_MODIFY_CLICK = "EN_COMP_MODIFY_CLICK";
        // 作文修改录音点击
        String EN_COMP_RECORD_CLICK = "EN_COMP_RECORD_CLICK";
        // 作文相机输入点击
        String EN_COMP_CAMERA_CLICK = "EN_COMP_CAMERA_CLICK";
        // 作文提交批改点击
        String EN_COMP_SUBMIT_MODIFY_CLICK = "EN_COMP_SUBMIT_MODIFY_CLICK";
        // 作文指导区域点击
        String EN_COMP_GUIDE_CLICK = "EN_COMP_GUIDE_CLICK";
        // 习题详情点击
        String EXERCISE_CLICK_DETAIL = "EXERCISE_CLICK_DETAIL";
        String EXERCISE_CLICK_FROM_STRENGTHEN_RESULT = "EXERCISE_CLICK_FROM_STRENGTHEN_RESULT";
        // 题库首页中banner点击.
        String EXERCISE_CLICK_BANNER = "EXERCISE_CLICK_BANNER";
        // 题库首页中切换年级的点击
        String EXERCISE_CLICK_CHANGE_GRADE = "EXERCISE_CLICK_CHANGE_GRADE";
        // 题库首页中切换科目的点击
        String EXERCISE_CLICK_CHANGE_SUBJECT = "EXERCISE_CLICK_CHANGE_SUBJECT";
        // banner显示次数.
        String EXERCISE_BANNER_SHOW = "EXERCISE_BANNER_SHOW";
        // 主界面banner点击次数.
        String EXERCISE_MAIN_BANNER_CLICK = "EXERCISE_MAIN_BANNER_CLICK";
        // 习题详情页停留时长
        String EXERCISE_DETAIL_STAY_TIME = "EXERCISE_DETAIL_STAY_TIME";
        /**
         * These names start with COLLECT_, not COMPOSITION_, so they do not group with the
         * composition events that follow.
         */
        String COLLECT_CLICK_MODIFY_COURSE = "COLLECT_CLICK_MODIFY_COURSE";
        String COLLECT_CLICK_CHANGE_COURSE = "COLLECT_CLICK_CHANGE_COURSE";
        String COLLECT_CLICK_DELETE_SUBJECT = "COLLECT_CLICK_DELETE_SUBJECT";

        // 作文收藏点击
        String COMPOSITION_COLLECT_CLICK = "COMPOSITION_COLLECT_CLICK";
        // 点击换一换按钮
        String COMPOSITION_CHANGE_CLICK = "COMPOSITION_CHANGE_CLICK";
        // 用户停留作文的时长
        String COMPOSITION_STAY_TIME = "COMPOSITION_STAY_TIME";
        // 增加标签点击
        String COMPOSITION_TAG_ADD = "COMPOSITION_TAG_ADD";
        // 删除标签点击
        String COMPOSITION_TAG_DEL = "COMPOSITION_TAG_DEL";

        // 进入作文详情页统计
        String COMPOSITION_DETAIL_ENTRY = "COMPOSITION_DETAIL_ENTRY";
        // 作文详情页失败
        String COMPOSITION_DETAIL_FAILURE = "COMPOSITION_DETAIL_FAILURE";
        // 进入作文首页统计
        String COMPOSITION_FIRST_PAGE = "COMPOSITION_FIRST_PAGE";
        /**
         * The Chinese and English variants below are separate strings, so each language is a
         * separate event name. Add a new pair with both prefixes to keep the set symmetric.
         */
        String COMPOSITION_SEARCH_CLICK = "COMPOSITION_SEARCH_CLICK";
        String CHINESE_COMPOSITION_SEARCH_BUTTON_CLICK = "CHINESE_COMPOSITION_SEARCH_BUTTON_CLICK"; //点击作文搜索按钮
        String ENGLISH_COMPOSITION_SEARCH_BUTTON_CLICK = "ENGLISH_COMPOSITION_SEARCH_BUTTON_CLICK";//点击英文作文搜索按钮
        String COMPOSITION_SELECTED = "COMPOSITION_SELECTED";
        String CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK = "CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK";//作文精选 点击查看全部
        String CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK = "CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK";//作文精选 点击文章
        String ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK = "ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK";//英文作文精选 点击查看全部
        String ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK = "ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK";//英文作文精选 点击文章
        String CHINESE_COMPOSITION_SUG_CLICK = "CHINESE_COMPOSITION_SUG_CLICK";//搜索SUG
        /**
         * This English entry has no trailing comment, unlike its Chinese counterpart above. Its
         * string still differs only in the language prefix.
         */
        String ENGLISH_COMPOSITION_SUG_CLICK = "ENGLISH_COMPOSITION_SUG_CLICK";
        String COMPOSITION_SEARCH_LIVE_LESSON_SHOW = "COMPOSITION_SEARCH_LIVE_LESSON_SHOW"; //作文搜索结果页视频课程模块展示
        String COMPOSITION_SEARCH_LIVE_LESSON_CLICK = "COMPOSITION_SEARCH_LIVE_LESSON_CLICK";//点击作文搜索结果页视频课程模块

        String CHINESE_COMPOSITION_HOT_MATTER_CLICK = "CHINESE_COMPOSITION_HOT_MATTER_CLICK";//点击热门作文
        /**
         * This English entry has no Chinese counterpart in this list.
         */
        String ENGLISH_COMPOSITION_CONSTANT_DROPPING_CLICK = "ENGLISH_COMPOSITION_CONSTANT_DROPPING_CLICK";
        String CHINESE_COMPOSITION_HOT_MATTER_CHECK_ALL_CLICK = "CHINESE_COMPOSITION_HOT_MATTER_CHECK_ALL_CLICK"; //点击热门作文 查看全部
        String CHINESE_COMPOSITION_HOT_SEARCH_CLICK = "CHINESE_COMPOSITION_HOT_SEARCH_CLICK";//作文搜索框热搜词
        String ENGLISH_COMPOSITION_HOT_SEARCH_CLICK = "ENGLISH_COMPOSITION_HOT_SEARCH_CLICK"; //英文作文搜索框热搜词
        String CHINESE_COMPOSITION_SEARCH_HISTORY_CLICK = "CHINESE_COMPOSITION_SEARCH_HISTORY_CLICK";//作文历史搜索词
        String ENGLISH_COMPOSITION_SEARCH_HISTORY_CLICK = "ENGLISH_COMPOSITION_SEARCH_HISTORY_CLICK";//英文作文历史搜索词
        String CHINESE_COMPOSITION_TAG_CLICK = "CHINESE_COMPOSITION_TAG_CLICK";//作文标签点击
        String ENGLISH_COMPOSITION_TAG_CLICK = "ENGLISH_COMPOSITION_TAG_CLICK";//英文作文标签点击
        String CHINESE_COMPOSITION_THE_COLLEGE_ENTRANCE_EXAMINATION_FULL_MARK_COMPOSITION_CLICK = "CHINESE_COMPOSITION_THE_COLLEGE_ENTRANCE_EXAMINATION_FULL_MARK_COMPOSITION_CLICK";//高考满分作文点击
        String CHINESE_COMPOSITION_UNIT_COMPOSITION_CLICK = "CHINESE_COMPOSITION_UNIT_COMPOSITION_CLICK";//单元作文点击
        String ENGLISH_COMPOSITION_WRITING_GUIDE_CLICK = "ENGLISH_COMPOSITION_WRITING_GUIDE_CLICK";//英文写作指导点击
        String ENGLISH_COMPOSITION_WRITING_GUIDE_SHOW = "ENGLISH_COMPOSITION_WRITING_GUIDE_SHOW";//英文写作指导展示
        String ENGLISH_COMPOSITION_WRITING_TEMPLATE = "ENGLISH_COMPOSITION_WRITING_TEMPLATE";//英文写作模板
        String COMPOSITION_OUTSIDE = "COMPOSITION_OUTSIDE";

        /**
         * This uses the EN_COMP_ prefix of the essay-editing events above, not the
         * ENGLISH_COMPOSITION_ prefix, so it groups apart from the English composition names.
         */
        String EN_COMP_ENTRY_DETAIL = "EN_COMP_ENTRY_DETAIL";
        String COLLECT_BOOK_STAY_TIME = "COLLECT_BOOK_STAY_TIME";

        String EAVESDROP_LIST_PACKAGE_CLICK = "EAVESDROP_LIST_PACKAGE_CLICK";

        // 题库点击切换年级
        String CLICK_SWITCH_GRADE = "CLICK_SWITCH_GRADE" ;
        /**
         * QB2 and QB1 appear in the string exactly as in the constant name.
         */
        String CLICK_QB2_GOTO_QB1_BUTTON = "CLICK_QB2_GOTO_QB1_BUTTON";

        String CLASSICAL_HELPER_ENTRANCE = "CLASSICAL_HELPER_ENTRANCE";
        /**
         * Every desktop-folder entry shares the DESKTOP_FOLDER_ prefix, which groups them by name.
         */
        String DESKTOP_FOLDER_CALC_CLICK = "DESKTOP_FOLDER_CALC_CLICK";
        String DESKTOP_FOLDER_COMPOSITION_CN_CLICK = "DESKTOP_FOLDER_COMPOSITION_CN_CLICK";
        String DESKTOP_FOLDER_COMPOSITION_EN_CLICK = "DESKTOP_FOLDER_COMPOSITION_EN_CLICK";
        // 从桌面进入背单词点击
        String DESKTOP_FOLDER_RECITE_WORD = "DESKTOP_FOLDER_RECITE_WORD";
        String DESKTOP_FOLDER_START = "DESKTOP_FOLDER_START";
        String DESKTOP_FOLDER_UNIT_CLICK = "DESKTOP_FOLDER_UNIT_CLICK";
        String DESKTOP_FOLDER_CLASSICAL_HERPER_ENTRANCE = "DESKTOP_FOLDER_CLASSICAL_HERPER_ENTRANCE";
        String DESKTOP_FOLDER_WORD_SELECT = "DESKTOP_FOLDER_WORD_SELECT";

        String CHOOSE_SCHOOL_GPS = "CHOOSE_SCHOOL_GPS";
        String CHOOSE_SCHOOL_PROV = "CHOOSE_SCHOOL_PROV";
        String CHOOSE_SCHOOL_BUTTON_CLICK = "CHOOSE_SCHOOL_BUTTON_CLICK";

        /**
         * Unlike most entries, these classical-Chinese constants have no space before the equals
         * sign. The value is unaffected.
         */
        String CLASSICAL_SELECT_ONE_ITEM= "CLASSICAL_SELECT_ONE_ITEM";
        String CLASSICAL_CHINESE_EXERCISE_CLICK= "CLASSICAL_CHINESE_EXERCISE_CLICK";
        String CLASSICAL_CHINESE_RECITE_CLICK= "CLASSICAL_CHINESE_RECITE_CLICK";
        String CLASSICAL_CHINESE_STUDY_CLICK= "CLASSICAL_CHINESE_STUDY_CLICK";
        String CLASSICAL_CHINESE_REVISEGRADE_CLICK= "CLASSICAL_CHINESE_REVISEGRADE_CLICK";
        /**
         * 使用时长
         */
        String CLASSICAL_CHINESE_TOTAL_USE_TIME= "CLASSICAL_CHINESE_TOTAL_USE_TIME";
        /**
         * The three USE_TIME names cover the same study, exercise and recite areas as the three
         * CLICK names above, but they are separate strings from the TOTAL_USE_TIME name.
         */
        String CLASSICAL_CHINESE_USE_TIME_STUDY= "CLASSICAL_CHINESE_USE_TIME_STUDY";
        String CLASSICAL_CHINESE_USE_TIME_EXERCISE= "CLASSICAL_CHINESE_USE_TIME_EXERCISE";
        String CLASSICAL_CHINESE_USE_TIME_RECITE= "CLASSICAL_CHINESE_USE_TIME_RECITE";
        String CLASSICAL_CURRENT_MATERIAL_CLICK = "CLASSICAL_CURRENT_MATERIAL_CLICK";
        String CLASSICAL_DETAILS_FUNCTION_WORD_TEST_CENTRE = "CLASSICAL_DETAILS_FUNCTION_WORD_TEST_CENTRE";
        String CLASSICAL_DETAILS_NATIONAL_WORD_TEST_CENTRE = "CLASSICAL_DETAILS_NATIONAL_WORD_TEST_CENTRE";
        String CLASSICAL_DETAILS_SENTENCE_TEST_CENTRE = "CLASSICAL_DETAILS_SENTENCE_TEST_CENTRE";
        String CLASSICAL_DETAILS_TRANSLATION_TEST_CENTRE = "CLASSICAL_DETAILS_TRANSLATION_TEST_CENTRE";
        String CLASSICAL_SEARCH_CANCEL_CLICK = "CLASSICAL_SEARCH_CANCEL_CLICK";
        String CLASSICAL_SEARCH_CONTENT_ITEM_CLICK = "CLASSICAL_SEARCH_CONTENT_ITEM_CLICK";
        String CLASSICAL_SEARCH_INPUT_CLICK = "CLASSICAL_SEARCH_INPUT_CLICK";

        /**
         * CORRECT_TIME is separate from the two CORRECT_ names below. Sharing a prefix does not
         * make them one event.
         */
        String CORRECT_TIME = "CORRECT_TIME";


        String CORRECT_TO_HTTP = "CORRECT_TO_HTTP";
        String CORRECT_HTTPDNS = "CORRECT_HTTPDNS";
        //广告曝光
        String BRAND_AD_SHOW = "BRAND_AD_SHOW";
        /**
         * The four splash-check names are distinct strings. The NO_TIMEOUT variant is a separate
         * event name from CHECK_SPLASH_FROM_INIT.
         */
        String CHECK_SPLASH_P1 = "CHECK_SPLASH_P1";
        String CHECK_SPLASH_P2 = "CHECK_SPLASH_P2";
        String CHECK_SPLASH_FROM_INIT = "CHECK_SPLASH_FROM_INIT";
        String CHECK_SPLASH_FROM_INIT_NO_TIMEOUT = "CHECK_SPLASH_FROM_INIT_NO_TIMEOUT";
        String BIND_DOWNLOAD_SUCCESS = "BIND_DOWNLOAD_SUCCESS";
        String BIND_PHONE_PAGE_CONFIRM_CLICK = "BIND_PHONE_PAGE_CONFIRM_CLICK";
        String BIND_PHONE_PAGE_SHOW = "BIND_PHONE_PAGE_SHOW";
        String AUTO_ANSWER_SHARE_CLICK = "AUTO_ANSWER_SHARE_CLICK";
        String AUTO_ANSWER_ASK_ANOTHER = "AUTO_ANSWER_ASK_ANOTHER";
        String AUTOASK_FROM_VACATION = "AUTOASK_FROM_VACATION";

        //点击快速拍照
        String CAMERA_CLICK_TAKE_PICTURE = "CAMERA_CLICK_TAKE_PICTURE";
        //点击返回
        String CAMERA_CLICK_CANCLE = "CAMERA_CLICK_CANCLE";
        //点击闪光灯
        String CAMERA_CLICK_FLASH = "CAMERA_CLICK_FLASH";
        //camera开启失败
        String CAMERA_OPEN_FAIL = "CAMERA_OPEN_FAIL";
        //快速拍照界面初始化完成
        String CAMERA_PREVIEW_READY = "CAMERA_PREVIEW_READY";
        //camera自动对焦失败
        String CAMERA_AUTO_FOCUS_FAILED = "CAMERA_AUTO_FOCUS_FAILED";
        //camera自动对焦出错
        String CMMERA_AUTO_FOCUS_ERROR = "CMMERA_AUTO_FOCUS_ERROR";
        //camera手动对焦失败
        String CAMERA_MANUL_FOCUS_FAILED = "CAMERA_MANUL_FOCUS_FAILED";
        //拍照结束
        String CAMERA_BACK = "CAMERA_BACK";
        //点击相册
        String CAMERA_CLICK_GALLERY = "CAMERA_CLICK_GALLERY";
        //相册选中图片
        String CAMERA_GALLERY_PICKED = "CAMERA_GALLERY_PICKED";
        //取消相册
        String CAMERA_GALLERY_CANCEL = "CAMERA_GALLERY_CANCEL";
        //设备不支持聚焦
        String CAMERA_NOT_SUPPORT_AUTO_FOCUS = "CAMERA_NOT_SUPPORT_AUTO_FOCUS";
        //设备无存储
        String CAMERA_NO_SD = "CAMERA_NO_SD";
        //设备无相册
        String CAMERA_NO_GALLERY = "CAMERA_NO_GALLERY";
        //系统拍照唤起
        String CAMERA_SYS_CREATE = "CAMERA_SYS_CREATE";
        //系统拍照取消
        String CAMERA_SYS_CANCEL = "CAMERA_SYS_CANCEL";
        //系统拍照失败
        String CAMERA_SYS_FAIL = "CAMERA_SYS_FAIL";
        //系统拍照成功
        String CAMERA_SYS_TAKE = "CAMERA_SYS_TAKE";

        //点击扫一扫按钮
        String CAMERA_SCAN_CODE_CLICK = "CAMERA_SCAN_CODE_CLICK";
        //快速拍照启动
        String CAMERA_ACTIVITY_CREATE = "CAMERA_ACTIVITY_CREATE";
        //拍照失败
        String CAMERA_TAKING_PICTURE_FAIL = "CAMERA_TAKING_PICTURE_FAIL";
        //摄像头设备信息
        String CAMERA_DEVICE_INFO = "CAMERA_DEVICE_INFO";
        //闪光灯提示
        String CAMERA_FLASH_TIP = "CAMERA_FLASH_TIP";
        //拍照时长
        String CAMERA_TAKING_TIME = "CAMERA_TAKING_TIME";

        /**
         * A single name with no neighbouring events of the same prefix.
         */
        String CARD_MESSAGE_CLICK = "CARD_MESSAGE_CLICK";

        String CARD_SHARE_RESULT_CLICK = "CARD_SHARE_RESULT_CLICK";

        /**
         * Both check-fail names share the CHECK_FAIL_ prefix. The space before the semicolon on
         * the second has no effect on its value.
         */
        String CHECK_FAIL_SERVICEID = "CHECK_FAIL_SERVICEID";
        String CHECK_FAIL_GO_ON = "CHECK_FAIL_GO_ON" ;

        String DATABASE = "DATABASE";
        String DIAGNOSE_CLICK = "DIAGNOSE_CLICK";
        String DNS_RESULT = "DNS_RESULT";
        // 缓存命中率
        String DISK_CACHE_PCT = "DISK_CACHE_PCT";
        /**
         * Three separate evaluate names. FROM_MORE is the only one without FIRST_ in it.
         */
        String EVALUATE_FIRST_SHOW_ALL = "EVALUATE_FIRST_SHOW_ALL";
        String EVALUATE_SHOW_FROM_MORE = "EVALUATE_SHOW_FROM_MORE";
        String EVALUATE_FIRST_SHOW_DETAIL = "EVALUATE_FIRST_SHOW_DETAIL";

        // 启动
        String BOOT = "BOOT" ;

        // 更新
        String AT_UPDATE = "AT_UPDATE" ;
        /**
         * This shares the AT_UPDATE prefix but is its own string, so it is a separate event name
         * from AT_UPDATE.
         */
        String AT_UPDATE_DOWN = "AT_UPDATE_DOWN" ;
        String AT_UPLOAD_IMG_EXCEPTION = "AT_UPLOAD_IMG_EXCEPTION";

        String AT_UN_FOLLOW_DIALOG_SHOW = "AT_UN_FOLLOW_DIALOG_SHOW";
        String AT_UN_FOLLOW_BTN_CLICK= "AT_UN_FOLLOW_BTN_CLICK";
        String AT_TUTOR_SINGLE_IMAGE_DIALOG_SHOW = "AT_TUTOR_SINGLE_IMAGE_DIALOG_SHOW";

        // 录音权限检查
        String CHECK_SOUND_PERMISSION = "CHECK_SOUND_PERMISSION";
        /**
         * The four outcome names below are separate from CHECK_SOUND_PERMISSION itself, so each
         * outcome is its own event name.
         */
        String CHECK_SOUND_PERMISSION_EXCEPTION = "CHECK_SOUND_PERMISSION_EXCEPTION";
        String CHECK_SOUND_PERMISSION_EXIT = "CHECK_SOUND_PERMISSION_EXIT";
        String CHECK_SOUND_PERMISSION_FAIL = "CHECK_SOUND_PERMISSION_FAIL";
        String CHECK_SOUND_PERMISSION_SUCCESS = "CHECK_SOUND_PERMISSION_SUCCESS";

        String COUPON_CLICK_TO_LIVETAB = "COUPON_CLICK_TO_LIVETAB";
        String CYCLE_HOME_BANNER_SHOW = "CYCLE_HOME_BANNER_SHOW";

        /**
         * The DECORATION_ names group by prefix. The spelling inside each string is exactly what
         * is stored, and it matches its constant name.
         */
        String DECORATION_BANNER_SHOW = "DECORATION_BANNER_SHOW";
        String DECORATION_EXCNAHGE_CLICK = "DECORATION_EXCNAHGE_CLICK";
        String DECORATION_TAB_DECORATION_CLICK = "DECORATION_TAB_DECORATION_CLICK";
        String DECORATION_TAB_SKIN_CLICK = "DECORATION_TAB_SKIN_CLICK";

        /**
         * Both names share the DECRYPT_ prefix but are independent strings.
         */
        String DECRYPT_HTML_FAIL = "DECRYPT_HTML_FAIL";
        String DECRYPT_PICASK_SEARCH = "DECRYPT_PICASK_SEARCH";

        /**
         * DOWNLOAD, like BOOT and DATABASE, is a bare word with no area prefix, so a search by
         * prefix will not turn it up.
         */
        String DOWNLOAD = "DOWNLOAD";
    }
}
