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
import com.dradenor.nlog.core.Constants$ActionType;
import com.dradenor.nlog.core.Constants$HitType;
import com.dradenor.privacy.ContextHolder;

import app.launcher.DeepLinkLauncher;
import app.base.nlog.report.DualReportManager;
import app.base.nlog.report.UploadDispatcher;
import tracking.core.EventTracker;
import lib.common.stat.util.SamplingChecker;

import java.util.List;

public class StatisticsBase {
    public static volatile String mName = "";
    /**
     * Not a compile-time constant, because it is assigned in the static block. Every sampled
     * overload, and the deprecated stat-event calls, add it together with mStatTypeValue as one
     * extra key/value pair.
     */
    private static final String mStatTypeKey;

    static {
        // 提前加载 EventTracker
        EventTracker tracker = EventTracker.instance;
        //用来区分event 还是 statEvent, event-分析 statEvent-hitlog
        mStatTypeKey = "NStatType";
    }

    /**
     * Always sent as the value paired with mStatTypeKey.
     */
    private static final String mStatTypeValue = "1";

    /**
     * Every value repeats its constant name exactly.
     */
    @Deprecated
    public interface STAT_EVENT {
        // APP自用,APP点击监控
        public static final String APPS = "APPS";
        public static final String ACTIVITY_CREATE = "ACTIVITY_CREATE";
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


        public static final String ALL_CIRCLE_FEATURES_LIST_ITEM_CIRCLE_CLICK = "ALL_CIRCLE_FEATURES_LIST_ITEM_CIRCLE_CLICK";
        public static final String ALL_CIRCLE_FEATURES_LIST_ITEM_CLICK = "ALL_CIRCLE_FEATURES_LIST_ITEM_CLICK";
        public static final String ALL_CIRCLE_LIST_UN_ATTENTION_CLICK = "ALL_CIRCLE_LIST_UN_ATTENTION_CLICK";
        public static final String ASKTEACHER_COUPON_EXCHANGE_SHOW = "ASKTEACHER_COUPON_EXCHANGE_SHOW";
        public static final String ASKTEACHER_MORE_COUPON_ENTRY = "ASKTEACHER_MORE_COUPON_ENTRY";

        //问老师连线
        public static final String AT_BINDPHONE_PAYSUCCESS_SHOW = "AT_BINDPHONE_PAYSUCCESS_SHOW";
        public static final String AT_BINDPHONE_PAYSUCCESS_CLICK = "AT_BINDPHONE_PAYSUCCESS_CLICK";
        public static final String AT_ENTRY_ASK_CLICK = "AT_ENTRY_ASK_CLICK";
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
        public static final String AT_ENTER_FUDAO_END = "AT_ENTER_FUDAO_END";
        public static final String AT_END_BOOK_CARD_SHOW = "AT_END_BOOK_CARD_SHOW"; // 书籍卡片展示
        public static final String AT_ENTER_RENEWAL = "AT_ENTER_RENEWAL";
        public static final String AT_CHAT_TEACHER_DETAIL_CLICK = "AT_CHAT_TEACHER_DETAIL_CLICK";

        public static final String AT_BOOK_TEACHER_LIST_ENTRY = "AT_BOOK_TEACHER_LIST_ENTRY";
        public static final String AT_BOOK_TEACHER_LIST_FOLLOW_CLICK = "AT_BOOK_TEACHER_LIST_FOLLOW_CLICK";
        public static final String AT_BOOK_TEACHER_LIST_CHAT_CLICK = "AT_BOOK_TEACHER_LIST_CHAT_CLICK";
        public static final String AT_BOOK_TEACHER_LIST_BOOK_CLICK = "AT_BOOK_TEACHER_LIST_BOOK_CLICK";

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

        public static final String APP_URL_PUSH_SHOW = "APP_URL_PUSH_SHOW";
        public static final String APP_URL_PUSH_CLICK = "APP_URL_PUSH_CLICK";
        public static final String APPLINK_TO_CAMERA = "APPLINK_TO_CAMERA";
        public static final String APPLINK_LEAVE = "APPLINK_LEAVE";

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
    }

    /**
     * Tag values match their constant names, grouped by the kind of error they label.
     */
    public static class STAT_TAGS {
        public static class SHARE_ERROR {
            public static final String QZONE = "QZONE";
            public static final String QQ = "QQ";
            public static final String WEIXIN = "WEIXIN";
            public static final String TIMELINE = "TIMELINE";
            public static final String WEIBO = "WEIBO";
        }

