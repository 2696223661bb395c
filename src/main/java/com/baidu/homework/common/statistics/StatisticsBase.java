/*
 * Static facade that sends analytics events through the EventTracker singleton and its helpers,
 * alongside a catalogue of event-id and tag string constants. Setup goes through init, which in QA
 * or debug builds refuses to start before privacy setup, then starts EventTracker, ZybTracker and
 * CommonStatistics in that order. Reporting overloads form stat, click, generic, hit and front-end
 * families. Variadic ones vet their key/value array with checkParam, and any overload taking a
 * sampling int drops the event unless SamplingChecker.isSampled passes. Sampled overloads and the
 * stat family append the NStatType marker pair; the other deprecated overloads forward their
 * arguments unchanged.
 */
package com.baidu.homework.common.statistics;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.homework.base.InitApplication;
import com.baidu.homework.base.StatisticsProxyImpl;
import com.syronix.nlog.api.IStatistics;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.nlog.core.Constants;
import com.dradenor.privacy.ContextHolder;

import app.launcher.DeepLinkLauncher;
import app.base.nlog.report.DualReportManager;
import app.base.nlog.report.UploadDispatcher;
import tracking.core.EventTracker;
import lib.common.stat.util.SamplingChecker;

import java.util.List;

public class StatisticsBase {
    /**
     * volatile makes a write from one thread visible to later reads on other threads without
     * locking, but a compound step such as check-then-set is still not atomic. It starts as an
     * empty string rather than null, so readers see null only if someone assigns it. It is not
     * final, so unlike mStatTypeValue it is not a compile-time constant even though its
     * initialiser is a literal.
     */
    public static volatile String mName = "";
    /**
     * Blank final, so the static block below must assign it exactly once. Because it is not set by
     * a constant expression it is read at run time, unlike mStatTypeValue. Before assigning, the
     * block reads EventTracker.instance, which forces EventTracker's class initialisation the
     * first time StatisticsBase is initialised, that is, on the first call to any method here.
     * Reading a STAT_EVENT constant does not trigger this, because those are inlined and belong to
     * a separate nested type.
     */
    private static final String mStatTypeKey;

    static {
        // 提前加载 EventTracker
        EventTracker tracker = EventTracker.instance;
        //用来区分event 还是 statEvent, event-分析 statEvent-hitlog
        mStatTypeKey = "NStatType";
    }

    /**
     * Value half of the marker pair that goes with mStatTypeKey; every place in this class that
     * sends the key puts this value directly after it. As a final String initialised from a
     * literal it is a compile-time constant variable, so it is set before mName and the static
     * block run, and javac inlines it at each use.
     */
    private static final String mStatTypeValue = "1";

    @Deprecated
    public interface STAT_EVENT {
        // APP自用,APP点击监控
        public static final String APPS = "APPS";
        /**
         * Each value spells out its own identifier. These are compile-time constants, so javac
         * copies the literal into every class that references them. A changed value reaches other
         * modules only after they are recompiled, while renaming the identifier with a refactoring
         * tool leaves the sent string unchanged.
         */
        public static final String ACTIVITY_CREATE = "ACTIVITY_CREATE";
        /**
         * Values are string literals and are therefore interned: == between this constant and
         * another literal with the same text is true within the JVM. Ids built at run time, for
         * example by concatenation, need equals.
         */
        public static final String ANTISPAM_ERROR = "ANTISPAM_ERROR";
        public static final String ANSWER_CLIENT_ERROR = "ANSWER_CLIENT_ERROR";
        public static final String ANSWER_ARTICLE_ERROR = "ANSWER_ARTICLE_ERROR";
        public static final String ANSWER_TAB_ANSWER_MSG = "ANSWER_TAB_ANSWER_MSG";
        public static final String ANSWER_TAB_MSG_NOTES = "ANSWER_TAB_MSG_NOTES";
        //1. 点击 ”加赞“按钮
        public static final String ADD_REWARD_CLICK = "ADD_REWARD_CLICK";
        //2.分享提问录音文章
        public static final String ARTICLE_DETAIL_SHARE = "ARTICLE_DETAIL_SHARE";
        //5. 点击”讨论“按钮
        public static final String ARTICLE_DETAIL_CIRCLE_CLICK = "ARTICLE_DETAIL_CIRCLE_CLICK";
        //6. 点击相关文章
        public static final String ARTICLE_DETAIL_RECOMMEND_CLICK = "ARTICLE_DETAIL_RECOMMEND_CLICK";


        /**
         * Nothing in this class checks that an eventId comes from this interface. The reporting
         * methods accept any string, including undeclared or misspelled ones, so declaring ids
         * here and referencing them by name is the only guard against typos at call sites.
         */
        public static final String ALL_CIRCLE_FEATURES_LIST_ITEM_CIRCLE_CLICK = "ALL_CIRCLE_FEATURES_LIST_ITEM_CIRCLE_CLICK";
        public static final String ALL_CIRCLE_FEATURES_LIST_ITEM_CLICK = "ALL_CIRCLE_FEATURES_LIST_ITEM_CLICK";
        public static final String ALL_CIRCLE_LIST_UN_ATTENTION_CLICK = "ALL_CIRCLE_LIST_UN_ATTENTION_CLICK";
        public static final String ASKTEACHER_COUPON_EXCHANGE_SHOW = "ASKTEACHER_COUPON_EXCHANGE_SHOW";
        public static final String ASKTEACHER_MORE_COUPON_ENTRY = "ASKTEACHER_MORE_COUPON_ENTRY";

        //问老师连线
        public static final String AT_BINDPHONE_PAYSUCCESS_SHOW = "AT_BINDPHONE_PAYSUCCESS_SHOW";
        /**
         * Entries often come as _SHOW and _CLICK pairs for one element. They are separate ids, so
         * reporting both an exposure and a tap takes two calls, one per id.
         */
        public static final String AT_BINDPHONE_PAYSUCCESS_CLICK = "AT_BINDPHONE_PAYSUCCESS_CLICK";
        public static final String AT_ENTRY_ASK_CLICK = "AT_ENTRY_ASK_CLICK";
        /**
         * Mixed-case suffixes such as _NewTabTest are kept verbatim in the value. String
         * comparison in Java is case-sensitive, so a hand-typed id that differs only in case is a
         * different string.
         */
        public static final String AT_ENTRY_CallTeacher_Click_NewTabTest = "AT_ENTRY_CallTeacher_Click_NewTabTest";
        public static final String AT_ENTRY_BUY_Click_NewTabTest = "AT_ENTRY_BUY_Click_NewTabTest";
        public static final String AT_COUPON_LIST_SHOW = "AT_COUPON_LIST_SHOW";
        public static final String AT_COUPON_DAYI_CLICK = "AT_COUPON_DAYI_CLICK";
        public static final String AT_CREATE_ASKTEACHER = "AT_CREATE_ASKTEACHER";
        public static final String AT_ENTER_ASKTEACHER = "AT_ENTER_ASKTEACHER";
        public static final String AT_EMOJI_BTN_CLICK = "AT_EMOJI_BTN_CLICK";
        public static final String AT_EMOJI_SEND_DETAIL = "AT_EMOJI_SEND_DETAIL";
        public static final String AT_END_ASKTEACHER = "AT_END_ASKTEACHER";
        public static final String AT_END_CHAT_CLICK = "AT_END_CHAT_CLICK";
        public static final String AT_END_IN_READING = "AT_END_IN_READING";
        public static final String AT_END_IN_TEACHING = "AT_END_IN_TEACHING";
        public static final String AT_ENTER_EVALUATION = "AT_ENTER_EVALUATION";
        public static final String AT_ENTER_READING = "AT_ENTER_READING";
        public static final String AT_DAIL_TIME = "AT_DAIL_TIME";
        public static final String AT_CALL_TEACHER_READY = "AT_CALL_TEACHER_READY";
        public static final String AT_ASK_CLICK = "AT_ASK_CLICK";
        public static final String AT_ASK_CLICK_USER_TYPE = "AT_ASK_CLICK_USER_TYPE";
        public static final String AT_CONNECT_TEACHER_CLICK = "AT_CONNECT_TEACHER_CLICK";

        // 问老师连线Agora sdk
        public static final String AT_AGORA_ENTER_ROOM_FAIL = "AT_AGORA_ENTER_ROOM_FAIL"; //sdk加入房间失败
        /**
         * These constants can serve as case labels in a switch over a String because they are
         * constant expressions. Duplicate text between two of them is a compile error only inside
         * such a switch, never here.
         */
        public static final String AT_ENTER_FUDAO_END = "AT_ENTER_FUDAO_END";
        public static final String AT_END_BOOK_CARD_SHOW = "AT_END_BOOK_CARD_SHOW"; // 书籍卡片展示
        public static final String AT_ENTER_RENEWAL = "AT_ENTER_RENEWAL";
        public static final String AT_CHAT_TEACHER_DETAIL_CLICK = "AT_CHAT_TEACHER_DETAIL_CLICK";

        /**
         * Two constants may hold the same text without any compile error, because uniqueness is
         * not enforced here. Only the string is passed on by the reporting methods, so two ids
         * with equal text would be indistinguishable once sent.
         */
        public static final String AT_BOOK_TEACHER_LIST_ENTRY = "AT_BOOK_TEACHER_LIST_ENTRY";
        public static final String AT_BOOK_TEACHER_LIST_FOLLOW_CLICK = "AT_BOOK_TEACHER_LIST_FOLLOW_CLICK";
        public static final String AT_BOOK_TEACHER_LIST_CHAT_CLICK = "AT_BOOK_TEACHER_LIST_CHAT_CLICK";
        public static final String AT_BOOK_TEACHER_LIST_BOOK_CLICK = "AT_BOOK_TEACHER_LIST_BOOK_CLICK";

        /**
         * Ids that name a time or a completion carry no number themselves. A measured value has to
         * travel as a params value or tag string, because the reporting methods take only an
         * eventId, enums, strings and a sampling int, and that int only gates sending.
         */
        public static final String ARTICLE_HOT_PUSH_CLICK = "ARTICLE_HOT_PUSH_CLICK";
        public static final String ANDROID_VIDEO_PLAY_LINK_CLICK = "ANDROID_VIDEO_PLAY_LINK_CLICK";
        public static final String ANDROID_VIDEO_PLAY_COMPLETE = "ANDROID_VIDEO_PLAY_COMPLETE";
        public static final String ANDROID_VIDEO_PLAY_TIME = "ANDROID_VIDEO_PLAY_TIME";
        public static final String ANDROID_VIDEO_PLAY_CREATE = "ANDROID_VIDEO_PLAY_CREATE";
        public static final String ANDROID_VIDEO_PLAY_ANALYSE = "ANDROID_VIDEO_PLAY_ANALYSE";
        public static final String ASK_RECORD_EAVESDROP_CLICK = "ASK_RECORD_EAVESDROP_CLICK";
        public static final String ASK_RECORD_EAVESDROP_SHOW = "ASK_RECORD_EAVESDROP_SHOW";

        // 约老师上课
        public static final String AT_BOOK_PAGE_CREATE = "AT_BOOK_PAGE_CREATE";
        public static final String AT_BOOK_MESSAGE_CLICK = "AT_BOOK_MESSAGE_CLICK";
        public static final String AT_BOOK_TEACHER_SUBMIT_CLICK = "AT_BOOK_TEACHER_SUBMIT_CLICK";
        public static final String AT_BOOK_TEACHER_SUCCESS = "AT_BOOK_TEACHER_SUCCESS";
        public static final String AT_BOOK_TEACHER_LECTURE_CLICK = "AT_BOOK_TEACHER_LECTURE_CLICK";
        public static final String AT_BOOK_TEACHER_CLASS_CLICK = "AT_BOOK_TEACHER_CLASS_CLICK";
        public static final String AT_BOOK_NO_TIME_DIALOG_SHOW = "AT_BOOK_NO_TIME_DIALOG_SHOW";
        public static final String AT_BOOK_CLASS_LIST_SHOW = "AT_BOOK_CLASS_LIST_SHOW";
        public static final String AT_BOOK_CLASS_EXPIRED_SHOW = "AT_BOOK_CLASS_EXPIRED_SHOW";
        public static final String AT_BOOK_CLASS_UNEXPIRE_SHOW = "AT_BOOK_CLASS_UNEXPIRE_SHOW";

        /**
         * Digits inside an identifier, as in 1V1, are legal because the name starts with letters.
         * A Java identifier may contain digits but may not begin with one, so a new id that starts
         * with a number needs a letter prefix.
         */
        public static final String AT_1V1_ENTRY_CLICK = "AT_1V1_ENTRY_CLICK";
        public static final String AT_BOOK_CLASS_REMINDER_CLICK = "AT_BOOK_CLASS_REMINDER_CLICK";
        public static final String AT_1V1_CONSULT_ALERT_SHOW = "AT_1V1_CONSULT_ALERT_SHOW";
        public static final String AT_1V1_CONSULT_ALERT_CALL_CLICK = "AT_1V1_CONSULT_ALERT_CALL_CLICK";
        public static final String AT_BOOK_CLASS_REMINDER_SHOW = "AT_BOOK_CLASS_REMINDER_SHOW";
        public static final String AT_ACHIEVEMENT_ADDTEACHER_CLICK = "AT_ACHIEVEMENT_ADDTEACHER_CLICK";
        public static final String AT_ACHIEVEMENT_ADDTEACHER_SHOW = "AT_ACHIEVEMENT_ADDTEACHER_SHOW";
        public static final String AT_ACHIEVEMENT_LIST_CLICK = "AT_ACHIEVEMENT_LIST_CLICK";
        public static final String AT_1V1_ENTRY_SHOW = "AT_1V1_ENTRY_SHOW";
        public static final String AT_1V1_COURSE_PLAY_VIDEO_CLICK = "AT_1V1_COURSE_PLAY_VIDEO_CLICK";
        // 课程备课
        public static final String AT_CALENDAR_SERIES_TIP_CLICK = "AT_CALENDAR_SERIES_TIP_CLICK";
        public static final String AT_CALENDAR_SERIES_TIP_SHOW = "AT_CALENDAR_SERIES_TIP_SHOW";
        public static final String AT_CALENDAR_CHANGE_SERIESCOURSE_CLICK = "AT_CALENDAR_CHANGE_SERIESCOURSE_CLICK";
        public static final String AT_BOOK_CLASS_LIST_CALENDAR_CLICK = "AT_BOOK_CLASS_LIST_CALENDAR_CLICK";
        public static final String AT_CLASS_LIST_LEARN_REPORT_CLICK = "AT_CLASS_LIST_LEARN_REPORT_CLICK";
        public static final String AT_CLASS_LIST_DETAIL_CLICK = "AT_CLASS_LIST_DETAIL_CLICK";

        // 文章列表页banner
        public static final String ARTICLE_LIST_BANNER_SHOW = "ARTICLE_LIST_BANNER_SHOW";
        // 文章列表页分享
        public static final String ARTICLE_LIST_SHARE = "ARTICLE_LIST_SHARE";
        // 文章详情页banner
        public static final String ARTICLE_BANNER_SHOW = "ARTICLE_BANNER_SHOW";

        // 问答记录页拍照查题tag编辑
        public static final String ASK_HISTORY_TAG_EDIT = "ASK_HISTORY_TAG_EDIT";
        // 拍照查题搜索过滤
        public static final String ASK_HISTORY_FILTER_CLICK = "ASK_HISTORY_FILTER_CLICK";
        // 拍照查题同步历史题目天数
        public static final String ASK_HISTORY_SYNC_DAYS = "ASK_HISTORY_SYNC_DAYS";
        // 拍照查题提交同步历史题目
        public static final String ASK_HISTORY_SYNC_CLICK = "ASK_HISTORY_SYNC_CLICK";
        // 拍照查题中途退出同步历史题目
        public static final String ASK_HISTORY_ALERT_SHOW = "ASK_HISTORY_ALERT_SHOW";

        /**
         * Declaration order carries no meaning. Entries can be moved, grouped or sorted without
         * any effect on behaviour or on the values sent.
         */
        public static final String APP_URL_PUSH_SHOW = "APP_URL_PUSH_SHOW";
        public static final String APP_URL_PUSH_CLICK = "APP_URL_PUSH_CLICK";
        public static final String APPLINK_TO_CAMERA = "APPLINK_TO_CAMERA";
        public static final String APPLINK_LEAVE = "APPLINK_LEAVE";

        /**
         * Nothing ties an id to one reporting family. The same constant may go through a stat,
         * click, generic, hit or front-end overload, and the call site decides which one.
         */
        public static final String ASK_TOOLS_OPEN = "ASK_TOOLS_OPEN";
        public static final String ASK_TOOLS_DRAG_OPEN = "ASK_TOOLS_DRAG_OPEN";
        public static final String ASK_TOOLS_TAB_OPEN = "ASK_TOOLS_TAB_OPEN";
        public static final String ASK_TOOLS_TAB_CLOSE = "ASK_TOOLS_TAB_CLOSE";
        public static final String ASK_TOOLS_CLASSICAL_CLICK = "ASK_TOOLS_CLASSICAL_CLICK";
        public static final String ASK_TOOLS_POINT_READ_CLICK = "ASK_TOOLS_POINT_READ_CLICK";
        public static final String ASK_TOOLS_UNIT_TRANSLATION_CLICK = "ASK_TOOLS_UNIT_TRANSLATION_CLICK";
        public static final String ASK_TOOLS_CALCULATOR_CLICK = "ASK_TOOLS_CALCULATOR_CLICK";
        public static final String ASK_TOOLS_CHINESE_COMPOSITION_CLICK = "ASK_TOOLS_CHINESE_COMPOSITION_CLICK";
        public static final String ASK_TOOLS_ENGLISH_COMPOSITION_CLICK = "ASK_TOOLS_ENGLISH_COMPOSITION_CLICK";
        public static final String ASK_TOOLS_WORD_QUERY_CLICK = "ASK_TOOLS_WORD_QUERY_CLICK";
        public static final String ASK_TOOLS_WORD_RECITE_CLICK = "ASK_TOOLS_WORD_RECITE_CLICK";
        public static final String ASK_SKIN_AD_BANNER_SHOW = "ASK_SKIN_AD_BANNER_SHOW";
        public static final String ASK_TEXT_AD_BANNER_SHOW = "ASK_TEXT_AD_BANNER_SHOW";
        public static final String ASK_TEXT_AD_BANGBANG_BANNER_SHOW = "ASK_TEXT_AD_BANGBANG_BANNER_SHOW";
        /**
         * Adding an id means declaring a new String with its value. This class has no registration
         * step, and the reporting methods accept the new id right away.
         */
        public static final String AT_FEEDBACK_IN_ORDERDETAIL = "AT_FEEDBACK_IN_ORDERDETAIL";
        public static final String AT_RECORD_LEARN_REPORT = "AT_RECORD_LEARN_REPORT";

