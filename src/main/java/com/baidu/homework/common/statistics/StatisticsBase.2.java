package com.baidu.homework.common.statistics;

/**
 * This outer class declares no fields or methods of its own. It only serves as the enclosing scope
 * for the event-name constants below, so callers refer to them as StatisticsBase.STAT_EVENT.NAME.
 */
public class StatisticsBase {
    /**
     * The interface is marked deprecated, so the compiler flags references to it. It still
     * compiles and is still usable, so existing callers keep working while they move off it.
     * Fields in an interface are implicitly public, static and final, so the explicit modifiers on
     * every line below change nothing.
     */
    @Deprecated
    public interface STAT_EVENT {
        /**
         * Each value is spelled exactly like its field name, for example AT_PAY_FAIL holds
         * "AT_PAY_FAIL". Keep that pairing when adding entries. Renaming a field without its
         * string, or the reverse, makes the code and the recorded key disagree.
         */
        public static final String AT_FEEDBACK_IN_ORDERDETAIL = "AT_FEEDBACK_IN_ORDERDETAIL";
        public static final String AT_RECORD_LEARN_REPORT = "AT_RECORD_LEARN_REPORT";

        /**
         * All values in this interface are distinct. Two fields sharing one string would make
         * their events indistinguishable wherever only the string is seen. Check for an existing
         * value before adding or copying a line.
         */
        public static final String AT_FEEDBACK_IN_EVALUATION = "AT_FEEDBACK_IN_EVALUATION";
        public static final String AT_IMAGE_IN_ORDERDETAIL = "AT_IMAGE_IN_ORDERDETAIL";
        public static final String AT_FUDAO_CALL_EXECUTE = "AT_FUDAO_CALL_EXECUTE";
        /**
         * These are compile-time constant Strings, so the compiler inlines them. A class that
         * reads AT_PAY_SUCCEED stores the literal "AT_PAY_SUCCEED" in its own bytecode. Changing a
         * value here does not reach that class until it is recompiled as well.
         */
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
        /**
         * The values AT_PAY_SUCCESS_CALL_BACKUP_CLICK and AT_PAY_SUCCESS_CALL_CLICK (below) differ
         * only by the "_BACKUP" segment. Any prefix matching on these strings has to account for
         * that.
         */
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
         * The blank lines only separate groups of related names. The grouping has no effect on the
         * values or on how they compare.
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
        /**
         * The spelling inside this value is part of the key. Correcting it would produce a
         * different string from the one already in use.
         */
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

        /**
         * String comparison in Java is case-sensitive, so the mixed-case parts of this value are
         * significant. "AT_HOME_StartPlayVideo_Click_NewTabTest" and the same text in upper case
         * are different keys.
         */
        public static final String AT_HOME_StartPlayVideo_Click_NewTabTest = "AT_HOME_StartPlayVideo_Click_NewTabTest";

        /**
         * "public final static" is the same declaration as "public static final" elsewhere in this
         * interface. Modifier order has no effect.
         */
        public final static String AT_MY_PACKAGES_UDESK_SHOW = "AT_MY_PACKAGES_UDESK_SHOW";
        public final static String AT_MY_PACKAGES_UDESK_CLICK = "AT_MY_PACKAGES_UDESK_CLICK";
        public final static String AT_FAQ_UDESK_SHOW = "AT_FAQ_UDESK_SHOW";
        public final static String AT_FAQ_UDESK_CLICK = "AT_FAQ_UDESK_CLICK";
        public final static String AT_NEW_USER_ENTRY_FE = "AT_NEW_USER_ENTRY_FE";
        public final static String AT_NEW_USER_COUPON_CLICK = "AT_NEW_USER_COUPON_CLICK";
        /**
         * The "_NewTabTest" suffix makes this a separate key from AT_NEW_USER_COUPON_CLICK above,
         * not a variant of it. Anything that matches exact strings will treat the two
         * independently.
         */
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

        /**
         * Each "_NewTabTest" entry in this group is a distinct key from any similarly named entry
         * without the suffix. An example is AT_ENTRY_NEW_TEACHER_ITEM_CLICK_NewTabTest versus
         * AT_ENTRY_NEW_TEACHER_ITEM_CLICK. Mixed case is preserved exactly as written.
         */
        public static final String AT_ENTRY_NEW_CLICK_BetterTeacher_NewTabTest = "AT_ENTRY_NEW_CLICK_BetterTeacher_NewTabTest";
        public static final String AT_ENTRY_NEW_CLICK_Coach_NewTabTest = "AT_ENTRY_NEW_CLICK_Coach_NewTabTest";
        /**
         * This entry has no "_NewTabTest" suffix and is entirely upper case, unlike its
         * neighbours. Its value still follows the same rule as every other line: it is identical
         * to the field name.
         */
        public static final String AT_ENTRY_NEW_GET_EXCLUSIVE_TEACHER_CLICK = "AT_ENTRY_NEW_GET_EXCLUSIVE_TEACHER_CLICK";
        public static final String AT_ENTRY_NEW_TEACHER_ITEM_CLICK_NewTabTest = "AT_ENTRY_NEW_TEACHER_ITEM_CLICK_NewTabTest";
        public static final String AT_ENTRY_NowTry_Click_NewTabTest = "AT_ENTRY_NowTry_Click_NewTabTest";
        public static final String AT_ENTRY_NEW_CLICK_FourService_NewTabTest = "AT_ENTRY_NEW_CLICK_FourService_NewTabTest";
        public static final String AT_ENTRY_NEW_CLICK_RiseScore_NewTabTest = "AT_ENTRY_NEW_CLICK_RiseScore_NewTabTest";

    }

}