        public static class CLIENT_NET_ERROR {
            public static final String NET_EXCEPTION = "NET_EXCEPTION";
            public static final String TIME_OUT = "TIME_OUT";
        }
    }

    // 拦截打点
    public static boolean enableInterceptLog() {
        // Read from EventTracker on every call rather than cached here.
        return EventTracker.instance.isInterceptLogEnabled();
    }

    // 性能监视埋点
    public static boolean enablePerformanceLog() {
        return EventTracker.instance.isPerformanceLogEnabled();
    }

    public static void removeGolbalProperties(String key) {
        // There is no separate remove call in this class. Clearing a property means writing an
        // empty string through setGlobalProperties.
        setGlobalProperties(key, "");
    }

    public static void setDualReportEventList(@NonNull String[] events) {
        // The array is passed to DualReportManager as given.
        DualReportManager.instance.setEventList(events);
    }

    // 是否启用自动打点
    public static void setEnableAutoTrack(boolean enable) {
        EventTracker.instance.setEnableAutoTrack(enable);
    }

    // 设置忽略的页面
    public static void setIgnorePages(List<Class<?>> pages) {
        EventTracker.instance.setIgnorePages(pages);
    }

    public static void setUploadCallback(Application application, @Nullable IUploadCallback uploadCallback) {
        // The callback may be null; it is handed to the dispatcher together with the application.
        UploadDispatcher.INSTANCE.init(application, uploadCallback);
    }

    public static void updateUser(String keyNamePrefix, String userId) {
        EventTracker.instance.updateUser(keyNamePrefix, userId);
    }

    public static void init(Application application, @NonNull IStatistics statistics) {
        // Same as the three-argument init with a null mode.
        init(application, statistics, null);
    }

    public static void init(Application application, @NonNull IStatistics statistics, String mode) {
        // The privacy-init check throws only in QA or debug builds. Release builds go on to
        // initialise even if privacy setup has not run.
        if (InitApplication.isQaOrDebug() && !ContextHolder.isInitUserPrivacy()) {
            throw new IllegalStateException("please invoke com.dradenor.privacy.setIsInitUserPrivacy before init this sdk.");
        }
        // A null mode is passed straight through when the two-argument init is used.
        EventTracker.instance.init(
                application,
                statistics,
                mode
        );

        ZybTracker.instance.init(application, statistics);
        // Runs last, after both trackers have been given the application and statistics.
        CommonStatistics.init(new StatisticsProxyImpl());
    }

    public static void setGlobalProperties(String key, String value) {
        EventTracker.instance.setGlobalProperty(key, value);
    }

    /**
     * 尽量不用statEvent
     *
     * @param eventId
     */
    @Deprecated
    public static void onNlogStatEvent(String eventId) {
        // Even the bare stat event carries the stat-type pair, passed as one key and one value.
        EventTracker.instance.onStatEvent(eventId, mStatTypeKey, mStatTypeValue);
    }

    /**
     * @param eventId
     * @param sampling
     */
    public static void onNlogStatEvent(String eventId, int sampling) {
        if (SamplingChecker.isSampled(sampling)) {
            // Delegates to the deprecated overload, so a sampled call sends exactly what an
            // unsampled one does.
            onNlogStatEvent(eventId);
        }
    }

    /**
     * Returns false for a null array and for any null at an even index, which is where keys sit;
     * values at odd indexes may be null. For example ("k1", null, "k2", "v2") passes, but ("k1",
     * "v1", null, "v2") fails. An empty array passes. The even-length rule throws only in QA or
     * debug builds; in release an odd-length array still returns true and goes on to the tracker.
     */
    public static boolean checkParam(String... params) {
        if (params == null) {
            return false;
        }
        for (int i = 0; i < params.length; i = i + 2) {
            if (params[i] == null) {
                return false;
            }
        }
        // The null-key loop runs before this check, so an odd-length array with a null key returns
        // false even in debug builds instead of throwing.
        if (params.length % 2 != 0 && InitApplication.isQaOrDebug()) {
            throw new IllegalArgumentException("params length must be an even number");
        }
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
        // A rejected params array drops the event silently in release. Nothing is sent and no
        // error is reported.
        if (!checkParam(params)) {
            return;
        }
        EventTracker.instance.onStatEventWithParams(eventId, addStatTypeParam(params));
    }