        public static final String AT_FEEDBACK_IN_EVALUATION = "AT_FEEDBACK_IN_EVALUATION";
        public static final String AT_IMAGE_IN_ORDERDETAIL = "AT_IMAGE_IN_ORDERDETAIL";
        public static final String AT_FUDAO_CALL_EXECUTE = "AT_FUDAO_CALL_EXECUTE";
        public static final String AT_PAY_SUCCEED = "AT_PAY_SUCCEED";
        public static final String AT_PAY_FAIL = "AT_PAY_FAIL";
        public static final String AT_PAY_CANCEL = "AT_PAY_CANCEL";
        public static final String AT_PAY_NO_PARAM = "AT_PAY_NO_PARAM";
        public static final String AT_PAY_OTHER_ERROR = "AT_PAY_OTHER_ERROR";
        public static final String AT_PAY_WX_NOT_SUPPORT = "AT_PAY_WX_NOT_SUPPORT";
        public static final String AT_PAY_WX_NOT_INSTALL = "AT_PAY_WX_NOT_INSTALL";
        public static final String AT_PAY_QQ_NOT_INSTALL = "AT_PAY_QQ_NOT_INSTALL";
        public static final String AT_PAY_PAY_CLICK = "AT_PAY_PAY_CLICK";
        public static final String AT_PAY_CMB_TEXT_SHOW = "AT_PAY_CMB_TEXT_SHOW";
        public static final String AT_PAY_SHOW = "AT_PAY_SHOW";
        public static final String AT_PAY_CLICK = "AT_PAY_CLICK";
        public static final String AT_RESERVE_SERIES_TIP_SHOW = "AT_RESERVE_SERIES_TIP_SHOW";
        public static final String AT_RESERVE_SERIES_TIP_CLICK = "AT_RESERVE_SERIES_TIP_CLICK";
        public static final String AT_RENEWALS_PAY_SUCCESS = "AT_RENEWALS_PAY_SUCCESS";
        public static final String AT_PACK_LIST_BUY_CLICK = "AT_PACK_LIST_BUY_CLICK";
        public static final String AT_PARENT_PAY_FINISH_CLICK = "AT_PARENT_PAY_FINISH_CLICK";
        public static final String AT_PAY_SUCCESS_BTN_STATUS = "AT_PAY_SUCCESS_BTN_STATUS";
        public static final String AT_IAP_PAY_CHARGEBUTTON_CLICK = "AT_IAP_PAY_CHARGEBUTTON_CLICK";
        public static final String AT_PAY_SUCCESS_PIC_CLICK = "AT_PAY_SUCCESS_PIC_CLICK";
        public static final String AT_PAY_SUCCESS_PIC_SHOW = "AT_PAY_SUCCESS_PIC_SHOW";
        public static final String AT_PAY_SUCCESS_INTRO_CLICK = "AT_PAY_SUCCESS_INTRO_CLICK";
        public static final String AT_PAY_SUCCESS_ASKTEACHER_CLICK = "AT_PAY_SUCCESS_ASKTEACHER_CLICK";
        public static final String AT_PAY_SUCCESS_CALL_BACKUP_CLICK = "AT_PAY_SUCCESS_CALL_BACKUP_CLICK";
        public static final String AT_PAY_SUCCESS_BACK_CLICK = "AT_PAY_SUCCESS_BACK_CLICK";
        public static final String AT_PAY_SUCCESS_BACK_SHOW = "AT_PAY_SUCCESS_BACK_SHOW";
        public static final String AT_PAY_SUCCESS_BOOK_CLICK = "AT_PAY_SUCCESS_BOOK_CLICK";
        public static final String AT_PAY_SUCCESS_PACKAGE_CLICK = "AT_PAY_SUCCESS_PACKAGE_CLICK";
        public static final String AT_PROBLEM_CHECK_BTN_CLICK = "AT_PROBLEM_CHECK_BTN_CLICK";
        public static final String AT_PROBLEM_CHECK_BTN_SHOW = "AT_PROBLEM_CHECK_BTN_SHOW";
        public static final String AT_LECTURE_LIST_MORE_BTN_CLICK = "AT_LECTURE_LIST_MORE_BTN_CLICK";
        public static final String AT_LECTURE_CLASS_LIST_ITEM_CLICK = "AT_LECTURE_CLASS_LIST_ITEM_CLICK";
        public static final String AT_LECTURE_LIST_POINT_FILTER_CLICK = "AT_LECTURE_LIST_POINT_FILTER_CLICK";
        public static final String AT_LECTURE_LIST_POINT_CLICK = "AT_LECTURE_LIST_POINT_CLICK";
        public static final String AT_LECTURE_LIST_NO_DATA = "AT_LECTURE_LIST_NO_DATA";
        public static final String AT_LECTURE_LIST_POINT_SELECT = "AT_LECTURE_LIST_POINT_SELECT";
        public static final String AT_MAIN_LECTURE_TITLE_CLICK = "AT_MAIN_LECTURE_TITLE_CLICK";
        public static final String AT_MAIN_LECTURE_ITEM_CLICK = "AT_MAIN_LECTURE_ITEM_CLICK";
        public static final String AT_MAIN_EXCLUSIVE_BOOK_CARD_CLICK = "AT_MAIN_EXCLUSIVE_BOOK_CARD_CLICK";
        public static final String AT_MAIN_EXCLUSIVE_CALL_BTN_SHOW = "AT_MAIN_EXCLUSIVE_CALL_BTN_SHOW";
        public static final String AT_MAIN_EXCLUSIVE_CHAT_CLICK = "AT_MAIN_EXCLUSIVE_CHAT_CLICK";
        public static final String AT_MAIN_EXCLUSIVE_CALL_BTN_CLICK = "AT_MAIN_EXCLUSIVE_CALL_BTN_CLICK";
        public static final String AT_MAIN_EXCLUSIVE_ITEM_CLICK = "AT_MAIN_EXCLUSIVE_ITEM_CLICK";
        public static final String AT_MAIN_INVITE_CLICK = "AT_MAIN_INVITE_CLICK";
        public static final String AT_EVALUATION_FOLLOW_TEXT_SHOW = "AT_EVALUATION_FOLLOW_TEXT_SHOW";
        public static final String AT_EVALUATION_FOLLOW_SUBMIT_SUCCESS = "AT_EVALUATION_FOLLOW_SUBMIT_SUCCESS";
        public static final String AT_PACK_DETAIL_USE_CLICK = "AT_PACK_DETAIL_USE_CLICK";
        public static final String AT_PACK_DETAIL_RETURN_ITEM_CLICK = "AT_PACK_DETAIL_RETURN_ITEM_CLICK";
        public static final String AT_PACK_DETAIL_RESERVE_CLASS_CLICK = "AT_PACK_DETAIL_RESERVE_CLASS_CLICK";

        /**
         * When an id needs extra detail such as a load time, the detail goes in the params array
         * as key/value pairs. checkParam requires the keys at even positions to be non-null.
         */
        public static final String AT_HOME_FE_LOAD_TIME = "AT_HOME_FE_LOAD_TIME";
        public static final String AT_HOME_BOOK_ENTRY_CLICK = "AT_HOME_BOOK_ENTRY_CLICK";
        public static final String AT_HOME_BOOK_LECTURE_ENTRY_CLICK = "AT_HOME_BOOK_LECTURE_ENTRY_CLICK";
        public static final String AT_HOME_TEACHERS_USEGUIDE_SHOW = "AT_HOME_TEACHERS_USEGUIDE_SHOW";
        public static final String AT_SEARCH_TEACHERS_COURSE_USEGUIDE_SHOW = "AT_SEARCH_TEACHERS_COURSE_USEGUIDE_SHOW";
        public static final String AT_SYSTEM_URL_TYPE_CLICK = "AT_SYSTEM_URL_TYPE_CLICK";
        public static final String AT_HOME_ACHIEVEMENT_CLICK = "AT_HOME_ACHIEVEMENT_CLICK";
        public static final String AT_PACK_LIST_SHOW = "AT_PACK_LIST_SHOW";
        public static final String AT_TUTOR_COURSE_CLICK = "AT_TUTOR_COURSE_CLICK";
        public static final String AT_TUTOR_COURSE_CHOOSE = "AT_TUTOR_COURSE_CHOOSE";
        public static final String AT_TUTORMORE_CALL_LIST_STATUS = "AT_TUTORMORE_CALL_LIST_STATUS";
        public static final String AT_TUTOR_SINGLE_IMAGE_DIALOG_CLICK = "AT_TUTOR_SINGLE_IMAGE_DIALOG_CLICK";
        public static final String AT_TUTOR_ASK_CREATE = "AT_TUTOR_ASK_CREATE";
        public static final String AT_SHARE_CLICK = "AT_SHARE_CLICK";
        public static final String AT_FUDAO_CALL_START = "AT_FUDAO_CALL_START";
        public static final String AT_FUDAO_CALL_UPDATE_BLOCK = "AT_FUDAO_CALL_UPDATE_BLOCK";
        public static final String AT_FUDAO_CALL_PLAN_BLOCK = "AT_FUDAO_CALL_PLAN_BLOCK";
        public static final String AT_SHOW = "AT_SHOW";
        public static final String AT_ORDER_TEACHER_AVATAR_CLICK = "AT_ORDER_TEACHER_AVATAR_CLICK";
        public static final String AT_TEACHER_AVATAR_CLICK = "AT_TEACHER_AVATAR_CLICK";
        public static final String AT_EVALUATE_RESERVE_BUTTON_CLICK = "AT_EVALUATE_RESERVE_BUTTON_CLICK";
        public static final String AT_EVALUATE_RESERVE_BUTTON_SHOW = "AT_EVALUATE_RESERVE_BUTTON_SHOW";
        public static final String AT_FUDAO_END_RECOMMEND_CLICK = "AT_FUDAO_END_RECOMMEND_CLICK";
        public static final String AT_FUDAO_END_MORE_BUTTON = "AT_FUDAO_END_MORE_BUTTON";
        public static final String AT_FUDAO_END_EVALUATION_CLICK = "AT_FUDAO_END_EVALUATION_CLICK";
        public static final String AT_PAY_SUCCESS_CALL_CLICK = "AT_PAY_SUCCESS_CALL_CLICK";
        public static final String AT_EVALUATION_CHECK_QUESTION = "AT_EVALUATION_CHECK_QUESTION";
        public static final String AT_TEACHER_DETAIL_TEACHER_SERVICES_SHOW = "AT_TEACHER_DETAIL_TEACHER_SERVICES_SHOW";
        public static final String AT_TEACHER_DETAIL_TEACHER_SERVICES_CLICK = "AT_TEACHER_DETAIL_TEACHER_SERVICES_CLICK";
        public static final String AT_TEACHER_SERVICE_LIST_CLICK = "AT_TEACHER_SERVICE_LIST_CLICK";
        public static final String AT_HOME_SERIES_COURSES_SHOW = "AT_HOME_SERIES_COURSES_SHOW";
        public static final String AT_TEACHER_LIST_BOOK_CLICK = "AT_TEACHER_LIST_BOOK_CLICK";
        public static final String AT_KICK = "AT_KICK";
        public static final String AT_EVALUATION_GO_HOME = "AT_EVALUATION_GO_HOME";
        public static final String AT_MYTEACHERS_SHOW_TYPE = "AT_MYTEACHERS_SHOW_TYPE";
        public static final String AT_RETAKE_PHOTO = "AT_RETAKE_PHOTO";
        public static final String AT_EVALUATION_DETAIL = "AT_EVALUATION_DETAIL";
        public static final String AT_PACKAGE_SUREREFUNDBUTTON_CLICK = "AT_PACKAGE_SUREREFUNDBUTTON_CLICK";
        public static final String AT_PACKAGE_REFUNDBUTTON_CLICK = "AT_PACKAGE_REFUNDBUTTON_CLICK";
        public static final String AT_PACKAGE_REFUNDBUTTON_SHOW = "AT_PACKAGE_REFUNDBUTTON_SHOW";
        public static final String AT_RESERVE_FILTER_SELECT = "AT_RESERVE_FILTER_SELECT";
        public static final String AT_RESERVE_FILTER_DATE_SELECT = "AT_RESERVE_FILTER_DATE_SELECT";
        public static final String AT_RESERVE_USEPACKAGE_ALERT_SHOW = "AT_RESERVE_USEPACKAGE_ALERT_SHOW";
        public static final String AT_RESERVE_USEPACKAGE_ALERT_KNOWBUTTON_TOUCHED = "AT_RESERVE_USEPACKAGE_ALERT_KNOWBUTTON_TOUCHED";
        public static final String AT_EVALUATION_IN_ORDERDETAIL = "AT_EVALUATION_IN_ORDERDETAIL";
        public static final String AT_EVALUATION_IN_ORDERLIST = "AT_EVALUATION_IN_ORDERLIST";
        public static final String AT_EVALUATION_FINISH = "AT_EVALUATION_FINISH";
        public static final String AT_EVALUATION_BACK_DIALOG_SHOW = "AT_EVALUATION_BACK_DIALOG_SHOW";
        public static final String AT_RESERVE_NONCALCEL_DIALOG_SHOW = "AT_RESERVE_NONCALCEL_DIALOG_SHOW";
        public static final String AT_MYTEACHERS_SHOW = "AT_MYTEACHERS_SHOW";
        public static final String AT_MYTEACHERS_RESERVE_CLICK = "AT_MYTEACHERS_RESERVE_CLICK";
        public static final String AT_MYTEACHERS_BLANK_BUTTON_TOUCHED_NEW = "AT_MYTEACHERS_BLANK_BUTTON_TOUCHED_NEW";
        public static final String AT_MYTEACHERS_BLANK_BUTTON_TOUCHED_OLD = "AT_MYTEACHERS_BLANK_BUTTON_TOUCHED_OLD";
        public static final String AT_EXCELLENT_SHARE_CLICK = "AT_EXCELLENT_SHARE_CLICK";
        public static final String AT_HOME_3N_VIDEO_CLICK = "AT_HOME_3N_VIDEO_CLICK";
        public static final String AT_ENTRY_SHOW = "AT_ENTRY_SHOW";
        public static final String AT_ENTRY_POP_DIALOG_SHOW = "AT_ENTRY_POP_DIALOG_SHOW";
        public static final String AT_ENTRY_POP_DIALOG_CLICK = "AT_ENTRY_POP_DIALOG_CLICK";
        public static final String AT_ENTRY_PIC_SHOW = "AT_ENTRY_PIC_SHOW";
        public static final String AT_ENTRY_PIC_TOUCH = "AT_ENTRY_PIC_TOUCH";
        public static final String AT_ENTRY_FAQ_CLICK = "AT_ENTRY_FAQ_CLICK";
        public static final String AT_ENTRY_OLD_BUY = "AT_ENTRY_OLD_BUY";
        public static final String AT_ENTRY_OLD_MY_TEACHER = "AT_ENTRY_OLD_MY_TEACHER";
        public static final String AT_ENTRY_OLD_BANNER_CLICK = "AT_ENTRY_OLD_BANNER_CLICK";
        public static final String AT_ENTRY_NEW_PARENT = "AT_ENTRY_NEW_PARENT";
        public static final String AT_ENTRY_NEW_BUY = "AT_ENTRY_NEW_BUY";
        public static final String AT_ENTRY_NEW_BANNER_CLICK = "AT_ENTRY_NEW_BANNER_CLICK";
        public static final String AT_ENTRY_NEW_TEACHER_ITEM_CLICK = "AT_ENTRY_NEW_TEACHER_ITEM_CLICK";
        public static final String AT_ENTRY_NEW_BOTTOM_CLICK = "AT_ENTRY_NEW_BOTTOM_CLICK";
        public static final String AT_ENTRY_NEW_CLICK_AUDIO = "AT_ENTRY_NEW_CLICK_AUDIO";
        public static final String AT_ENTRY_NEW_CLICK_INTRODUCE = "AT_ENTRY_NEW_CLICK_INTRODUCE";
        public static final String AT_ENTRY_NEW_CLICK_TEACHER = "AT_ENTRY_NEW_CLICK_TEACHER";
        public static final String AT_ENTRY_NEW_CLICK_TOPIC = "AT_ENTRY_NEW_CLICK_TOPIC";
        public static final String AT_ENTRY_NEW_CLICK_DISCUSS = "AT_ENTRY_NEW_CLICK_DISCUSS";
        public static final String AT_ENTRY_NEW_CLICK_SCORE = "AT_ENTRY_NEW_CLICK_SCORE";
        public static final String AT_ENTRY_FORUM_CLICK = "AT_ENTRY_FORUM_CLICK";
        public static final String AT_ENTRY_MY_PACK_CLICK = "AT_ENTRY_MY_PACK_CLICK";
        public static final String AT_ENTRY_STUDENT_RANK_CLICK = "AT_ENTRY_STUDENT_RANK_CLICK";
        public static final String AT_ENTRY_TEACHER_RANK_CLICK = "AT_ENTRY_TEACHER_RANK_CLICK";
        public static final String AT_ENTRY_TEACHER_TAB_CLICK = "AT_ENTRY_TEACHER_TAB_CLICK";
        public static final String AT_ENTRY_TEACHER_LIST_BANNER_CLICK = "AT_ENTRY_TEACHER_LIST_BANNER_CLICK";

        /**
         * A class that implements STAT_EVENT can use these names without the STAT_EVENT prefix,
         * because interface constants are inherited. A field of the same name declared in that
         * class hides the constant.
         */
        public static final String AT_FORUM_HOME_SHOW = "AT_FORUM_HOME_SHOW";
        public static final String AT_FORUMHOME_BANNER_CLICK = "AT_FORUMHOME_BANNER_CLICK";
        public static final String AT_FORUMHOME_FORUM_CLICK = "AT_FORUMHOME_FORUM_CLICK";
        public static final String AT_FORUMHOME_SECTION_CLICK = "AT_FORUMHOME_SECTION_CLICK";
        public static final String AT_FORUMLIST_BANNER_CLICK = "AT_FORUMLIST_BANNER_CLICK";
        public static final String AT_FORUM_POST_CLICK = "AT_FORUM_POST_CLICK";

        public static final String AT_ENTRY_NEW_INTRO = "AT_ENTRY_NEW_INTRO";
        public static final String AT_ENTRY_NEW_STORY = "AT_ENTRY_NEW_STORY";
        public static final String AT_ENTRY_NEW_TEACH = "AT_ENTRY_NEW_TEACH";
        public static final String AT_GO_EXIT = "AT_GO_EXIT";
        public static final String AT_NO_EXIT = "AT_NO_EXIT";
        public static final String AT_NONET = "AT_NONET";
        public static final String AT_NONET_SETTING = "AT_NONET_SETTING";
        public static final String AT_NONET_EXIT = "AT_NONET_EXIT";
        public static final String AT_READING_TIME = "AT_READING_TIME";
        public static final String AT_SEARCH_CLICK = "AT_SEARCH_CLICK";
        public static final String AT_SEARCH_BOOK_DIALOG_SHOW = "AT_SEARCH_BOOK_DIALOG_SHOW";
        public static final String AT_SEARCH_BOOK_DIALOG_CLICK = "AT_SEARCH_BOOK_DIALOG_CLICK";
        public static final String AT_MESSAGE_PUSH_SHOW = "AT_MESSAGE_PUSH_SHOW";
        public static final String AT_MESSAGE_PUSH_CLICK = "AT_MESSAGE_PUSH_CLICK";
        public static final String AT_HOME_USEGUIDE_SHOW = "AT_HOME_USEGUIDE_SHOW";
        public static final String AT_SEARCH_TEACHERS_CALL_USEGUIDE_SHOW = "AT_SEARCH_TEACHERS_CALL_USEGUIDE_SHOW";

        public static final String AT_SOUND_CHECK_BTN_CLICK = "AT_SOUND_CHECK_BTN_CLICK";
        public static final String AT_SOUND_CHECK_START_CLICK = "AT_SOUND_CHECK_START_CLICK";
        public static final String AT_SOUND_CHECK_RESULT_PAGE = "AT_SOUND_CHECK_RESULT_PAGE";
        public static final String AT_SOUND_CHECK_CONTACT_SERVICE = "AT_SOUND_CHECK_CONTACT_SERVICE";

        public static final String AT_HOME_StartPlayVideo_Click_NewTabTest = "AT_HOME_StartPlayVideo_Click_NewTabTest";

        /**
         * Writing public final static instead of public static final makes no difference. Modifier
         * order is free in Java, and inside an interface both modifiers are redundant anyway.
         */
        public final static String AT_MY_PACKAGES_UDESK_SHOW = "AT_MY_PACKAGES_UDESK_SHOW";
        public final static String AT_MY_PACKAGES_UDESK_CLICK = "AT_MY_PACKAGES_UDESK_CLICK";
        public final static String AT_FAQ_UDESK_SHOW = "AT_FAQ_UDESK_SHOW";
        public final static String AT_FAQ_UDESK_CLICK = "AT_FAQ_UDESK_CLICK";
        public final static String AT_NEW_USER_ENTRY_FE = "AT_NEW_USER_ENTRY_FE";
        public final static String AT_NEW_USER_COUPON_CLICK = "AT_NEW_USER_COUPON_CLICK";
        public final static String AT_NEW_USER_COUPON_CLICK_NewTabTest = "AT_NEW_USER_COUPON_CLICK_NewTabTest";
        public final static String AT_NEW_USER_COUPON_SHOW = "AT_NEW_USER_COUPON_SHOW";

        public final static String AT_FOLLOW_BTN_CLICK = "AT_FOLLOW_BTN_CLICK";
        public static final String AT_EXCLUSIVE_ASK_SHOW = "AT_EXCLUSIVE_ASK_SHOW";
        public static final String AT_EXCLUSIVE_ASK_CLICK = "AT_EXCLUSIVE_ASK_CLICK";
        public static final String AT_EXCLUSIVE_NOT_MATH_CLICK = "AT_EXCLUSIVE_NOT_MATH_CLICK";

        public static final String AT_TRIAL_RULE_SHOW = "AT_TRIAL_RULE_SHOW";
        public static final String AT_TRIAL_RULE_CLICK = "AT_TRIAL_RULE_CLICK";
        public static final String AT_TRIAL_ENTRY_CLICK = "AT_TRIAL_ENTRY_CLICK";

        public static final String AT_OLD_BOOK_ENTRY_SHOW = "AT_OLD_BOOK_ENTRY_SHOW";
        public static final String AT_OLD_BOOK_ENTRY_CLICK = "AT_OLD_BOOK_ENTRY_CLICK";

        public static final String AT_SERVICEEND_FORCECLOSE_ALERT_SHOW = "AT_SERVICEEND_FORCECLOSE_ALERT_SHOW";

        public static final String AT_PAY_SUCCESS_INVITE_CLICK = "AT_PAY_SUCCESS_INVITE_CLICK";

        public static final String AT_ENTRY_NEW_CLICK_BetterTeacher_NewTabTest = "AT_ENTRY_NEW_CLICK_BetterTeacher_NewTabTest";
        public static final String AT_ENTRY_NEW_CLICK_Coach_NewTabTest = "AT_ENTRY_NEW_CLICK_Coach_NewTabTest";
        public static final String AT_ENTRY_NEW_GET_EXCLUSIVE_TEACHER_CLICK = "AT_ENTRY_NEW_GET_EXCLUSIVE_TEACHER_CLICK";
        public static final String AT_ENTRY_NEW_TEACHER_ITEM_CLICK_NewTabTest = "AT_ENTRY_NEW_TEACHER_ITEM_CLICK_NewTabTest";
        public static final String AT_ENTRY_NowTry_Click_NewTabTest = "AT_ENTRY_NowTry_Click_NewTabTest";
        public static final String AT_ENTRY_NEW_CLICK_FourService_NewTabTest = "AT_ENTRY_NEW_CLICK_FourService_NewTabTest";
        public static final String AT_ENTRY_NEW_CLICK_RiseScore_NewTabTest = "AT_ENTRY_NEW_CLICK_RiseScore_NewTabTest";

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
         * Fields without modifiers, like this one, are still public static final because they are
         * declared in an interface. The mix of styles in this interface has no effect on access or
         * inlining.
         */
        String CIRCLE_HOME_MORE_CLICK = "CIRCLE_HOME_MORE_CLICK";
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
         * Interface constants must be initialised where they are declared and cannot be computed
         * at class-load time. No value here can depend on build type or configuration.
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
        String COMPOSITION_SEARCH_CLICK = "COMPOSITION_SEARCH_CLICK";
        String CHINESE_COMPOSITION_SEARCH_BUTTON_CLICK = "CHINESE_COMPOSITION_SEARCH_BUTTON_CLICK"; //点击作文搜索按钮
        String ENGLISH_COMPOSITION_SEARCH_BUTTON_CLICK = "ENGLISH_COMPOSITION_SEARCH_BUTTON_CLICK";//点击英文作文搜索按钮
        String COMPOSITION_SELECTED = "COMPOSITION_SELECTED";
        String CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK = "CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK";//作文精选 点击查看全部
        String CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK = "CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK";//作文精选 点击文章
        String ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK = "ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK";//英文作文精选 点击查看全部
        String ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK = "ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK";//英文作文精选 点击文章
        String CHINESE_COMPOSITION_SUG_CLICK = "CHINESE_COMPOSITION_SUG_CLICK";//搜索SUG
        String ENGLISH_COMPOSITION_SUG_CLICK = "ENGLISH_COMPOSITION_SUG_CLICK";
        String COMPOSITION_SEARCH_LIVE_LESSON_SHOW = "COMPOSITION_SEARCH_LIVE_LESSON_SHOW"; //作文搜索结果页视频课程模块展示
        String COMPOSITION_SEARCH_LIVE_LESSON_CLICK = "COMPOSITION_SEARCH_LIVE_LESSON_CLICK";//点击作文搜索结果页视频课程模块

        String CHINESE_COMPOSITION_HOT_MATTER_CLICK = "CHINESE_COMPOSITION_HOT_MATTER_CLICK";//点击热门作文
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

        String EN_COMP_ENTRY_DETAIL = "EN_COMP_ENTRY_DETAIL";
        String COLLECT_BOOK_STAY_TIME = "COLLECT_BOOK_STAY_TIME";

        String EAVESDROP_LIST_PACKAGE_CLICK = "EAVESDROP_LIST_PACKAGE_CLICK";

        // 题库点击切换年级
        String CLICK_SWITCH_GRADE = "CLICK_SWITCH_GRADE" ;
        String CLICK_QB2_GOTO_QB1_BUTTON = "CLICK_QB2_GOTO_QB1_BUTTON";

        String CLASSICAL_HELPER_ENTRANCE = "CLASSICAL_HELPER_ENTRANCE";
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

        String CLASSICAL_SELECT_ONE_ITEM= "CLASSICAL_SELECT_ONE_ITEM";
        String CLASSICAL_CHINESE_EXERCISE_CLICK= "CLASSICAL_CHINESE_EXERCISE_CLICK";
        String CLASSICAL_CHINESE_RECITE_CLICK= "CLASSICAL_CHINESE_RECITE_CLICK";
        String CLASSICAL_CHINESE_STUDY_CLICK= "CLASSICAL_CHINESE_STUDY_CLICK";
        String CLASSICAL_CHINESE_REVISEGRADE_CLICK= "CLASSICAL_CHINESE_REVISEGRADE_CLICK";
        /**
         * 使用时长
         */
        String CLASSICAL_CHINESE_TOTAL_USE_TIME= "CLASSICAL_CHINESE_TOTAL_USE_TIME";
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
         * A constant's value cannot be reassigned; assigning to STAT_EVENT.X is a compile error.
         * Each id is therefore fixed for the life of the process.
         */
        String CORRECT_TIME = "CORRECT_TIME";


        String CORRECT_TO_HTTP = "CORRECT_TO_HTTP";
        String CORRECT_HTTPDNS = "CORRECT_HTTPDNS";
        //广告曝光
        String BRAND_AD_SHOW = "BRAND_AD_SHOW";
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

        String CARD_MESSAGE_CLICK = "CARD_MESSAGE_CLICK";

        String CARD_SHARE_RESULT_CLICK = "CARD_SHARE_RESULT_CLICK";

        String CHECK_FAIL_SERVICEID = "CHECK_FAIL_SERVICEID";
        String CHECK_FAIL_GO_ON = "CHECK_FAIL_GO_ON" ;

        /**
         * Short generic ids are sent exactly as written. Any sub-kind has to travel in a tag or
         * params value, because eventId is one plain string with no structure imposed by this
         * class.
         */
        String DATABASE = "DATABASE";
        String DIAGNOSE_CLICK = "DIAGNOSE_CLICK";
        String DNS_RESULT = "DNS_RESULT";
        // 缓存命中率
        String DISK_CACHE_PCT = "DISK_CACHE_PCT";
        String EVALUATE_FIRST_SHOW_ALL = "EVALUATE_FIRST_SHOW_ALL";
        String EVALUATE_SHOW_FROM_MORE = "EVALUATE_SHOW_FROM_MORE";
        String EVALUATE_FIRST_SHOW_DETAIL = "EVALUATE_FIRST_SHOW_DETAIL";

        // 启动
        String BOOT = "BOOT" ;

        // 更新
        String AT_UPDATE = "AT_UPDATE" ;
        String AT_UPDATE_DOWN = "AT_UPDATE_DOWN" ;
        String AT_UPLOAD_IMG_EXCEPTION = "AT_UPLOAD_IMG_EXCEPTION";

        String AT_UN_FOLLOW_DIALOG_SHOW = "AT_UN_FOLLOW_DIALOG_SHOW";
        String AT_UN_FOLLOW_BTN_CLICK= "AT_UN_FOLLOW_BTN_CLICK";
        String AT_TUTOR_SINGLE_IMAGE_DIALOG_SHOW = "AT_TUTOR_SINGLE_IMAGE_DIALOG_SHOW";

        // 录音权限检查
        String CHECK_SOUND_PERMISSION = "CHECK_SOUND_PERMISSION";
        String CHECK_SOUND_PERMISSION_EXCEPTION = "CHECK_SOUND_PERMISSION_EXCEPTION";
        String CHECK_SOUND_PERMISSION_EXIT = "CHECK_SOUND_PERMISSION_EXIT";
        String CHECK_SOUND_PERMISSION_FAIL = "CHECK_SOUND_PERMISSION_FAIL";
        String CHECK_SOUND_PERMISSION_SUCCESS = "CHECK_SOUND_PERMISSION_SUCCESS";

        String COUPON_CLICK_TO_LIVETAB = "COUPON_CLICK_TO_LIVETAB";
        String CYCLE_HOME_BANNER_SHOW = "CYCLE_HOME_BANNER_SHOW";

        String DECORATION_BANNER_SHOW = "DECORATION_BANNER_SHOW";
        String DECORATION_EXCNAHGE_CLICK = "DECORATION_EXCNAHGE_CLICK";
        String DECORATION_TAB_DECORATION_CLICK = "DECORATION_TAB_DECORATION_CLICK";
        String DECORATION_TAB_SKIN_CLICK = "DECORATION_TAB_SKIN_CLICK";

        String DECRYPT_HTML_FAIL = "DECRYPT_HTML_FAIL";
        String DECRYPT_PICASK_SEARCH = "DECRYPT_PICASK_SEARCH";