    /**
     * @param eventId
     * @param sampling
     * @param params   event和param成对出现，形如value、"value1" "key2"、"value2"，必须是偶数组
     */
    public static void onNlogStatEvent(String eventId, int sampling, String... params) {
        // Params are validated before sampling, so an invalid array is rejected even on calls that
        // would not have been sampled.
        if (!checkParam(params)) {
            return;
        }
        if (SamplingChecker.isSampled(sampling)) {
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
        // Same tracker call as onNlogStatEventWithTag; the value is treated as the tag.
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
            // Goes through the deprecated tag overload once the sample check passes.
            onNlogStatEventWithTag(eventId, tag);
        }
    }

    public static void onNlogStatDeepLink(String eventId, Application application) {
        // A new launcher is made on each call and parameter loading is asynchronous, so this
        // returns before anything is loaded.
        new DeepLinkLauncher(eventId, application).loadParamsAsync();
    }

    public static void onResume(Context context) {
        // Pair each resume with the matching onPause for the same Context or Fragment.
        EventTracker.instance.onContextResume(context);
    }

    public static void onResume(Fragment fragment) {
        EventTracker.instance.onFragmentResume(fragment);
    }

    public static void onPause(Context context) {
        EventTracker.instance.onContextPause(context);
    }

    public static void onPause(Fragment fragment) {
        EventTracker.instance.onFragmentPause(fragment);
    }

    /**
     * @param eventId
     * @param value
     */
    @Deprecated
    public static void onNlogClkEvent(String eventId, String value) {
        // The value is treated as a click tag, the same as in onNlogClkEventWithTag.
        EventTracker.instance.onClickEventWithTag(eventId, value);
    }

    /**
     * @param eventId
     * @param params  event和param成对出现，形如value、"value1" "key2"、"value2"，必须是偶数组
     * @param hitType
     */
    @Deprecated
    public static void onNlogClkEvent(String eventId, Constants$HitType hitType, String... params) {
        if (!checkParam(params)) {
            return;
        }
        // Params are forwarded without the stat-type pair. Only the sampled overload below adds
        // it.
        EventTracker.instance.onHitClickEvent(eventId, hitType, params);
    }

    /**
     * @param eventId
     * @param hitType
     * @param sampling
     * @param params   event和param成对出现，形如value、"value1" "key2"、"value2"，必须是偶数组
     */
    public static void onNlogClkEvent(String eventId, Constants$HitType hitType, int sampling, String... params) {
        if (!checkParam(params)) {
            return;
        }
        if (SamplingChecker.isSampled(sampling)) {
            EventTracker.instance.onHitClickEvent(eventId, hitType, addStatTypeParam(params));
        }
    }

    /**
     * @param eventId
     */
    @Deprecated
    public static void onNlogClkEvent(String eventId) {
        EventTracker.instance.onClickEvent(eventId);
    }

    /**
     * @param eventId
     * @param tag
     */
    @Deprecated
    public static void onNlogClkEventWithTag(String eventId, String tag) {
        EventTracker.instance.onClickEventWithTag(eventId, tag);
    }

    /**
     * @param eventId
     * @param sampling
     */
    public static void onNlogClkEvent(String eventId, int sampling) {
        if (SamplingChecker.isSampled(sampling)) {
            // Unlike the deprecated onNlogClkEvent(eventId), this sampled form goes through
            // onHitClickEvent with HitType.EVENT. It carries the stat-type pair as its only
            // params.
            EventTracker.instance.onHitClickEvent(eventId, Constants$HitType.EVENT, mStatTypeKey, mStatTypeValue);
        }
    }