        String DOWNLOAD = "DOWNLOAD";
        public static final String EXERCISE_MAIN_BANNER_SHOW = "EXERCISE_MAIN_BANNER_SHOW";
        public static final String EXERCISE_MIAN_CLICK_DIAGNOSE = "EXERCISE_MIAN_CLICK_DIAGNOSE";
        public static final String EXERCISE_MIAN_CLICK_EXERCISE = "EXERCISE_MIAN_CLICK_EXERCISE";
        public static final String EXERCISE_MIAN_CLICK_NOTEBOOK = "EXERCISE_MIAN_CLICK_NOTEBOOK";
        public static final String EXERCISE_NOTIFY_SHOW = "EXERCISE_NOTIFY_SHOW";
        public static final String EXERCISE_STOP_TIMES = "EXERCISE_STOP_TIMES";
        public static final String FEEDBACK_CHANNEL_CLICK = "FEEDBACK_CHANNEL_CLICK";
        public static final String FEED_AD_CLICKED = "FEED_AD_CLICKED";
        public static final String FEED_AD_LOAD_FAIL = "FEED_AD_LOAD_FAIL";
        public static final String FEED_AD_NO_AD = "FEED_AD_NO_AD";
        public static final String FEED_AD_REMOVED = "FEED_AD_REMOVED";
        public static final String FEED_AD_SHOWED = "FEED_AD_SHOWED";
        public static final String FEED_AD_START_LOAD = "FEED_AD_START_LOAD";
        public static final String FORCE_LOGIN_CANCEL = "FORCE_LOGIN_CANCEL";
        public static final String FORCE_LOGIN_COUNT = "FORCE_LOGIN_COUNT";
        public static final String FORCE_LOGIN_SKIP = "FORCE_LOGIN_SKIP";
        public static final String FORCE_LOGIN_SUCCESS = "FORCE_LOGIN_SUCCESS";
        public static final String FORCE_UPDATE_CLICKED = "FORCE_UPDATE_CLICKED";
        public static final String FORCE_UPDATE_SHOW = "FORCE_UPDATE_SHOW";
        public static final String FRIEND_ADD_NEARLY_FRIEND = "FRIEND_ADD_NEARLY_FRIEND";
        public static final String FRIEND_ADD_QQ_FRIEND = "FRIEND_ADD_QQ_FRIEND";
        public static final String FRIEND_ENTER_ADDFRIEND = "FRIEND_ENTER_ADDFRIEND";
        public static final String FUDAO_CHANGE_EXCLUSIVE_BTN_CLICK = "FUDAO_CHANGE_EXCLUSIVE_BTN_CLICK";
        public static final String FUDAO_CHANGE_EXCLUSIVE_CREATE = "FUDAO_CHANGE_EXCLUSIVE_CREATE";
        public static final String FUDAO_MAIN_CHAT_LIST_CLICK = "FUDAO_MAIN_CHAT_LIST_CLICK";
        public static final String FUDAO_MAIN_CLASS_LIST_CLICK = "FUDAO_MAIN_CLASS_LIST_CLICK";
        public static final String FUDAO_MAIN_EXCLUSIVE_LECTURE_SHOW = "FUDAO_MAIN_EXCLUSIVE_LECTURE_SHOW";
        public static final String FUDAO_MAIN_LEARN_REPORT = "FUDAO_MAIN_LEARN_REPORT";
        public static final String FUDAO_MAIN_RECORD = "FUDAO_MAIN_RECORD";
        public static final String FUDAO_MORE_NEW_FLAG_CLICK = "FUDAO_MORE_NEW_FLAG_CLICK";
        public static final String GAME_ADD_POWER_CLICK = "GAME_ADD_POWER_CLICK";
        public static final String GAME_CHOOSE_GRADE_FINISH = "GAME_CHOOSE_GRADE_FINISH";
        public static final String GAME_DAILY_TASK_ENTRANCE_CLICK = "GAME_DAILY_TASK_ENTRANCE_CLICK";
        public static final String GAME_DAILY_TASK_POP_OPEN_BOX = "GAME_DAILY_TASK_POP_OPEN_BOX";
        public static final String GAME_DAILY_TASK_SUMMARY_OPEN_BOX = "GAME_DAILY_TASK_SUMMARY_OPEN_BOX";
        public static final String GAME_EVENT_CLICK = "GAME_EVENT_CLICK";
        public static final String GAME_FRIEND_ADD_PASTE_CLICK = "GAME_FRIEND_ADD_PASTE_CLICK";
        public static final String GAME_FRIEND_CLICK = "GAME_FRIEND_CLICK";
        public static final String GAME_FRIEND_FRIENDID_FIND_CLICK = "GAME_FRIEND_FRIENDID_FIND_CLICK";
        public static final String GAME_FRIEND_GIVE_POWER_CLICK = "GAME_FRIEND_GIVE_POWER_CLICK";
        public static final String GAME_FRIEND_MESSAGE_CLICK = "GAME_FRIEND_MESSAGE_CLICK";
        public static final String GAME_FRIEND_RECOMMEND_ADD_CLICK = "GAME_FRIEND_RECOMMEND_ADD_CLICK";
        public static final String GAME_FRIEND_RECOMMEND_CHANGE_CLICK = "GAME_FRIEND_RECOMMEND_CHANGE_CLICK";
        public static final String GAME_FRIEND_TAB_RECOMMEND_CLICK = "GAME_FRIEND_TAB_RECOMMEND_CLICK";
        public static final String GAME_LIST_CLICK = "GAME_LIST_CLICK";
        public static final String GAME_POWER_EXCHANGE_CLICK = "GAME_POWER_EXCHANGE_CLICK";
        public static final String GAME_PROP_ENTRANCE_CLICK = "GAME_PROP_ENTRANCE_CLICK";
        public static final String GAME_PROP_PACK_USE_CLICK = "GAME_PROP_PACK_USE_CLICK";
        public static final String GAME_PROP_SHOP_BUY_CLICK = "GAME_PROP_SHOP_BUY_CLICK";
        public static final String GAME_PROP_SHOP_BUY_COUNT = "GAME_PROP_SHOP_BUY_COUNT";
        public static final String GAME_PVE_FRIEND_INVITE_CLICK = "GAME_PVE_FRIEND_INVITE_CLICK";
        public static final String GAME_PVE_FRIEND_INVITE_SEND_CLICK = "GAME_PVE_FRIEND_INVITE_SEND_CLICK";
        public static final String GAME_PVE_MAP_LEVEL_CLICK = "GAME_PVE_MAP_LEVEL_CLICK";
        public static final String GAME_PVE_MAP_LIST_ITEM_CLICK = "GAME_PVE_MAP_LIST_ITEM_CLICK";
        public static final String GAME_PVE_MAP_PAY_CLICK = "GAME_PVE_MAP_PAY_CLICK";
        public static final String GAME_PVE_MAP_POP_PAY_CLICK = "GAME_PVE_MAP_POP_PAY_CLICK";
        public static final String GAME_PVE_MULTI_MODE_CLICK = "GAME_PVE_MULTI_MODE_CLICK";
        public static final String GAME_PVE_PAY_INFO_CONFIRM_CLICK = "GAME_PVE_PAY_INFO_CONFIRM_CLICK";
        public static final String GAME_PVE_PAY_INFO_DEMO_CLICK = "GAME_PVE_PAY_INFO_DEMO_CLICK";
        public static final String GAME_PVE_PAY_INFO_ITEM_CLICK = "GAME_PVE_PAY_INFO_ITEM_CLICK";
        public static final String GAME_PVE_SINGLE_MODE_CLICK = "GAME_PVE_SINGLE_MODE_CLICK";
        public static final String GAME_PVP_RANK_LIST_CLICK = "GAME_PVP_RANK_LIST_CLICK";
        public static final String GAME_PVP_RECORD_CLICK = "GAME_PVP_RECORD_CLICK";
        public static final String GAME_PVP_SHARE_ENTRANCE_CLICK = "GAME_PVP_SHARE_ENTRANCE_CLICK";
        public static final String GAME_PVP_START_CLICK = "GAME_PVP_START_CLICK";
        public static final String GAME_UPDATE_GRADE_CLICK = "GAME_UPDATE_GRADE_CLICK";
        public static final String GIFT_LIST_CLICK = "GIFT_LIST_CLICK";
        public static final String GOTO_MALL_AFTER_ADOPT = "GOTO_MALL_AFTER_ADOPT";
        public static final String GO_TOP = "GO_TOP";
        public static final String GO_TO_EXERCISE = "GO_TO_EXERCISE";
        public static final String GO_TO_UFO = "GO_TO_UFO";
        public static final String GRADE_UPDATE_TIP_HAVE_GRADE_DIALOG_SHOW = "GRADE_UPDATE_TIP_HAVE_GRADE_DIALOG_SHOW";
        public static final String GRADE_UPDATE_TIP_HAVE_GRADE_UPDATE_GRADE_SUCCESS = "GRADE_UPDATE_TIP_HAVE_GRADE_UPDATE_GRADE_SUCCESS";
        public static final String GRADE_UPDATE_TIP_NO_GRADE_DIALOG_SHOW = "GRADE_UPDATE_TIP_NO_GRADE_DIALOG_SHOW";
        public static final String GRADE_UPDATE_TIP_NO_GRADE_SET_GRADE_SUCCESS = "GRADE_UPDATE_TIP_NO_GRADE_SET_GRADE_SUCCESS";
        public static final String GUIDE_COMPOSITION_HOME_RESEARCH = "GUIDE_COMPOSITION_HOME_RESEARCH";
        public static final String GUIDE_COMPOSITION_SEARCH_RESEARCH = "GUIDE_COMPOSITION_SEARCH_RESEARCH";
        /**
         * This class applies no length or character check before a string reaches EventTracker.
         * Long ids like the ones here pass through unchanged.
         */
        public static final String HAS_UNKNOWN_REQUEST = "HAS_UNKNOWN_REQUEST";
        public static final String HIDE_UGC_ASK_HIT = "HIDE_UGC_ASK_HIT";
        public static final String HIGHLADDER_ORALARITHMETICBATTLE_PARSE = "HIGHLADDER_ORALARITHMETICBATTLE_PARSE";
        public static final String HIGHLADDER_POETRYBATTLE_PARSE = "HIGHLADDER_POETRYBATTLE_PARSE";
        public static final String HIGHLADDER_WORDBATTLE_PARSE = "HIGHLADDER_WORDBATTLE_PARSE";
        public static final String HOMEWORK_LIST_DIFFICULTY = "HOMEWORK_LIST_DIFFICULTY";
        public static final String HOMEWORK_LIST_HIGH_REWARD = "HOMEWORK_LIST_HIGH_REWARD";
        public static final String HOMEWORK_LIST_UNSOLVED = "HOMEWORK_LIST_UNSOLVED";
        public static final String HOMEWORK_NOTIFY_SHOW = "HOMEWORK_NOTIFY_SHOW";
        public static final String HOME_PAGE = "HOME_PAGE";
        public static final String HOTFIX_DELETE = "HOTFIX_DELETE";
        public static final String HOTFIX_DOWNLOAD = "HOTFIX_DOWNLOAD";
        public static final String HOT_NOTIFY_SHOW = "HOT_NOTIFY_SHOW";
        public static final String HTTPDNS_FAIL = "HTTPDNS_FAIL";
        public static final String IKNOW_ADMIN_BAN_3DAY_CLICK = "IKNOW_ADMIN_BAN_3DAY_CLICK";
        public static final String IKNOW_ADMIN_BAN_FOREVER_CLICK = "IKNOW_ADMIN_BAN_FOREVER_CLICK";
        public static final String IKNOW_ADMIN_DELETE_CLICK = "IKNOW_ADMIN_DELETE_CLICK";
        public static final String IMAGEEXPLORER_SUBMIT_SUCCESS = "IMAGEEXPLORER_SUBMIT_SUCCESS";
        public static final String IMAGE_EXPLOR_ANSWER_CLICK = "IMAGE_EXPLOR_ANSWER_CLICK";
        public static final String IMG_MONITOR = "IMG_MONITOR";
        public static final String IM_ACTIVITY_DURATION = "IM_ACTIVITY_DURATION";
        public static final String INDEX_TAB_ASK_CLICK = "INDEX_TAB_ASK_CLICK";
        public static final String INDEX_TAB_FUDAO_CLICK = "INDEX_TAB_FUDAO_CLICK";
        public static final String INDEX_TAB_MORE_CLICK = "INDEX_TAB_MORE_CLICK";
        public static final String INDEX_TAB_USER_CLICK = "INDEX_TAB_USER_CLICK";
        public static final String INIT_ACTIVITY_CHECK = "INIT_ACTIVITY_CHECK";
        public static final String INIT_ACTIVITY_CREATE = "INIT_ACTIVITY_CREATE";
        public static final String INIT_OOM_EEROR = "INIT_OOM_EEROR";
        public static final String INIT_START_ACTIVITY = "INIT_START_ACTIVITY";
        public static final String INMOBI_AD_CLICK = "INMOBI_AD_CLICK";
        public static final String INMOBI_AD_DATA_ERROR = "INMOBI_AD_DATA_ERROR";
        public static final String INMOBI_AD_DATA_SUCCESS = "INMOBI_AD_DATA_SUCCESS";
        public static final String INMOBI_AD_IMG_LOAD_ERROR = "INMOBI_AD_IMG_LOAD_ERROR";
        public static final String INMOBI_AD_REQ_ERROR = "INMOBI_AD_REQ_ERROR";
        public static final String INMOBI_AD_SHOW_COMPLETED = "INMOBI_AD_SHOW_COMPLETED";
        public static final String INMOBI_AD_SHOW_SUCCESS = "INMOBI_AD_SHOW_SUCCESS";
        public static final String INMOBI_AD_SKIP = "INMOBI_AD_SKIP";
        public static final String INSTALL_DESKTOP_FOLDER = "INSTALL_DESKTOP_FOLDER";
        public static final String INVITE_CHANNEL_QQ_CLICK = "INVITE_CHANNEL_QQ_CLICK";
        public static final String INVITE_CHANNEL_QRCODE_CLICK = "INVITE_CHANNEL_QRCODE_CLICK";
        public static final String INVITE_CHANNEL_QZONE_CLICK = "INVITE_CHANNEL_QZONE_CLICK";
        public static final String INVITE_CHANNEL_WEIBO_CLICK = "INVITE_CHANNEL_WEIBO_CLICK";
        public static final String INVITE_CHANNEL_WEIXIN_MSG_CLK = "INVITE_CHANNEL_WEIXIN_MSG_CLK";
        public static final String INVITE_CHANNEL_WEIXIN_TL_CLK = "INVITE_CHANNEL_WEIXIN_TL_CLK";
        public static final String INVITE_EVALUATE_ADOPT = "INVITE_EVALUATE_ADOPT";
        public static final String INVITE_EVALUATE_CLICK = "INVITE_EVALUATE_CLICK";
        public static final String INVITE_EVALUATE_THANKS = "INVITE_EVALUATE_THANKS";
        public static final String I_READER_PLUG_IN_ENTRANCE_CLICK = "I_READER_PLUG_IN_ENTRANCE_CLICK";
        public static final String I_READER_PLUG_IN_GENERATE_ACCOUNT_FAIL = "I_READER_PLUG_IN_GENERATE_ACCOUNT_FAIL";
        public static final String I_READER_PLUG_IN_GENERATE_ACCOUNT_OPEN_BOOK_STORE = "I_READER_PLUG_IN_GENERATE_ACCOUNT_OPEN_BOOK_STORE";
        public static final String I_READER_PLUG_IN_GENERATE_ACCOUNT_SUCCESS = "I_READER_PLUG_IN_GENERATE_ACCOUNT_SUCCESS";
        public static final String I_READER_PLUG_IN_GENERATE_DOWNLOAD_SUCCESS = "I_READER_PLUG_IN_GENERATE_DOWNLOAD_SUCCESS";
        public static final String I_READER_PLUG_IN_GENERATE_INSTALL_SUCCESS = "I_READER_PLUG_IN_GENERATE_INSTALL_SUCCESS";
        public static final String JUMP_TO_WORD_SEARCH = "JUMP_TO_WORD_SEARCH";
        public static final String KNOWLEDGE_DETAIL_STAY_TIME = "KNOWLEDGE_DETAIL_STAY_TIME";
        public static final String KSPUSH_FAIL = "KSPUSH_FAIL";
        public static final String LAUNCH_FROM_APPLINK = "LAUNCH_FROM_APPLINK";
        public static final String LAUNCH_FROM_SCHEMA = "LAUNCH_FROM_SCHEMA";
        public static final String LEVEL_MESSAGE_CLICK = "LEVEL_MESSAGE_CLICK";
        public static final String LIVE_ACTIVITY_PAGE_SHARE_CLICK = "LIVE_ACTIVITY_PAGE_SHARE_CLICK";
        public static final String LIVE_ACTIVITY_TRIMMEMORY = "LIVE_ACTIVITY_TRIMMEMORY";
        public static final String LIVE_ADD_COURSE_CALENDER = "LIVE_ADD_COURSE_CALENDER";
        public static final String LIVE_ADD_QQ_GROUP_CLICKED = "LIVE_ADD_QQ_GROUP_CLICKED";
        public static final String LIVE_AD_CARD_CLICKED = "LIVE_AD_CARD_CLICKED";
        public static final String LIVE_AD_CARD_SHOWED = "LIVE_AD_CARD_SHOWED";
        public static final String LIVE_AD_CARD_SHUTED = "LIVE_AD_CARD_SHUTED";
        public static final String LIVE_ASK_QUESTION_ASK_CLICKED = "LIVE_ASK_QUESTION_ASK_CLICKED";
        public static final String LIVE_ASK_QUESTION_CLICKED = "LIVE_ASK_QUESTION_CLICKED";
        public static final String LIVE_ASK_QUESTION_DETIAL_SHOWED = "LIVE_ASK_QUESTION_DETIAL_SHOWED";
        public static final String LIVE_ASK_QUESTION_MY_DETAIL = "LIVE_ASK_QUESTION_MY_DETAIL";
        public static final String LIVE_ASK_QUESTION_MY_DETAIL_COMMENT = "LIVE_ASK_QUESTION_MY_DETAIL_COMMENT";
        public static final String LIVE_ASK_QUESTION_MY_SHOWED = "LIVE_ASK_QUESTION_MY_SHOWED";
        public static final String LIVE_BANNER_CLICK_JUMP = "LIVE_BANNER_CLICK_JUMP";
        public static final String LIVE_BANNER_SHOW = "LIVE_BANNER_SHOW";
        public static final String LIVE_CHAPTER_IMAGE_TEXT_CLICKED = "LIVE_CHAPTER_IMAGE_TEXT_CLICKED";
        public static final String LIVE_CLASSROOM_VIOCE_CLICKED = "LIVE_CLASSROOM_VIOCE_CLICKED";
        public static final String LIVE_CLASSROOM_VIOCE_SUCCESS_CLICKED = "LIVE_CLASSROOM_VIOCE_SUCCESS_CLICKED";
        public static final String LIVE_CLASS_CREDIT_CLICK = "LIVE_CLASS_CREDIT_CLICK";
        public static final String LIVE_CLASS_LINE_CLICK = "LIVE_CLASS_LINE_CLICK";
        public static final String LIVE_CLICK_ASSISTANT_BUTTON = "LIVE_CLICK_ASSISTANT_BUTTON";
        public static final String LIVE_CLICK_CHECK_CLASS = "LIVE_CLICK_CHECK_CLASS";
        public static final String LIVE_CLICK_CHECK_HOMEWROK = "LIVE_CLICK_CHECK_HOMEWROK";
        public static final String LIVE_CLICK_CHECK_JOIN_CLASS = "LIVE_CLICK_CHECK_JOIN_CLASS";
        public static final String LIVE_CLICK_CHECK_MY_LESSON = "LIVE_CLICK_CHECK_MY_LESSON";
        public static final String LIVE_CLICK_CHECK_PREVIEW = "LIVE_CLICK_CHECK_PREVIEW";
        public static final String LIVE_CLICK_CHECK_TOPIC = "LIVE_CLICK_CHECK_TOPIC";
        public static final String LIVE_CLICK_CHECK_VIDEO = "LIVE_CLICK_CHECK_VIDEO";
        public static final String LIVE_CLICK_CHOOSE_COUPONE = "LIVE_CLICK_CHOOSE_COUPONE";
        public static final String LIVE_CLICK_CHOOSE_COURSE_TAB = "LIVE_CLICK_CHOOSE_COURSE_TAB";
        public static final String LIVE_CLICK_CLASS_ENTRANCE = "LIVE_CLICK_CLASS_ENTRANCE";
        public static final String LIVE_CLICK_CLEAR_HISTORY = "LIVE_CLICK_CLEAR_HISTORY";
        public static final String LIVE_CLICK_COLLECT_RECOMMEND_COURSE = "LIVE_CLICK_COLLECT_RECOMMEND_COURSE";
        public static final String LIVE_CLICK_DETAIL_BUTTON = "LIVE_CLICK_DETAIL_BUTTON";
        public static final String LIVE_CLICK_ENTER_ADDGROUP = "LIVE_CLICK_ENTER_ADDGROUP";
        public static final String LIVE_CLICK_ENTRANCE = "LIVE_CLICK_ENTRANCE";
        public static final String LIVE_CLICK_GRADE = "LIVE_CLICK_GRADE";
        public static final String LIVE_CLICK_HOMEWORK_DETAIL = "LIVE_CLICK_HOMEWORK_DETAIL";
        public static final String LIVE_CLICK_HOT_CLASS = "LIVE_CLICK_HOT_CLASS";
        public static final String LIVE_CLICK_HOT_TEACHER = "LIVE_CLICK_HOT_TEACHER";
        public static final String LIVE_CLICK_JOIN_CLASS = "LIVE_CLICK_JOIN_CLASS";
        public static final String LIVE_CLICK_JOIN_QQ = "LIVE_CLICK_JOIN_QQ";
        public static final String LIVE_CLICK_JUDGE_TEACHER = "LIVE_CLICK_JUDGE_TEACHER";
        public static final String LIVE_CLICK_MAIN_COURSE_COLLECTION = "LIVE_CLICK_MAIN_COURSE_COLLECTION";
        public static final String LIVE_CLICK_MAIN_FILTER = "LIVE_CLICK_MAIN_FILTER";
        public static final String LIVE_CLICK_MAIN_FOLLOW = "LIVE_CLICK_MAIN_FOLLOW";
        public static final String LIVE_CLICK_MAIN_LIST = "LIVE_CLICK_MAIN_LIST";
        public static final String LIVE_CLICK_MY_COURSE_CARD = "LIVE_CLICK_MY_COURSE_CARD";
        public static final String LIVE_CLICK_MY_COURSE_TABLE_COURSE = "LIVE_CLICK_MY_COURSE_TABLE_COURSE";
        public static final String LIVE_CLICK_PAY_CONFIRM = "LIVE_CLICK_PAY_CONFIRM";
        public static final String LIVE_CLICK_SEARCH_FROM_SUG = "LIVE_CLICK_SEARCH_FROM_SUG";
        public static final String LIVE_CLICK_STUDY_CENTER = "LIVE_CLICK_STUDY_CENTER";
        public static final String LIVE_CLICK_SUBJECT = "LIVE_CLICK_SUBJECT";
        public static final String LIVE_CLICK_SUBMIT = "LIVE_CLICK_SUBMIT";
        public static final String LIVE_CLICK_SUBMIT_JUDGEMENT = "LIVE_CLICK_SUBMIT_JUDGEMENT";
        public static final String LIVE_CLICK_TOPIC_ENTRANCE = "LIVE_CLICK_TOPIC_ENTRANCE";
        public static final String LIVE_CLICK_TYPE = "LIVE_CLICK_TYPE";
        public static final String LIVE_COMMENT_PAGE_CLICKED = "LIVE_COMMENT_PAGE_CLICKED";
        public static final String LIVE_COMPOSITION_CLICK = "LIVE_COMPOSITION_CLICK";
        public static final String LIVE_CONNECTED = "LIVE_CONNECTED";

        /**
         * Groups in this interface are arranged only by visual blocks and comments. The Java
         * language attaches no grouping to them, so STAT_EVENT.LIVE_CONNECTING is addressed the
         * same way as any other member.
         */
        String LIVE_CONNECTING = "LIVE_CONNECTING";
        String LIVE_CONNECT_FAIL = "LIVE_CONNECT_FAIL";
        String LIVE_START = "LIVE_START";
        String LIVE_END = "LIVE_END";
        String LIVE_DISCONNECT = "LIVE_DISCONNECT";

        String LIVE_RECEIVE_PAY_CALLBACK = "LIVE_RECEIVE_PAY_CALLBACK";
        String LIVE_PAY_NO_BIND_PHONE = "LIVE_PAY_NO_BIND_PHONE";
        String LIVE_PAY_SUCCESS = "LIVE_PAY_SUCCESS";
        String LIVE_FOLLOW_TEACHER_TO_MAIN = "LIVE_FOLLOW_TEACHER_TO_MAIN";
        String LIVE_SHOW_TOPIC_COURSE = "LIVE_SHOW_TOPIC_COURSE";
        String LIVE_SHOW_REGISTRATION = "LIVE_SHOW_REGISTRATION";
        String LIVE_SHOW_MY_FOLLOW_TEACHER_LIST = "LIVE_SHOW_MY_FOLLOW_TEACHER_LIST";
        String LIVE_SHOW_MY_COURSE_EXPIRED = "LIVE_SHOW_MY_COURSE_EXPIRED";
        String LIVE_SHOW_MY_COURSE_LIST = "LIVE_SHOW_MY_COURSE_LIST";
        String LIVE_SHOW_MY_COURSE_UNEXPIRED = "LIVE_SHOW_MY_COURSE_UNEXPIRED";
        String LIVE_MY_COURSE_TABLE_CLICK_PRE_TO_COURSE = "LIVE_MY_COURSE_TABLE_CLICK_PRE_TO_COURSE";
        String LIVE_MY_COURSE_TABLE_CLICK_FOLLOW_TEACHER = "LIVE_MY_COURSE_TABLE_CLICK_FOLLOW_TEACHER";
        String LIVE_MY_COURSE_TABLE_CLICK_REGISTER_COURSE = "LIVE_MY_COURSE_TABLE_CLICK_REGISTER_COURSE";
        String LIVE_SHOW_COLLECT_LIST = "LIVE_SHOW_COLLECT_LIST";
        String LIVE_MY_COURSE_TO_MAIN = "LIVE_MY_COURSE_TO_MAIN";
        String LIVE_SHOW_INDEX_MESSAGE_ALERT = "LIVE_SHOW_INDEX_MESSAGE_ALERT";
        String LIVE_GROUP_CHAT_PLUS_CLICKED = "LIVE_GROUP_CHAT_PLUS_CLICKED";
        String LIVE_GROUP_SAVE_PICTURE_CLICKED = "LIVE_GROUP_SAVE_PICTURE_CLICKED";
        String LIVE_GROUP_FORWARD_CLICKED = "LIVE_GROUP_FORWARD_CLICKED";
        String LIVE_QUOTE_REPLY_CLICKED = "LIVE_QUOTE_REPLY_CLICKED";
        String LIVE_GROUP_PRIVATE_CHAT = "LIVE_GROUP_PRIVATE_CHAT";
        String LIVE_GROUP_STOP_PRIVATE_CHAT = "LIVE_GROUP_STOP_PRIVATE_CHAT";
        String LIVE_GROUP_FILE_SHARED = "LIVE_GROUP_FILE_SHARED";
        String LIVE_GROUP_FILE_DOWNLOADED = "LIVE_GROUP_FILE_DOWNLOADED";
        String LIVE_GROUP_RECOMMEND_COURSE_CONFIRM_CLICK = "LIVE_GROUP_RECOMMEND_COURSE_CONFIRM_CLICK";
        String LIVE_GROUP_FANS_COURSE_CONFIRM_CLICK = "LIVE_GROUP_FANS_COURSE_CONFIRM_CLICK";
        String LIVE_ENTRY_DOWNLOADMANAGER = "LIVE_ENTRY_DOWNLOADMANAGER";
        String LIVE_DOWNLOAD_ADD_TASK = "LIVE_DOWNLOAD_ADD_TASK";
        String LIVE_DOWNLOAD_REMOVE_TASK = "LIVE_DOWNLOAD_REMOVE_TASK";
        String LIVE_DOWNLOAD_START_TASK = "LIVE_DOWNLOAD_START_TASK";
        String LIVE_DOWNLOAD_UPDATE_TASK = "LIVE_DOWNLOAD_UPDATE_TASK";
        String LIVE_DOWNLOAD_TRANSFER_ERROR = "LIVE_DOWNLOAD_TRANSFER_ERROR";
        String LIVE_DOWNLOAD_TRANSFER_TASK = "LIVE_DOWNLOAD_TRANSFER_TASK";
        String LIVE_DOWNLOAD_TASK_ERROR = "LIVE_DOWNLOAD_TASK_ERROR";
        String LIVE_SHOW_PAY = "LIVE_SHOW_PAY";
        String LIVE_LCS_OPEN = "LIVE_LCS_OPEN";
        String LIVE_LCS_CLOSE = "LIVE_LCS_CLOSE";
        String LIVE_LCS_RECEIVE = "LIVE_LCS_RECEIVE";
        String LIVE_LCS_RECEIVE_SHOW_OR_HIDE = "LIVE_LCS_RECEIVE_SHOW_OR_HIDE";
        String LIVE_LCS_SIGN_FAILED = "LIVE_LCS_SIGN_FAILED";
        String LIVE_LCS_FIRST_FAILED = "LIVE_LCS_FIRST_FAILED";
        String LIVE_LCS_APPID_ERROR = "LIVE_LCS_APPID_ERROR";
        String LIVE_MIC_USER_CANCEL = "LIVE_MIC_USER_CANCEL";
        String LIVE_REAL_NAME_SHOW = "LIVE_REAL_NAME_SHOW";
        String LIVE_REAL_NAME_CANCLE = "LIVE_REAL_NAME_CANCLE";
        String LIVE_REAL_NAME_SUBMIT = "LIVE_REAL_NAME_SUBMIT";

        String LIVE_NO_NETWORK_DOWNLAOD_CLICKED = "LIVE_NO_NETWORK_DOWNLAOD_CLICKED";
        String LIVE_HOTLINE_SAVE_REQUEST_SHOW = "LIVE_HOTLINE_SAVE_REQUEST_SHOW";
        String LIVE_HOTLINE_SAVE__PERMISS_CLICKED = "LIVE_HOTLINE_SAVE__PERMISS_CLICKED";
        String LIVE_HOTLINE_SAVE__SYSTEM_REFUSE = "LIVE_HOTLINE_SAVE__SYSTEM_REFUSE";
        String LIVE_HOTLINE_SAVE__USER_REFUSE = "LIVE_HOTLINE_SAVE__USER_REFUSE";
        String LIVE_LESSON_PLAYBACK_START ="LIVE_LESSON_PLAYBACK_START";
        String LIVE_LESSON_PLAYBACK_FAIL = "LIVE_LESSON_PLAYBACK_FAIL";
        String LIVE_LESSON_START_PLAY = "LIVE_LESSON_START_PLAY";
        String LIVE_LESSON_START_DOWNLOAD = "LIVE_LESSON_START_DOWNLOAD";
        String LIVE_LIVE_PAGE_EXAM_CLICKED = "LIVE_LIVE_PAGE_EXAM_CLICKED";
        String LIVE_LIVE_PAGE_EXAM_POP_UP_ATTEND_EXAM_CLICKED = "LIVE_LIVE_PAGE_EXAM_POP_UP_ATTEND_EXAM_CLICKED";
        String LIVE_LIVE_PAGE_COMMENT_POP_UP_SHOWED = "LIVE_LIVE_PAGE_COMMENT_POP_UP_SHOWED";
        String LIVE_LIVE_PAGE_EXAM_POP_UP_SHOWED = "LIVE_LIVE_PAGE_EXAM_POP_UP_SHOWED";
        String LIVE_LIVE_PAGE_EXAMING_CLICK = "LIVE_LIVE_PAGE_EXAMING_CLICK";

        String LIVE_ORDER_ENTRANCE_CLICKED = "LIVE_ORDER_ENTRANCE_CLICKED";

        String LIVE_CREDIT_ENTRANCE_CLICL = "LIVE_CREDIT_ENTRANCE_CLICL";
        String LIVE_CREDIT_CLICK = "LIVE_CREDIT_CLICK";
        String LIVE_CREDIT_RULE_CLICK = "LIVE_CREDIT_RULE_CLICK";
        String LIVE_PLAY_VIDEO_FAIL_RD = "LIVE_PLAY_VIDEO_FAIL_RD";

        String LIVE_MAIN_PAGE_IM_CLICK = "LIVE_MAIN_PAGE_IM_CLICK";
        String LIVE_MAIN_LIST_SUBJECT_CLICKED = "LIVE_MAIN_LIST_SUBJECT_CLICKED";
        String LIVE_SUBJECT_SWITCH_CLICKED ="LIVE_SUBJECT_SWITCH_CLICKED";

        String LIVE_LESSON_PAGE_IM_CLICK = "LIVE_LESSON_PAGE_IM_CLICK";
        String LIVE_LESSON_PAGE_GO_TO_CLASS_CLICKED = "LIVE_LESSON_PAGE_GO_TO_CLASS_CLICKED";

        String LIVE_SUBJECT_TYPE_CLICKED = "LIVE_SUBJECT_TYPE_CLICKED";
        String LIVE_SUBJECT_RECOMEND_ACTIVITY_CARD_TYPE_CLICKED = "LIVE_SUBJECT_RECOMEND_ACTIVITY_CARD_TYPE_CLICKED";
        String LIVE_SUBJECT_RECOMEND_ACTIVITY_CARD_CLICKED = "LIVE_SUBJECT_RECOMEND_ACTIVITY_CARD_CLICKED";
        String LIVE_RANK_LIST_CLICKED = "LIVE_RANK_LIST_CLICKED";
        String LIVE_RANK_LIST_CLASS_CLICKED = "LIVE_RANK_LIST_CLASS_CLICKED";
        String LIVE_RANK_LIST_DETIAL_CLICKED = "LIVE_RANK_LIST_DETIAL_CLICKED";
        String LIVE_LESSON_PAGE_SHOW = "LIVE_LESSON_PAGE_SHOW";
        String LIVE_LESSON_PAGE_OUT_CLASSROOM_CLICKED = "LIVE_LESSON_PAGE_OUT_CLASSROOM_CLICKED";
        String LIVE_SPEED_SIGN_OUT = "LIVE_SPEED_SIGN_OUT";
        String LIVE_LESSON_PAGE_HOMEWORK__SUBMIT_CLICKED = "LIVE_LESSON_PAGE_HOMEWORK__SUBMIT_CLICKED";
        String LIVE_LESSON_PAGE_CHECK_HOMEWROK_CLIICKED = "LIVE_LESSON_PAGE_CHECK_HOMEWROK_CLIICKED";
        String LIVE_IM_GROUP_NOTIFICATION_CLICK = "LIVE_IM_GROUP_NOTIFICATION_CLICK";
        String LIVE_PLAYBACK_SHOT_CLICKED = "LIVE_PLAYBACK_SHOT_CLICKED";
        String LIVE_PLAYBACK_QUESTION_CLICKED = "LIVE_PLAYBACK_QUESTION_CLICKED";
        String LIVE_PLAYBACK_CHAT_CLICKED = "LIVE_PLAYBACK_CHAT_CLICKED";
        String LIVE_SPEED_PLAY_CLICKED = "LIVE_SPEED_PLAY_CLICKED";
        String LIVE_COURSE_PAGE_HOMEWORK__SUMMIT_CLICKED = "LIVE_COURSE_PAGE_HOMEWORK__SUMMIT_CLICKED";
        String LIVE_COURSE_PAGE_VIDEO_CLICKED = "LIVE_COURSE_PAGE_VIDEO_CLICKED";
        String LIVE_SHOW_LESSON_DETAIL = "LIVE_SHOW_LESSON_DETAIL";
        String LIVE_LESSON_PAGE_VIDEO_CLICKED = "LIVE_LESSON_PAGE_VIDEO_CLICKED";
        String LIVE_LESSON_PAGE_PLAY_TAPE_CLICKED = "LIVE_LESSON_PAGE_PLAY_TAPE_CLICKED";

        String LIVE_STOP_PLAYER = "LIVE_STOP_PLAYER";
        String LIVE_PLAYER_START = "LIVE_PLAYER_START";
        String LIVE_PLAYER_BUFFER_EMPTY = "LIVE_PLAYER_BUFFER_EMPTY";
        String LIVE_PLAYER_BUFFER_FULL = "LIVE_PLAYER_BUFFER_FULL";
        String LIVE_PLAYER_CONNECT_FAIL = "LIVE_PLAYER_CONNECT_FAIL";
        String LIVE_IM_CLASSPAGE_LESSON_CLICK = "LIVE_IM_CLASSPAGE_LESSON_CLICK";
        String LIVE_IM_CLASSPAGE_MEMBER_CLICK = "LIVE_IM_CLASSPAGE_MEMBER_CLICK";

        String LIVE_IM_IMPAGE_ANNOUNCEMENT_CLICK = "LIVE_IM_IMPAGE_ANNOUNCEMENT_CLICK";
        String LIVE_IM_RECOMMANDED_LESSON_CLICK = "LIVE_IM_RECOMMANDED_LESSON_CLICK";

        String LIVE_MY_LIVE_LESSON_IM_CLICK = "LIVE_MY_LIVE_LESSON_IM_CLICK";
        String LIVE_MY_LIVE_LESSON_COURSE_SHEET_CLICKED = "LIVE_MY_LIVE_LESSON_COURSE_SHEET_CLICKED";
        String LIVE_MY_LIVE_LESSON_MY_LESSON_CLICKED = "LIVE_MY_LIVE_LESSON_MY_LESSON_CLICKED";
        String LIVE_MY_LIVE_LESSON_SCHEDULE_CLICKED = "LIVE_MY_LIVE_LESSON_SCHEDULE_CLICKED";
        String LIVE_MY_LIVE_LESSON_PURCHASE_ORDER_CLICKED = "LIVE_MY_LIVE_LESSON_PURCHASE_ORDER_CLICKED";
        String LIVE_MY_LIVE_LESSON_CACHE_CLICKED = "LIVE_MY_LIVE_LESSON_CACHE_CLICKED";
        String LIVE_MY_LIVE_LESSON_IM_LIST_CLICK = "LIVE_MY_LIVE_LESSON_IM_LIST_CLICK";

        String LIVE_IMAGE_TEXT_STAY_TIME = "LIVE_IMAGE_TEXT_STAY_TIME";

        String LIVE_IMAGE_TEXT_SHUTED = "LIVE_IMAGE_TEXT_SHUTED";

        String LIVE_IMAGE_TEXT_SHEET_LEFT_SLIPED = "LIVE_IMAGE_TEXT_SHEET_LEFT_SLIPED";

        String LIVE_IMAGE_TEXT_SHEET_RIGHT_SLIPED = "LIVE_IMAGE_TEXT_SHEET_RIGHT_SLIPED";

        String LIVE_FLOAT_FILTER_CLICKED = "LIVE_FLOAT_FILTER_CLICKED";
        String LIVE_FLOAT_FILTER_ETEM_CLICKED = "LIVE_FLOAT_FILTER_ETEM_CLICKED";

        String LIVE_SHOW_LONG_TIME_COURSE = "LIVE_SHOW_LONG_TIME_COURSE";
        String LIVE_SHOW_RECOMMEND_COURSE = "LIVE_SHOW_RECOMMEND_COURSE";

        String LIVE_STAY_TEACHER_DETAIL = "LIVE_STAY_TEACHER_DETAIL";
        String LIVE_STAY_COURSE_DETAIL = "LIVE_STAY_COURSE_DETAIL";
        String LIVE_STAY_ASSISTANT = "LIVE_STAY_ASSISTANT";
        String LIVE_SHOW_DETAIL = "LIVE_SHOW_DETAIL";

        String LIVE_SHOPPING_LIST_SHOWED = "LIVE_SHOPPING_LIST_SHOWED";

        String LIVE_SHOPPING_LIST_UNSELECT_ALL_CLICKED = "LIVE_SHOPPING_LIST_UNSELECT_ALL_CLICKED";

        String LIVE_SHOPPING_LIST_SELECT_ALL_CLICKED = "LIVE_SHOPPING_LIST_SELECT_ALL_CLICKED";

        String LIVE_SHOPPING_LIST_ClEAN_INVALID_CLICKED = "LIVE_SHOPPING_LIST_ClEAN_INVALID_CLICKED";

        String LIVE_SHOPPING_LIST_CHECKOUT_CLICKED = "LIVE_SHOPPING_LIST_CHECKOUT_CLICKED";

        String LIVE_SHOPPING_LIST_CARD_CLICKED = "LIVE_SHOPPING_LIST_CARD_CLICKED";

        String LIVE_SHOPPING_LIST_CARD_UNSELECT_CLICKED = "LIVE_SHOPPING_LIST_CARD_UNSELECT_CLICKED";

        String LIVE_SHOPPING_LIST_CARD_SELECT_CLICKED = "LIVE_SHOPPING_LIST_CARD_SELECT_CLICKED";

        String LIVE_SHOPPING_LIST_CARD_DEL_CLICKED = "LIVE_SHOPPING_LIST_CARD_DEL_CLICKED";

        String LIVE_DETAIL_ADD_TO_SHOPPING_LIST_CLICKED = "LIVE_DETAIL_ADD_TO_SHOPPING_LIST_CLICKED";

        String LIVE_DETAIL_REMOVE_OUT_SHOPPING_LIST_CLICKED = "LIVE_DETAIL_REMOVE_OUT_SHOPPING_LIST_CLICKED";

        String LIVE_DETAIL_SHOPPING_LIST_CLICKED = "LIVE_DETAIL_SHOPPING_LIST_CLICKED";

        String LIVE_SCHEDULE_SHOPPING_LIST_CLICKED = "LIVE_SCHEDULE_SHOPPING_LIST_CLICKED";

        String LIVE_SHOPPINGLIST_TIPS_SHOW = "LIVE_SHOPPINGLIST_TIPS_SHOW";
        String LIVE_SHOPPINGLIST_TIPS_CLICK = "LIVE_SHOPPINGLIST_TIPS_CLICK";

        String LIVE_PACKTE_SHOW = "LIVE_PACKTE_SHOW";