    /**
     * @param eventId
     * @param tag
     * @param sampling
     */
    public static void onNlogClkEventWithTag(String eventId, String tag, int sampling) {
        if (SamplingChecker.isSampled(sampling)) {
            // The tag is sent as a "tag" key/value pair followed by the stat-type pair. The
            // deprecated unsampled form passes the tag to onClickEventWithTag instead.
            EventTracker.instance.onHitClickEvent(eventId, Constants$HitType.EVENT, "tag", tag, mStatTypeKey, mStatTypeValue);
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
    public static void onNlogEvent(String eventId, Constants$ActionType actionType) {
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
    public static void onNlogEvent(String eventId, Constants$ActionType actionType, String... params) {
        if (!checkParam(params)) {
            return;
        }
        // Unlike the sampled overload, this one does not add the stat-type pair.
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
    public static void onNlogEvent(String eventId, Constants$ActionType actionType, int sampling, String... params) {
        if (!checkParam(params)) {
            return;
        }
        if (SamplingChecker.isSampled(sampling)) {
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
    public static void onNlogEvent(String eventId, Constants$ActionType actionType, String value) {
        // The value is passed as the tag, just as onNlogEventWithTag does.
        EventTracker.instance.onEventWithTag(eventId, actionType, value);
    }

    /**
     * 如果步骤过多事件ID过多影响事件分析，则使用推荐使用 参数的形式：
     * 需要使用者了解页面的滞留和跳出；设置HIT_TYPE  pview/dclk/pclk
     *
     * @param eventId
     * @param actionType
     */
    public static void onNlogEvent(String eventId, Constants$ActionType actionType, int sampling) {
        if (SamplingChecker.isSampled(sampling)) {
            // Sent through onEventWithParams so the stat-type pair can ride along. The deprecated
            // two-argument form uses onEvent and carries no params.
            EventTracker.instance.onEventWithParams(eventId, actionType, mStatTypeKey, mStatTypeValue);
        }
    }

    /**
     * @param eventId
     * @param tag
     */
    @Deprecated
    public static void onNlogEventWithTag(String eventId, Constants$ActionType actionType, String tag) {
        EventTracker.instance.onEventWithTag(eventId, actionType, tag);
    }

    /**
     * @param eventId
     * @param tag
     * @param sampling
     */
    public static void onNlogEventWithTag(String eventId, Constants$ActionType actionType, String tag, int sampling) {
        if (SamplingChecker.isSampled(sampling)) {
            // The tag becomes a "tag" key/value pair, placed before the stat-type pair.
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
    public static void onNlogEvent(String eventId, Constants$HitType hitType, Constants$ActionType actionType) {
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
    public static void onNlogEvent(String eventId, Constants$HitType hitType, Constants$ActionType actionType, int sampling) {
        if (SamplingChecker.isSampled(sampling)) {
            // The stat-type pair is the only params sent here.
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
    public static void onNlogEvent(String eventId, Constants$HitType hitType, Constants$ActionType actionType, String tag) {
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
    public static void onNlogEventWithTag(String eventId, Constants$HitType hitType, Constants$ActionType actionType, String tag) {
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
    public static void onNlogEvent(String eventId, Constants$HitType hitType, Constants$ActionType actionType, String... params) {
        if (!checkParam(params)) {
            return;
        }
        // Params go out as given. The sampled overload is the one that appends the stat-type pair.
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
    public static void onNlogEvent(String eventId, Constants$HitType hitType, Constants$ActionType actionType, int sampling, String... params) {
        if (!checkParam(params)) {
            return;
        }
        if (SamplingChecker.isSampled(sampling)) {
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
    public static void onNlogEventWithTag(String eventId, Constants$HitType hitType, Constants$ActionType actionType, String tag, int sampling) {
        if (SamplingChecker.isSampled(sampling)) {
            // The params order is "tag", tag, then the stat-type key and value, which keeps every
            // key at an even index.
            EventTracker.instance.onHitEventWithParams(eventId, hitType, actionType, "tag", tag, mStatTypeKey, mStatTypeValue);
        }
    }

    @Deprecated
    public static void onNlogEventForFE(String eventId, Constants$ActionType actionType, String... params) {
        if (!checkParam(params)) {
            return;
        }
        // No stat-type pair is added here; the sampled overload adds it.
        EventTracker.instance.onFrontEndEvent(eventId, actionType, params);
    }

    /**
     * 统一打点
     *
     * @param eventId
     * @param actionType
     * @param params
     */
    public static void onNlogEventForFE(String eventId, Constants$ActionType actionType, int sampling, String... params) {
        if (!checkParam(params)) {
            return;
        }
        if (SamplingChecker.isSampled(sampling)) {
            EventTracker.instance.onFrontEndEvent(eventId, actionType, addStatTypeParam(params));
        }
    }

    /**
     * Appends the stat-type pair after the caller's pairs. For example ["page", "home"] becomes
     * ["page", "home", "NStatType", "1"]. This keeps pairs aligned only when the input length is
     * even, which is why callers run checkParam first. A null array fails on params.length and
     * lands in the catch.
     */
    private static String[] addStatTypeParam(String... params) {
        String[] paramsWithType = null;
        try {
            // add mStatTypeKey mStatTypeValue 在末尾
            paramsWithType = new String[params.length + 2];
            System.arraycopy(params, 0, paramsWithType, 0, params.length);
            paramsWithType[paramsWithType.length - 2] = mStatTypeKey;
            paramsWithType[paramsWithType.length - 1] = mStatTypeValue;
        } catch (Exception e) {
            // In QA or debug builds the failure is rethrown carrying only the message. In release
            // the original params go out unchanged, so that event is sent without the stat-type
            // pair.
            if (InitApplication.isQaOrDebug()) {
                throw new RuntimeException(e.getMessage());
            }
            return params;
        }
        return paramsWithType;
    }
}