        String LIVE_PACKTE_RECEIVE = "LIVE_PACKTE_RECEIVE";

        String LIVE_SIGN_SHOW = "LIVE_SIGN_SHOW";

        String LIVE_SIGN_RECEIVE = "LIVE_SIGN_RECEIVE";

        String LIVE_EMOTICON_EXCHANGE_CLICKED = "LIVE_EMOTICON_EXCHANGE_CLICKED";

        String LIVE_EMOTICON_TAB_CLICKED = "LIVE_EMOTICON_TAB_CLICKED";

        String LIVE_EDIT_ADDRESS_SUCCESS_SHOWED = "LIVE_EDIT_ADDRESS_SUCCESS_SHOWED";

        String LIVE_EDIT_ADDRESS_SHOWED = "LIVE_EDIT_ADDRESS_SHOWED";

        String LIVE_COUPON_POPUP_SHOWED = "LIVE_COUPON_POPUP_SHOWED";

        String LIVE_SEARCH_LIST_SHOWED = "LIVE_SEARCH_LIST_SHOWED";

        String LIVE_SEARCH_SENT_CLICKED = "LIVE_SEARCH_SENT_CLICKED";

        String LIVE_SEARCH_LIST_CLICKED = "LIVE_SEARCH_LIST_CLICKED";

        String LIVE_SEARCH_HISTORY_QUERY_CLICKED = "LIVE_SEARCH_HISTORY_QUERY_CLICKED";

        String LIVE_SEARCH_EMPTY = "LIVE_SEARCH_EMPTY";

        String LIVE_SEARCH_ICON_CLICKED = "LIVE_SEARCH_ICON_CLICKED";

        String LIVE_COURSE_LEARN_TARGET_CLICKED = "LIVE_COURSE_LEARN_TARGET_CLICKED";

        String LIVE_COURSE_I_KNOW_CLICKED = "LIVE_COURSE_I_KNOW_CLICKED";

        String LIVE_COURSE_INCOMPLETE_CLICKED = "LIVE_COURSE_INCOMPLETE_CLICKED";

        String LIVE_COURSE_GET_CREDIT_CLICKED = "LIVE_COURSE_GET_CREDIT_CLICKED";

        String LIVE_COURSE_PAGE_FREEBOOK_SHOW = "LIVE_COURSE_PAGE_FREEBOOK_SHOW";

        String LIVE_COURSE_HELP_CLICKED = "LIVE_COURSE_HELP_CLICKED";

        String LIVE_SHOW_COUPON_DIALOG = "LIVE_SHOW_COUPON_DIALOG";

        String LIVE_COURSE_PAGE_USER_FEEDBACK = "LIVE_COURSE_PAGE_USER_FEEDBACK";

        String LIVE_COURSE_PAGE_FREEBOOK_CLICKED = "LIVE_COURSE_PAGE_FREEBOOK_CLICKED";

        String LIVE_SHOW_TEACHER_DETAIL = "LIVE_SHOW_TEACHER_DETAIL";

        String LIVE_SHOW_ASSISTANT = "LIVE_SHOW_ASSISTANT";

        String LIVE_SHOW_ENTRANCE = "LIVE_SHOW_ENTRANCE";

        String LIVE_SHOW_MAIN_LIST = "LIVE_SHOW_MAIN_LIST";

        String LIVE_GOTO_LESSON_DETAIL_CLICKED = "LIVE_GOTO_LESSON_DETAIL_CLICKED";

        String LIVE_SHOW_QUESTION_CARD = "LIVE_SHOW_QUESTION_CARD";

        String LIVE_DELIVERY_PAGE_GROGRESS_SHOW = "LIVE_DELIVERY_PAGE_GROGRESS_SHOW";
        String LIVE_DELIVERY_PAGE_GROGRESS_CLICKED = "LIVE_DELIVERY_PAGE_GROGRESS_CLICKED";

        String LIVE_HOMEPAGE_UDESK_SHOW = "LIVE_HOMEPAGE_UDESK_SHOW";
        String LIVE_HOMEPAGE_UDESK_CLICK = "LIVE_HOMEPAGE_UDESK_CLICK";


        // 用户统计
        String LOGIN_SUCCESS = "LOGIN_SUCCESS";
        String LOGIN_FAIL = "LOGIN_FAIL";
        String LOGIN_ERROR = "LOGIN_ERROR";
        String LOGIN_EXPIRE = "LOGIN_EXPIRE";
        String PUSH_REGISTER_ERROR = "PUSH_REGISTER_ERROR";
        String PUSH_SET_ALIAS_ERROR = "PUSH_SET_ALIAS_ERROR";
        String MSG_RECV = "MSG_RECV";

        String LOGIN_TOAST_BINDQQ = "LOGIN_TOAST_BINDQQ";
        String LOGIN_TOAST_BINDWEIBO = "LOGIN_TOAST_BINDWEIBO";
        String LOGIN_TOAST_BINDBAIDU = "LOGIN_TOAST_BINDBAIDU";

        String LOGIN_USERCENTER_BINDPHONE = "LOGIN_USERCENTER_BINDPHONE";
        String LOGIN_USERCENTER_BINDWEIBO = "LOGIN_USERCENTER_BINDWEIBO";
        String LOGIN_USERCENTER_BINDBAIDU = "LOGIN_USERCENTER_BINDBAIDU";
        String LOGIN_USERCENTER_BINDQQ = "LOGIN_USERCENTER_BINDQQ";
        String LOGIN_USERCENTER_RESETPHONE = "LOGIN_USERCENTER_RESETPHONE";
        String LOGIN_USERCENTER_BINDTHIRDPARTY = "LOGIN_USERCENTER_BINDTHIRDPARTY";

        String LOGIN_BINDPHONE_TOAST = "LOGIN_BINDPHONE_TOAST";
        String LOGIN_BINDTHIRDPARTY_TOAST = "LOGIN_BINDTHIRDPARTY_TOAST";

        String LOGIN_BINDPHONE_TOAST_TOBIND = "LOGIN_BINDPHONE_TOAST_TOBIND";
        String LOGIN_BINDTHIRDPARTY_TOAST_TOBIND = "LOGIN_BINDTHIRDPARTY_TOAST_TOBIND";
        String LOGIN_BINDTHIRDPARTY_HOME_CLICK = "LOGIN_BINDTHIRDPARTY_HOME_CLICK";

        String LOGIN_BINDTHIRDPARTY_GET_TOKEN = "LOGIN_BINDTHIRDPARTY_GET_TOKEN";
        String LOGIN_BINDTHIRDPARTY_BIND_PHONE = "LOGIN_BINDTHIRDPARTY_BIND_PHONE";
        String LOGIN_BINDTHIRDPARTY_REGISTER_WITHOUTPHONE = "LOGIN_BINDTHIRDPARTY_REGISTER_WITHOUTPHONE";

        String LOGIN_USE_WEIBO = "LOGIN_USE_WEIBO";
        String LOGIN_USE_QQ = "LOGIN_USE_QQ";
        String LOGIN_PHONE_SUBMIT = "LOGIN_PHONE_SUBMIT";
        String NOT_OFFICIAL = "NOT_OFFICIAL";
        String OPEN_NOTIFICATION = "OPEN_NOTIFICATION";
        String LOCATION_FAIL = "LOCATION_FAIL";
        String MANUAL_UPGRADE = "MANUAL_UPGRADE";
        String MANUAL_UPGRADE_FAIL = "MANUAL_UPGRADE_FAIL";
        String LOGIN_ENTER = "LOGIN_ENTER";
        String LOGIN_ENTER_BN_SHOW = "LOGIN_ENTER_BN_SHOW";
        String LOGIN_MORE_CLICK = "LOGIN_MORE_CLICK";
        String LOGIN_MORE_CLICK_LOGIN_SUCCESS = "LOGIN_MORE_CLICK_LOGIN_SUCCESS";

        String LOGIN_BIND_SUCCESS = "LOGIN_BIND_SUCCESS";

        // 搜题统计
        String QUESTION_VIEW = "QUESTION_VIEW";
        String NEXT_EXERCISE = "NEXT_EXERCISE";
        String SEARCH_ANALYSE = "SEARCH_ANALYSE";
        String SEARCH_RESULT_VIEW = "SEARCH_RESULT_VIEW";
        String SEARCH_RESULT_ENTER = "SEARCH_RESULT_ENTER";
        String SEARCH_SCAN_CODE_CHECK_CLICK = "SEARCH_SCAN_CODE_CHECK_CLICK";
        String SEARCH_SCAN_CODE_RECORD_CLICK ="SEARCH_SCAN_CODE_RECORD_CLICK";
        String SEARCH_SCAN_CODE_INPUT_CLICK ="SEARCH_SCAN_CODE_INPUT_CLICK";
        String SEARCH_SCAN_CODE_CANCEL_CLICK ="SEARCH_SCAN_CODE_CANCEL_CLICK";
        String SEARCH_SCAN_CODE_SEARCH_CLICK ="SEARCH_SCAN_CODE_SEARCH_CLICK";
        String SEARCH_SCAN_CODE_CHECK_CAMERA_CLICK ="SEARCH_SCAN_CODE_CHECK_CAMERA_CLICK";
        String SEARCH_SCHOOL_ADD_SCHOOL_CLICK = "SEARCH_SCHOOL_ADD_SCHOOL_CLICK";
        String SEARCH_SCHOOL_ADD_SCHOOL_SUBMIT = "SEARCH_SCHOOL_ADD_SCHOOL_SUBMIT";
        String SEARCH_SCHOOL_SEARCH_CANCEL = "SEARCH_SCHOOL_SEARCH_CANCEL";
        String SEARCH_SCHOOL_SEARCH_CLICK = "SEARCH_SCHOOL_SEARCH_CLICK";
        String SEARCH_NORESULT_FEEDBACK_SCAN = "SEARCH_NORESULT_FEEDBACK_SCAN";
        String SEARCH_NORESULT_FEEDBACK_SHOW = "SEARCH_NORESULT_FEEDBACK_SHOW";
        String SEARCH_NORESULT_FEEDBACK_CLICK = "SEARCH_NORESULT_FEEDBACK_CLICK";
        String SEARCH_NORESULT_FEEDBACK_PIC = "SEARCH_NORESULT_FEEDBACK_PIC";
        String SEARCH_NORESULT_FEEDBACK_ERROR = "SEARCH_NORESULT_FEEDBACK_ERROR";

        String SEARCH_RESULT_CLASSICAL_CHINESE_SEARCH_CONTENT_CLICK = "SEARCH_RESULT_CLASSICAL_CHINESE_SEARCH_CONTENT_CLICK";

        String SEARCH_RESULT_AD_SHOW = "SEARCH_RESULT_AD_SHOW";
        String SEARCH_RESULT_AD_CLICK = "SEARCH_RESULT_AD_CLICK";
        String SEARCH_RESULT_AD_CLOSE = "SEARCH_RESULT_AD_CLOSE";

        String SEARCH_UGC_POP = "SEARCH_UGC_POP";

        String SEARCH_RESULT_BOTTOM = "SEARCH_RESULT_BOTTOM";

        String SEARCH_ZOOM_REGION_ANALYSE = "SEARCH_ZOOM_REGION_ANALYSE";

        String LIVE_TEL_REMIND_ON = "LIVE_TEL_REMIND_ON";
        String LIVE_TEL_REMIND_OFF = "LIVE_TEL_REMIND_OFF";
        String LIVE_TEL_AUDITION_CLICKED = "LIVE_TEL_AUDITION_CLICKED";
        String LIVR_GROUP_PROFILE = "LIVR_GROUP_PROFILE";

        String LIVE_TEACHER_PORTRAIT_SEARCH_CLICKED = "LIVE_TEACHER_PORTRAIT_SEARCH_CLICKED";

        String LIVE_VIOCE_PRIVILEGE_CLICK = "LIVE_VIOCE_PRIVILEGE_CLICK";

        String LIVE_VIOCE_PRIVILEGE_CANCLE_CLICK = "LIVE_VIOCE_PRIVILEGE_CANCLE_CLICK";

        //----------------------我的好友
        String MYFRIEND_ENTER_NEWFRIEND = "MYFRIEND_ENTER_NEWFRIEND";
        String MYFRIEND_ITEM_CLICK = "MYFRIEND_ITEM_CLICK";
        String NEWFRIEND_ITEM_PASS_CLICK = "NEWFRIEND_ITEM_PASS_CLICK";
        String NEW_FRIEND_MESSAGE_OPEN = "NEW_FRIEND_MESSAGE_OPEN";
        String NEW_FRIEND_MESSAGE_CLOSE = "NEW_FRIEND_MESSAGE_CLOSE";
        String NEARLY_FRIEND_ACCEPT = "NEARLY_FRIEND_ACCEPT";

        //-----点窗口统计
        String POINT_STAY_TIME = "POINT_STAY_TIME";
        String OPEN_POINT = "OPEN_POINT";

        //-----精简题库
        String RC4_KEY_ERROR = "RC4_KEY_ERROR";
        String RC4_DECRYPT_ERROR = "RC4_DECRYPT_ERROR";
        String RC4_DECRYPT_HTML_ERROR = "RC4_DECRYPT_HTML_ERROR";
        String QUES_LIST_ITEM_ON_CLK = "QUES_LIST_ITEM_ON_CLK";
        String QUES_LIST_ITEM_ASER_NOW_CLK = "QUES_LIST_ITEM_ASER_NOW_CLK";
        String QUES_LIST_ITEM_ASER_NUM_CLK = "QUES_LIST_ITEM_ASER_NUM_CLK";


        //题库更多模块统计
        String MORE_BLACKBOARD_CLICK = "MORE_BLACKBOARD_CLICK";
        String MORE_SIGNIN_CLICK = "MORE_SIGNIN_CLICK";
        String MORE_HOME_BANNER_SHOW = "MORE_HOME_BANNER_SHOW";
        String MORE_TINY_COURSE_CLICK = "MORE_TINY_COURSE_CLICK";

        String MESSAGE_TAB_CIRCLE_CLICK = "MESSAGE_TAB_CIRCLE_CLICK";
        String MESSAGE_TAB_CHAT_CLICK = "MESSAGE_TAB_CHAT_CLICK";


        // 照相搜题优化
        String OCR_RETURN_RESULT = "OCR_RETURN_RESULT";
        String OCR_SEARCH_TIME = "OCR_SEARCH_TIME";

        // 社区相关
        String POST_ARTICLE_ERROR = "POST_ARTICLE_ERROR";
        String POST_ARTICLE_ADD_PIC = "POST_ARTICLE_ADD_PIC";
        String POST_ARTICLE_SHOW_VOTE = "POST_ARTICLE_SHOW_VOTE";
        String POST_ARTICLE_HIDE_VOTE= "POST_ARTICLE_HIDE_VOTE";

        // 小问号统计
        String QB1_STAY = "QB1_STAY";
        String QB1_CLICK_ASK_AGAIN = "QB1_CLICK_ASK_AGAIN";
        String QB1_CLICK_ANSWER="QB1_CLICK_ANSWER";
        String QB1_SUBMIT_SUCCESS ="QB1_SUBMIT_SUCCESS";
        String QB1_THANKS_CLICK = "QB1_THANKS_CLICK";
        String QB2_ACCEPT_TIP_CLICK = "QB2_ACCEPT_TIP_CLICK";
        String QB2_THANKS_CLICK = "QB2_THANKS_CLICK";
        String QB_SUBMIT_REPLY = "QB_SUBMIT_REPLY";
        String QBINVITE_PUSH_CLICK = "QBINVITE_PUSH_CLICK";
        String QBINVITE_MESSAGE_CLICK = "QBINVITE_MESSAGE_CLICK";

        //照相搜题
        String PHOTO_ACTIVITY_CREATE = "PHOTO_ACTIVITY_CREATE";
        String PHOTO_START_UPLOAD = "PHOTO_START_UPLOAD";
        String PHOTO_CROP_RETAKE_PICTURE = "PHOTO_CROP_RETAKE_PICTURE";
        String PHOTO_CROP_RIGHT = "PHOTO_CROP_RIGHT";
        String PHOTO_CROP_IMAGE_READY = "PHOTO_CROP_IMAGE_READY";
        String PHOTO_CROP_MOVE_AREA = "PHOTO_CROP_MOVE_AREA";
        String PHOTO_CROP_IMAGE_FAIL = "PHOTO_CROP_IMAGE_FAIL";
        String PHOTO_CROP_ERROR = "PHOTO_CROP_ERROR";
        String PHOTO_BLUR_RETAKE = "PHOTO_BLUR_RETAKE";
        String PHOTO_BLUR_SUBMIT = "PHOTO_BLUR_SUBMIT";
        String PHOTO_BLUR_DIALOG_SHOW = "PHOTO_BLUR_DIALOG_SHOW";
        String PHOTO_BLUR_DIALOG_SUBMIT = "PHOTO_BLUR_DIALOG_SUBMIT";
        String PHOTO_BLUR_DIALOG_REPICK = "PHOTO_BLUR_DIALOG_REPICK";
        String PHOTO_SHOW_CIRCLE_ACT_CLICK = "PHOTO_SHOW_CIRCLE_ACT_CLICK";
        String PHOTO_NO_IMAGE_DIALOG_SHOW = "PHOTO_NO_IMAGE_DIALOG_SHOW";
        String PHOTO_NO_IMAGE_DIALOG_SUBMIT = "PHOTO_NO_IMAGE_DIALOG_SUBMIT";
        String PHOTO_NO_IMAGE_DIALOG_REPICK = "PHOTO_NO_IMAGE_DIALOG_REPICK";
        String PHOTO_SEARCH_TIMEOUT = "PHOTO_SEARCH_TIMEOUT";
        String PHOTO_IS_BLUR = "PHOTO_IS_BLUR";
        String PHOTO_ASK_SUBMIT = "PHOTO_ASK_SUBMIT";
        String PHOTO_LOAD_IMAGE_FAIL = "PHOTO_LOAD_IMAGE_FAIL";

        //////////试卷体系
        /** 试卷解析页面 */
        String PAPER_ANSWER_PAGE = "PAPER_ANSWER_PAGE";
        /** 试卷搜索 */
        String PAPER_SEARCH = "PAPER_SEARCH";
        /** 试卷提交 */
        String PAPER_COMMIT = "PAPER_COMMIT";
        /** 试卷首页全省年级点击 */
        String PAPER_HOME_GRADE_SUBJECT_CLICK = "PAPER_HOME_GRADE_SUBJECT_CLICK";
        /** 试卷首页省份选择点击 */
        String PAPER_SELECT_PROVINCE_CLICK = "PAPER_SELECT_PROVINCE_CLICK";
        /** 试卷首页刷新点击 */
        String PAPER_HOME_FRESH_CLICK = "PAPER_HOME_FRESH_CLICK";
        /** 试卷首页年级选择点击 */
        String PAPER_HOME_GRADE_SELECT = "PAPER_HOME_GRADE_SELECT";
        /** 试卷首页最新更新点击 */
        String PAPER_HOME_LATEST_CLICK = "PAPER_HOME_LATEST_CLICK";
        /** 试卷首页最新更新查看更多点击 */
        String PAPER_HOME_LATEST_MORE_CLICK = "PAPER_HOME_LATEST_MORE_CLICK";
        /** 试卷首页真题专题科目点击 */
        String PAPER_HOME_EXAM_SUBJECT_CLICK = "PAPER_HOME_EXAM_SUBJECT_CLICK";

        // 积分任务相关
        String REWARD_TASK_SHOW = "REWARD_TASK_SHOW";
        String REWARD_TASK_CLICK = "REWARD_TASK_CLICK";

        String PICTURE_ASK_PICTURE_SUCCESS = "PICTURE_ASK_PICTURE_SUCCESS";
        String PICTURE_ASK_PICTURE_ERROR = "PICTURE_ASK_PICTURE_ERROR";
        String PICTURE_ASK_ASYN_SUCCESS = "PICTURE_ASK_ASYN_SUCCESS";
        String PICASK_AFTER_EXIT = "PICASK_AFTER_EXIT";
        String PICTURE_AVATAR_PICTURE_ERROR = "PICTURE_AVATAR_PICTURE_ERROR";
        String PICTURE_ANSWER_PICTURE_ERROR = "PICTURE_ANSWER_PICTURE_ERROR";
        String PICTURE_POST_PICTURE_ERROR = "PICTURE_POST_PICTURE_ERROR";
        String PICTURE_CHAT_PICTURE_ERROR = "PICTURE_CHAT_PICTURE_ERROR";
        String PICTURE_REPLY_PICTURE_ERROR = "PICTURE_REPLY_PICTURE_ERROR";
        String PICTURE_BIG_DOWNLOAD_NONET = "PICTURE_BIG_DOWNLOAD_NONET";
        String PICTURE_BIG_DOWNLOAD_ERROR = "PICTURE_BIG_DOWNLOAD_ERROR";

        //内存监控数据
        String MEMORY = "MEMORY";
        /**监控*/
        String MONITOR = "MONITOR";

        //注册打点
        String REGISTRATION_RECOMMEND_COURSE = "REGISTRATION_RECOMMEND_COURSE";
        //重新登录
        String REGLOGIN_CLOSE_BUTTON_CLICK = "REGLOGIN_CLOSE_BUTTON_CLICK";
        String RELOGIN_RELOGIN_SUCCESS = "RELOGIN_RELOGIN_SUCCESS";
        String RELOGIN_RELOGIN_BUTTON_CLICK = "RELOGIN_RELOGIN_BUTTON_CLICK";
        //注册打点
        String REGISTER_SKIP_BUTTON_CLICK = "REGISTER_SKIP_BUTTON_CLICK";
        String REGISTER_NEW_USER_REGISTER_SUCCESS = "REGISTER_NEW_USER_REGISTER_SUCCESS";
        String REGISTER_SET_PASSWORD_SUCCESS = "REGISTER_SET_PASSWORD_SUCCESS";

        String MESSAGE_ARRIVE_TIME_CUT = "MESSAGE_ARRIVE_TIME_CUT";

        //----------------报名统计---------------
        /**
         * 作文报名成功
         */
        String PUBLISH_COMPOSITION_PAY_SUCC = "PUBLISH_COMPOSITION_PAY_SUCC";
        /**
         * 作文马上报名
         */
        String PUBLISH_COMPOSITION_IMMEDIATELY_SIGN_UP = "PUBLISH_COMPOSITION_IMMEDIATELY_SIGN_UP";
        /**
         * 商城Banner展示数统计
         */
        String MALL_BANNER_SHOW = "MALL_BANNER_SHOW";
        /**
         * 商城Banner点击数统计
         */
        String MALL_BANNER_CLICK = "MALL_BANNER_CLICK";

        //----------------分享统计打点---------------

        /**
         * 分享频道
         */
        String SHARE_CHANNEL_WEIXIN_MSG_CLK = "SHARE_CHANNEL_WEIXIN_MSG_CLK";
        /**
         * Channel-specific ids are separate constants rather than one id plus a channel tag. Which
         * of these styles a call site uses changes what arrives at the tracker: a different
         * eventId, or the same eventId with a different tag.
         */
        String SHARE_CHANNEL_WEIXIN_TL_CLK = "SHARE_CHANNEL_WEIXIN_TL_CLK";
        String SHARE_CHANNEL_QZONE_CLICK = "SHARE_CHANNEL_QZONE_CLICK";
        String SHARE_CHANNEL_QQ_CLICK = "SHARE_CHANNEL_QQ_CLICK";
        String SHARE_CHANNEL_WEIBO_CLICK = "SHARE_CHANNEL_WEIBO_CLICK";
        String SHARE_INVITE_BUTTON_CLICK = "SHARE_INVITE_BUTTON_CLICK";

        //------------------分享统计打点结束-------------
        //打点统计
        String REQ_LOG = "REQ_LOG";
        String QUIT_BANNER_SHOW = "QUIT_BANNER_SHOW";
        String NOTIFICATION_DISMISS = "NOTIFICATION_DISMISS";

        String MALL_LOGIN_CLICK = "MALL_LOGIN_CLICK";
        String PLATFORM_PAY_QUIT_OK_CLICK = "PLATFORM_PAY_QUIT_OK_CLICK";

        String RANK_LIST_LOGIN_CLICK = "RANK_LIST_LOGIN_CLICK";
        //分享无效
        String SHARE_ERROR = "SHARE_ERROR";

        //搜题首页
        String MORE_PHOTO_CAN_HELP = "MORE_PHOTO_CAN_HELP";
        String MORE_PHOTO_SHOW = "MORE_PHOTO_SHOW";
        String MORE_GAME_ENTER = "MORE_GAME_ENTER";
        String MORE_GAME_CHOOSE_GRADE = "MORE_GAME_CHOOSE_GRADE";
        String MY_LESSON_DETAIL_GO_TO_ADDRESS = "MY_LESSON_DETAIL_GO_TO_ADDRESS";

        String MORE_UNIT_USE_TIME = "MORE_UNIT_USE_TIME";
        String MORE_PHOTO_NO_HELP = "MORE_PHOTO_NO_HELP";

        String MORE_PHOTO_SHOW_STAY_TIME = "MORE_PHOTO_SHOW_STAY_TIME";


        //----------通知打开统计-----------
        String NOTICE_NOTIFY_SHOW = "NOTICE_NOTIFY_SHOW";

        //全套视频课
        String MY_COURSE_EMPTY = "MY_COURSE_EMPTY";


        //离线包下载失败
        String POINTREAD_BOOK_DOWNLOAD_FAIL = "POINTREAD_BOOK_DOWNLOAD_FAIL";
        //离线包下载成功
        String POINTREAD_BOOK_DOWNLOAD_SUCCEED = "POINTREAD_BOOK_DOWNLOAD_SUCCEED";
        //点读
        String POINTREAD_STORE_BOOK_DOWNLOAD_CLICK = "POINTREAD_STORE_BOOK_DOWNLOAD_CLICK";
        String POINTREAD_MY_BOOK_DOWNLOAD_CLICK = "POINTREAD_MY_BOOK_DOWNLOAD_CLICK";
        String POINTREAD_READ_BOOK = "POINTREAD_READ_BOOK";
        String POINTREAD_DETAIL_QUIT = "POINTREAD_DETAIL_QUIT";
        String POINTREAD_DETAIL_LIAISON_CLICK = "POINTREAD_DETAIL_LIAISON_CLICK";
        String POINTREAD_DETAIL_TRACK_CLICK = "POINTREAD_DETAIL_TRACK_CLICK";
        String POINTREAD_UNZIP_ERROR = "POINTREAD_UNZIP_ERROR";

        //启动统计
        String SPLASH_APP_START_TIME = "SPLASH_APP_START_TIME";

        String POINTREAD_EDIT_REMOVE_CLICK = "POINTREAD_EDIT_REMOVE_CLICK";

        String RECITE_PLAY_URL_CLICK = "RECITE_PLAY_URL_CLICK";
        String RECITE_PLAY_URL_COMPLETED = "RECITE_PLAY_URL_COMPLETED";
        String RECITE_STOP_PLAY_URL = "RECITE_STOP_PLAY_URL";
        String RECITE_RECORD_CLICK = "RECITE_RECORD_CLICK";
        String RECITE_PLAY_RECORD_CLICK = "RECITE_PLAY_RECORD_CLICK";
        String RECITE_ERASE_CONTENT = "RECITE_ERASE_CONTENT";
        String RECITE_ERASE_DOWN = "RECITE_ERASE_DOWN";
        String RECITE_ERASE_UP = "RECITE_ERASE_UP";
        String RECITE_GAME_ENTRANCE_CONTENT = "RECITE_GAME_ENTRANCE_CONTENT";

        String SPLASH_BAIDU_AD_LOAD_ERROR = "SPLASH_BAIDU_AD_LOAD_ERROR";
        String SPLASH_BAIDU_AD_SHOWED = "SPLASH_BAIDU_AD_SHOWED";
        String SPLASH_BAIDU_AD_CLICKED = "SPLASH_BAIDU_AD_CLICKED";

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
        /**
         * A trailing // comment after the semicolon belongs to the source only. It is not part of
         * the value and is never sent.
         */
        String SPLASH_CHECK_INVALID = "SPLASH_CHECK_INVALID";//小猿自己配图检测为无效
        String SPLASH_IMG_EXIST = "SPLASH_IMG_EXIST";//小猿自己配图检测为存在
        String SPLASH_DECODE_ERROR = "SPLASH_DECODE_ERROR";//图片解码失败
        String SPLASH_SELF_REACH_COUNT_LIMIT = "SPLASH_SELF_REACH_COUNT_LIMIT";//小猿三方随机数命中自己配图
        String SPLASH_THIRD_PART_REACH_COUNT_LIMIT = "SPLASH_THIRD_PART_REACH_COUNT_LIMIT";//小猿三方随机数命中三方配图
        String SPLASH_SHOW_REACH_COUNT = "SPLASH_SHOW_REACH_COUNT";//广告数量命中的统计以及自己图片的显示次数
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
        String USER_SKIN_ENABLE_BY_USER_IN_DIALOG = "USER_SKIN_ENABLE_BY_USER_IN_DIALOG";

        String USER_SKIN_DOWNLOAD = "USER_SKIN_DOWNLOAD";//下载皮肤
        String USER_SKIN_DOWNLOAD_IN_DIALOG = "USER_SKIN_DOWNLOAD_IN_DIALOG";

        String USER_SKIN_UPDATE = "USER_SKIN_UPDATE";//提示更新个性化信息
        String USER_SKIN_UPDATE_IN_DIALOG = "USER_SKIN_UPDATE_IN_DIALOG";//更新个性化信息


        String USER_SKIN_LOGIN = "USER_SKIN_LOGIN";//提示登录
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
        /**
         * Ids that start in lower case follow the same rules as the rest. Only the exact text of
         * the value matters when it is passed to a reporting method.
         */
        String guideTeacher_NewTabTest = "guideTeacher_NewTabTest";
        String guideTry_NewTabTest = "guideTry_NewTabTest";
    }

    /**
     * Plain holder classes for tag strings. They are nested static classes, so they need no
     * enclosing instance. They have implicit public no-argument constructors but hold no instance
     * state. Unlike STAT_EVENT they are classes, are not deprecated, and declare their fields
     * explicitly public static final.
     */
    public static class STAT_TAGS {
        /**
         * Shares its simple name with the STAT_EVENT.SHARE_ERROR constant, but lives in a
         * different namespace. STAT_TAGS.SHARE_ERROR.QQ is a tag string, whereas
         * STAT_EVENT.SHARE_ERROR is an event id. Nothing here binds the two; a caller that wants
         * them together passes the id as eventId and one of these as the tag or value.
         */
        public static class SHARE_ERROR {
            public static final String QZONE = "QZONE";
            public static final String QQ = "QQ";
            public static final String WEIXIN = "WEIXIN";
            public static final String TIMELINE = "TIMELINE";
            public static final String WEIBO = "WEIBO";
        }

        /**
         * Tag strings under another holder class. As with the other tags, the caller supplies them
         * as the tag or value argument, and nothing validates which tag goes with which event.
         */
        public static class CLIENT_NET_ERROR {
            public static final String NET_EXCEPTION = "NET_EXCEPTION";
            public static final String TIME_OUT = "TIME_OUT";
        }
    }

    // 拦截打点
    public static boolean enableInterceptLog() {
        // Reads the flag from EventTracker on every call instead of caching it, so a later change
        // inside the tracker is seen at once. The first call also runs StatisticsBase's static
        // block if it has not run yet.
        return EventTracker.instance.isInterceptLogEnabled();
    }

    // 性能监视埋点
    public static boolean enablePerformanceLog() {
        // Same pass-through shape as enableInterceptLog, for the performance flag. No method in
        // this class consults either flag before reporting, so any gating on them is done by
        // callers.
        return EventTracker.instance.isPerformanceLogEnabled();
    }

    public static void removeGolbalProperties(String key) {
        // Does not delete the key; it overwrites it with an empty string through
        // setGlobalProperties. The effect is whatever EventTracker.setGlobalProperty does with an
        // empty value. A null key is forwarded as is.
        setGlobalProperties(key, "");
    }

    public static void setDualReportEventList(@NonNull String[] events) {
        // Forwards the caller's array without copying it. Whether DualReportManager keeps or
        // copies the array is up to that class. @NonNull is an annotation only and adds no runtime
        // check.
        DualReportManager.instance.setEventList(events);
    }

    // 是否启用自动打点
    public static void setEnableAutoTrack(boolean enable) {
        // Forwards the toggle. This class keeps no copy of the flag, so reading it back means
        // asking EventTracker.
        EventTracker.instance.setEnableAutoTrack(enable);
    }

    // 设置忽略的页面
    public static void setIgnorePages(List<Class<?>> pages) {
        // Passes the list reference through without copying or null-checking it. Entries are Class
        // objects, so callers name pages by type rather than by string.
        EventTracker.instance.setIgnorePages(pages);
    }

    public static void setUploadCallback(Application application, @Nullable IUploadCallback uploadCallback) {
        // Calls init on UploadDispatcher with the application and an optional callback, which may
        // be null per the annotation. It is independent of StatisticsBase.init: neither calls the
        // other, so this class imposes no order between them.
        UploadDispatcher.INSTANCE.init(application, uploadCallback);
    }

    public static void updateUser(String keyNamePrefix, String userId) {
        // Forwards both strings as given, with no null or empty check here.
        EventTracker.instance.updateUser(keyNamePrefix, userId);
    }

    public static void init(Application application, @NonNull IStatistics statistics) {
        // Same as the three-argument init with a null mode. It therefore gets the same privacy
        // guard and the same start-up order.
        init(application, statistics, null);
    }

    public static void init(Application application, @NonNull IStatistics statistics, String mode) {
        // The guard applies only when InitApplication reports a QA or debug build. There, an app
        // that has not yet marked user privacy as set up through ContextHolder fails before any
        // tracker is touched, so nothing is left half-initialised. Because && short-circuits,
        // ContextHolder is not even queried in other builds, and start-up goes ahead regardless of
        // the privacy flag.
        if (InitApplication.isQaOrDebug() && !ContextHolder.isInitUserPrivacy()) {
            // The message names the setter to call first. The exception propagates out of init
            // unchanged, so the caller's start-up code receives it directly.
            throw new IllegalStateException("please invoke com.dradenor.privacy.setIsInitUserPrivacy before init this sdk.");
        }
        // EventTracker starts first. mode may be null, and the two-argument overload always passes
        // null.
        EventTracker.instance.init(
                application,
                statistics,
                mode
        );

        // Second step, reusing the same IStatistics instance. If EventTracker.init throws, this
        // line and the next never run.
        ZybTracker.instance.init(application, statistics);
        // Builds a fresh StatisticsProxyImpl on every init call, so calling init twice hands
        // CommonStatistics a second proxy, and CommonStatistics decides what that means.
        // CommonStatistics is not imported, so it resolves from this package.
        CommonStatistics.init(new StatisticsProxyImpl());
    }

    public static void setGlobalProperties(String key, String value) {
        // Sets one key/value pair on the tracker's global properties. removeGolbalProperties
        // routes through here with an empty value.
        EventTracker.instance.setGlobalProperty(key, value);
    }

    /**
     * 尽量不用statEvent
     *
     * @param eventId
     */
    @Deprecated
    public static void onNlogStatEvent(String eventId) {
        // Sends the id with the marker as two trailing arguments, NStatType from mStatTypeKey and
        // "1" from mStatTypeValue. A call with only an eventId resolves to this overload rather
        // than the varargs one, because Java tries non-varargs candidates first.
        EventTracker.instance.onStatEvent(eventId, mStatTypeKey, mStatTypeValue);
    }

    /**
     * @param eventId
     * @param sampling
     */
    public static void onNlogStatEvent(String eventId, int sampling) {
        // The sampling int is passed only to SamplingChecker.isSampled, here and in every other
        // overload in this class, and is never forwarded to EventTracker. When the check fails the
        // call does nothing and reports no error. When it passes, the deprecated one-argument
        // overload does the sending, so both paths carry the marker pair.
        if (SamplingChecker.isSampled(sampling)) {
            onNlogStatEvent(eventId);
        }
    }

    /**
     * Validates a flat key/value array. Only the keys at even indices are checked for null; values
     * at odd indices may be null. The parity check comes after the key loop and throws only in QA
     * or debug builds. Public, so code outside the class can run the same check.
     */
    public static boolean checkParam(String... params) {
        // A varargs call with no extra arguments produces an empty array, not null. Null arrives
        // only when a caller passes (String[]) null explicitly. An empty array skips the loop and
        // returns true.
        if (params == null) {
            return false;
        }
        // Steps by two, so i visits 0, 2, 4 and so on. For ("page", "home", "from", null) it
        // checks "page" and "from" and returns true, while (null, "x") returns false at i = 0.
        for (int i = 0; i < params.length; i = i + 2) {
            if (params[i] == null) {
                return false;
            }
        }
        // Reached only after every key passed, so a one-element (null) returns false without
        // throwing even in debug. ("a", "1", "b") throws here in QA or debug builds; in other
        // builds it reaches return true and the odd-length array goes on to be sent.
        if (params.length % 2 != 0 && InitApplication.isQaOrDebug()) {
            throw new IllegalArgumentException("params length must be an even number");
        }
        // A true result lets the caller go on to report. Every caller in this class returns at
        // once on false, so a rejected array sends nothing and raises no error.
        return true;
    }

    /**
     * 尽量不用statEvent
     *
     * @param eventId
     * @param params  event和param成对出现，形如value、"value1" "key2"、"value2"，必须是偶数组
     */
    @Deprecated
    public static void onNlogStatEvent(String eventId, String... params) {
        // Validation comes first. An accepted array is then copied by addStatTypeParam with the
        // marker appended, and the caller's own array is left untouched.
        if (!checkParam(params)) {
            return;
        }
        // For example, ("page", "home") is sent as ("page", "home", "NStatType", "1").
        EventTracker.instance.onStatEventWithParams(eventId, addStatTypeParam(params));
    }

    /**
     * @param eventId
     * @param sampling
     * @param params   event和param成对出现，形如value、"value1" "key2"、"value2"，必须是偶数组
     */
    public static void onNlogStatEvent(String eventId, int sampling, String... params) {
        // checkParam runs before sampling. In QA or debug builds an odd-length array therefore
        // throws even on calls that sampling would have dropped, so malformed call sites show up
        // on every run and not only on sampled ones.
        if (!checkParam(params)) {
            return;
        }
        if (SamplingChecker.isSampled(sampling)) {
            // Same payload shape as the deprecated overload above: the caller's pairs followed by
            // the marker pair.
            EventTracker.instance.onStatEventWithParams(eventId, addStatTypeParam(params));
        }
    }

    /**
     * 尽量不用statEvent
     *
     * @param eventId
     * @param value
     */
    @Deprecated
    public static void onNlogStatEvent(String eventId, String value) {
        // A call with exactly one string after eventId binds here, not to the varargs overload,
        // because Java prefers non-varargs matches. onNlogStatEvent(id, "x") therefore sends "x"
        // as a tag through onStatEventWithTag and never passes through checkParam.
        EventTracker.instance.onStatEventWithTag(eventId, value, mStatTypeKey, mStatTypeValue);
    }

    /**
     * 尽量不用statEvent
     *
     * @param eventId
     * @param tag
     */
    @Deprecated
    public static void onNlogStatEventWithTag(String eventId, String tag) {
        // Makes the same tracker call with the same arguments as onNlogStatEvent(String, String);
        // the two methods differ only in name.
        EventTracker.instance.onStatEventWithTag(eventId, tag, mStatTypeKey, mStatTypeValue);
    }

    /**
     * 尽量不用statEvent
     *
     * @param eventId
     * @param tag
     * @param sampling
     */
    public static void onNlogStatEventWithTag(String eventId, String tag, int sampling) {
        if (SamplingChecker.isSampled(sampling)) {
            // Sampled front for the deprecated tag method above. No check applies on this path, so
            // the tag may be null.
            onNlogStatEventWithTag(eventId, tag);
        }
    }

    public static void onNlogStatDeepLink(String eventId, Application application) {
        // Builds a new DeepLinkLauncher on every call and starts its parameter loading. The
        // launcher is not stored, and the method returns nothing, so callers get no signal of
        // success or failure from it.
        new DeepLinkLauncher(eventId, application).loadParamsAsync();
    }

    public static void onResume(Context context) {
        // Overloads are chosen by the argument's static type: an Activity or other Context comes
        // here, a Fragment goes to the next method. An androidx Fragment is not a Context, so one
        // call cannot match both.
        EventTracker.instance.onContextResume(context);
    }

    public static void onResume(Fragment fragment) {
        // Fragment lifecycle reaches a separate tracker method, onFragmentResume, so activity and
        // fragment pages are reported through different entry points.
        EventTracker.instance.onFragmentResume(fragment);
    }

    public static void onPause(Context context) {
        // Each pause overload pairs with the resume overload of the same parameter type and
        // reaches the matching tracker method, onContextPause here.
        EventTracker.instance.onContextPause(context);
    }

    public static void onPause(Fragment fragment) {
        // Fragment counterpart of the pause above, calling onFragmentPause.
        EventTracker.instance.onFragmentPause(fragment);
    }

    /**
     * @param eventId
     * @param value
     */
    @Deprecated
    public static void onNlogClkEvent(String eventId, String value) {
        // Unlike the stat family, the deprecated click overloads add no marker pair. Here the
        // value is passed to onClickEventWithTag as the tag.
        EventTracker.instance.onClickEventWithTag(eventId, value);
    }

    /**
     * @param eventId
     * @param params  event和param成对出现，形如value、"value1" "key2"、"value2"，必须是偶数组
     * @param hitType
     */
    @Deprecated
    public static void onNlogClkEvent(String eventId, Constants.HitType hitType, String... params) {
        if (!checkParam(params)) {
            return;
        }
        // Passes params through unmodified after validation, with no marker. The sampled overload
        // that follows appends one.
        EventTracker.instance.onHitClickEvent(eventId, hitType, params);
    }

    /**
     * @param eventId
     * @param hitType
     * @param sampling
     * @param params   event和param成对出现，形如value、"value1" "key2"、"value2"，必须是偶数组
     */
    public static void onNlogClkEvent(String eventId, Constants.HitType hitType, int sampling, String... params) {
        if (!checkParam(params)) {
            // The same early return as everywhere else: a rejected array ends the call before
            // sampling is consulted.
            return;
        }
        if (SamplingChecker.isSampled(sampling)) {
            // The sampled path appends the marker. For example, ("btn", "ok") with the given
            // hitType is sent as onHitClickEvent(id, hitType, "btn", "ok", "NStatType", "1").
            EventTracker.instance.onHitClickEvent(eventId, hitType, addStatTypeParam(params));
        }
    }

    /**
     * @param eventId
     */
    @Deprecated
    public static void onNlogClkEvent(String eventId) {
        // Single-argument click with no hit type, no tag and no marker. It calls onClickEvent, a
        // different tracker entry point from the one used by the sampled onNlogClkEvent(String,
        // int).
        EventTracker.instance.onClickEvent(eventId);
    }

    /**
     * @param eventId
     * @param tag
     */
    @Deprecated
    public static void onNlogClkEventWithTag(String eventId, String tag) {
        // Same target as onNlogClkEvent(String, String): both pass the second string to
        // onClickEventWithTag.
        EventTracker.instance.onClickEventWithTag(eventId, tag);
    }

    /**
     * @param eventId
     * @param sampling
     */
    public static void onNlogClkEvent(String eventId, int sampling) {
        if (SamplingChecker.isSampled(sampling)) {
            // Changes tracker method as well as payload: instead of onClickEvent it calls
            // onHitClickEvent with HitType.EVENT fixed and only the marker pair as params. Moving
            // a call site from the deprecated overload to this one changes both the path and what
            // is sent.
            EventTracker.instance.onHitClickEvent(eventId, Constants.HitType.EVENT, mStatTypeKey, mStatTypeValue);
        }
    }

    /**
     * @param eventId
     * @param tag
     * @param sampling
     */
    public static void onNlogClkEventWithTag(String eventId, String tag, int sampling) {
        if (SamplingChecker.isSampled(sampling)) {
            // The tag travels as an ordinary pair under the literal key "tag", ahead of the
            // marker, so tag "home" gives ("tag", "home", "NStatType", "1"). checkParam is not
            // called, so a null tag is sent as a null value.
            EventTracker.instance.onHitClickEvent(eventId, Constants.HitType.EVENT, "tag", tag, mStatTypeKey, mStatTypeValue);
        }
    }

    /**
     * 如果步骤过多事件ID过多影响事件分析，则使用推荐使用 参数的形式：
     * 需要使用者了解页面的滞留和跳出；设置HIT_TYPE  pview/dclk/pclk
     *
     * @param eventId
     * @param actionType
     */
    @Deprecated
    public static void onNlogEvent(String eventId, Constants.ActionType actionType) {
        // Generic event carrying an action type and nothing else, forwarded as is to onEvent.
        EventTracker.instance.onEvent(eventId, actionType);
    }

    /**
     * 如果步骤过多事件ID过多影响事件分析，则使用推荐使用 参数的形式：
     * 需要使用者了解页面的滞留和跳出；设置HIT_TYPE  pview/dclk/pclk
     *
     * @param eventId
     * @param actionType
     * @param params     event和param成对出现，形如value、"value1" "key2"、"value2"，必须是偶数组
     */
    @Deprecated
    public static void onNlogEvent(String eventId, Constants.ActionType actionType, String... params) {
        if (!checkParam(params)) {
            return;
        }
        // Validated params go to onEventWithParams exactly as given, without a marker.
        EventTracker.instance.onEventWithParams(eventId, actionType, params);
    }

    /**
     * 如果步骤过多事件ID过多影响事件分析，则使用推荐使用 参数的形式：
     * 需要使用者了解页面的滞留和跳出；设置HIT_TYPE  pview/dclk/pclk
     *
     * @param eventId
     * @param actionType
     * @param params     event和param成对出现，形如value、"value1" "key2"、"value2"，必须是偶数组
     */
    public static void onNlogEvent(String eventId, Constants.ActionType actionType, int sampling, String... params) {
        if (!checkParam(params)) {
            return;
        }
        if (SamplingChecker.isSampled(sampling)) {
            // Appends the marker after validation and sampling; otherwise it routes the same way
            // as the deprecated overload above.
            EventTracker.instance.onEventWithParams(eventId, actionType, addStatTypeParam(params));
        }
    }

    /**
     * 如果步骤过多事件ID过多影响事件分析，则使用推荐使用 参数的形式：
     * 需要使用者了解页面的滞留和跳出；设置HIT_TYPE  pview/dclk/pclk
     *
     * @param eventId
     * @param actionType
     * @param value
     */
    @Deprecated
    public static void onNlogEvent(String eventId, Constants.ActionType actionType, String value) {
        // One trailing string binds here rather than to the varargs overload. It becomes a tag
        // through onEventWithTag instead of a params array, and never reaches checkParam.
        EventTracker.instance.onEventWithTag(eventId, actionType, value);
    }

    /**
     * 如果步骤过多事件ID过多影响事件分析，则使用推荐使用 参数的形式：
     * 需要使用者了解页面的滞留和跳出；设置HIT_TYPE  pview/dclk/pclk
     *
     * @param eventId
     * @param actionType
     */
    public static void onNlogEvent(String eventId, Constants.ActionType actionType, int sampling) {
        if (SamplingChecker.isSampled(sampling)) {
            // With nothing after sampling, Java picks this overload over the varargs one. It calls
            // onEventWithParams with only the marker pair, whereas the unsampled
            // onNlogEvent(String, ActionType) calls onEvent.
            EventTracker.instance.onEventWithParams(eventId, actionType, mStatTypeKey, mStatTypeValue);
        }
    }

    /**
     * @param eventId
     * @param tag
     */
    @Deprecated
    public static void onNlogEventWithTag(String eventId, Constants.ActionType actionType, String tag) {
        // Makes the same call as onNlogEvent(String, ActionType, String); only the method name
        // differs.
        EventTracker.instance.onEventWithTag(eventId, actionType, tag);
    }

    /**
     * @param eventId
     * @param tag
     * @param sampling
     */
    public static void onNlogEventWithTag(String eventId, Constants.ActionType actionType, String tag, int sampling) {
        if (SamplingChecker.isSampled(sampling)) {
            // The tag becomes a "tag" key/value pair in a call to onEventWithParams, followed by
            // the marker. The deprecated version instead sends it through onEventWithTag.
            EventTracker.instance.onEventWithParams(eventId, actionType, "tag", tag, mStatTypeKey, mStatTypeValue);
        }
    }

    /**
     * 默认是 DOMAIN EVENT
     * 降低 使用 HIT_TYPE.PVIEW
     *
     * @param eventId
     * @param hitType
     * @param actionType
     */
    @Deprecated
    public static void onNlogEvent(String eventId, Constants.HitType hitType, Constants.ActionType actionType) {
        // Hit-typed event with no payload, forwarded as is to onHitEvent.
        EventTracker.instance.onHitEvent(eventId, hitType, actionType);
    }

    /**
     * 默认是 DOMAIN EVENT
     * 降低 使用 HIT_TYPE.PVIEW
     *
     * @param eventId
     * @param hitType
     * @param actionType
     * @param sampling
     */
    public static void onNlogEvent(String eventId, Constants.HitType hitType, Constants.ActionType actionType, int sampling) {
        if (SamplingChecker.isSampled(sampling)) {
            // The sampled counterpart calls onHitEventWithParams with just the marker pair, so it
            // uses a different tracker entry point from the deprecated onHitEvent path.
            EventTracker.instance.onHitEventWithParams(eventId, hitType, actionType, mStatTypeKey, mStatTypeValue);
        }
    }

    /**
     * 默认是 DOMAIN EVENT
     * 降低 使用 HIT_TYPE.PVIEW
     *
     * @param eventId
     * @param hitType
     * @param actionType
     * @param tag
     */
    @Deprecated
    public static void onNlogEvent(String eventId, Constants.HitType hitType, Constants.ActionType actionType, String tag) {
        // A single trailing string after both enums binds here rather than to the varargs overload
        // below, and is sent as a tag through onHitEventWithTag.
        EventTracker.instance.onHitEventWithTag(eventId, hitType, actionType, tag);
    }

    /**
     * 默认是 DOMAIN EVENT
     * 降低 使用 HIT_TYPE.PVIEW
     *
     * @param eventId
     * @param hitType
     * @param actionType
     * @param tag
     */
    @Deprecated
    public static void onNlogEventWithTag(String eventId, Constants.HitType hitType, Constants.ActionType actionType, String tag) {
        // Identical call to the overload above; with either name the tracker receives the same
        // arguments.
        EventTracker.instance.onHitEventWithTag(eventId, hitType, actionType, tag);
    }

    /**
     * 默认是 DOMAIN EVENT
     * 降低 使用 HIT_TYPE.PVIEW
     *
     * @param eventId
     * @param hitType
     * @param actionType
     * @param params     event和param成对出现，形如value、"value1" "key2"、"value2"，必须是偶数组
     */
    @Deprecated
    public static void onNlogEvent(String eventId, Constants.HitType hitType, Constants.ActionType actionType, String... params) {
        if (!checkParam(params)) {
            return;
        }
        // Validated params pass through to onHitEventWithParams without a marker.
        EventTracker.instance.onHitEventWithParams(eventId, hitType, actionType, params);
    }

    /**
     * 默认是 DOMAIN EVENT
     * 降低 使用 HIT_TYPE.PVIEW
     *
     * @param eventId
     * @param hitType
     * @param actionType
     * @param sampling
     * @param params     event和param成对出现，形如value、"value1" "key2"、"value2"，必须是偶数组
     */
    public static void onNlogEvent(String eventId, Constants.HitType hitType, Constants.ActionType actionType, int sampling, String... params) {
        if (!checkParam(params)) {
            return;
        }
        if (SamplingChecker.isSampled(sampling)) {
            // Check order matches the other sampled variadic overloads: validation, then sampling,
            // then appending the marker.
            EventTracker.instance.onHitEventWithParams(eventId, hitType, actionType, addStatTypeParam(params));
        }
    }

    /**
     * 默认是 DOMAIN EVENT
     * 降低 使用 HIT_TYPE.PVIEW
     *
     * @param eventId
     * @param hitType
     * @param actionType
     * @param tag
     * @param sampling
     */
    public static void onNlogEventWithTag(String eventId, Constants.HitType hitType, Constants.ActionType actionType, String tag, int sampling) {
        if (SamplingChecker.isSampled(sampling)) {
            // Builds ("tag", tag, "NStatType", "1") inline instead of calling addStatTypeParam.
            // The layout is the same as the copy that method would produce.
            EventTracker.instance.onHitEventWithParams(eventId, hitType, actionType, "tag", tag, mStatTypeKey, mStatTypeValue);
        }
    }

    /**
     * Front-end path: validated params go to onFrontEndEvent unchanged, without the marker.
     */
    @Deprecated
    public static void onNlogEventForFE(String eventId, Constants.ActionType actionType, String... params) {
        if (!checkParam(params)) {
            return;
        }
        EventTracker.instance.onFrontEndEvent(eventId, actionType, params);
    }

    /**
     * 统一打点
     *
     * @param eventId
     * @param actionType
     * @param params
     */
    public static void onNlogEventForFE(String eventId, Constants.ActionType actionType, int sampling, String... params) {
        if (!checkParam(params)) {
            return;
        }
        if (SamplingChecker.isSampled(sampling)) {
            // Sampled front-end variant, appending the marker like the other sampled overloads.
            EventTracker.instance.onFrontEndEvent(eventId, actionType, addStatTypeParam(params));
        }
    }

    /**
     * Returns a new array two elements longer than the input, holding the input in order followed
     * by mStatTypeKey and mStatTypeValue. The input array itself is never written. It does not
     * look for an existing marker key, so a caller that already passed NStatType ends up with it
     * twice.
     */
    private static String[] addStatTypeParam(String... params) {
        // Starts as null, but every path returns either the filled array or params, never this
        // null.
        String[] paramsWithType = null;
        // Within this class the only exception this block can raise is a NullPointerException from
        // params.length on a null array. Every caller here runs checkParam first, and checkParam
        // returns false for null. An OutOfMemoryError from the allocation is an Error, not an
        // Exception, so it is not caught.
        try {
            // add mStatTypeKey mStatTypeValue 在末尾
            paramsWithType = new String[params.length + 2];
            // Copies references, not characters: the new array shares the caller's String objects.
            // That is enough, because Strings cannot be modified.
            System.arraycopy(params, 0, paramsWithType, 0, params.length);
            // The marker goes last, after all of the caller's pairs, so the caller's keys keep
            // their indices. For an input of length 4, the key lands at index 4 and the value at
            // index 5.
            paramsWithType[paramsWithType.length - 2] = mStatTypeKey;
            paramsWithType[paramsWithType.length - 1] = mStatTypeValue;
        } catch (Exception e) {
            // In QA or debug builds the failure is rethrown as a plain RuntimeException carrying
            // only the message. The original exception is not attached as its cause, so the new
            // exception's stack trace starts here.
            if (InitApplication.isQaOrDebug()) {
                throw new RuntimeException(e.getMessage());
            }
            // In other builds the caller's array is returned unchanged, so the event is still
            // sent, only without the marker pair. With a null input this returns null.
            return params;
        }
        // Normal path: the caller sends this new array in place of its own.
        return paramsWithType;
    }
}
