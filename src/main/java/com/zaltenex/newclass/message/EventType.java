/*
 * Lists the event kinds that a MessageBuilder carries in its type field. The constants have no
 * fields or methods, so each one matters only by identity and by its place in declaration order.
 * Those that share a line are still separate constants with their own ordinal. Reordering or
 * inserting constants changes ordinal() and values() order, while appending at the end leaves
 * existing ordinals as they are. Because the meaning of each kind is fixed only by the code that
 * posts and handles it, renaming one means updating every sender and subscriber together.
 */
package com.zaltenex.newclass.message;

public enum EventType {
    /**
     * Names are used exactly as spelled, so any handler switching on them must match these
     * identifiers rather than corrected spellings.
     */
    ON_CHANGE_EXAM_NO, ON_EDIT_TEXT_CHANGE, ON_ADJUST_VOLUME, ON_DIALOG_DISMISS,
    ON_EXAMS_LOAD_COMPLETE,
    ON_EXAMS_LOAD_FAILURE,
    ON_EXAM_SELECTED,
    ON_INIT_LOADING_COMP,
    ON_QUESTION_PRAISE,
    ON_QUESTION_COLLECT,
    ON_QUESTION_COLLECT_CANCEL,
    ON_VIDEO_PRAISE, ON_VIDEO_VIEW, ON_VIDEO_NEED_SUBNAME, ON_SUBNAME_GOT,
    ON_CALCEL_COLLECT, ON_CANCEL_FOLLOW_TEACHER,
    ON_JUDGE_TEACHER, ON_LOGIN, ON_LOGOT,
    ON_AUTOLOGIN, ON_TIME_KEEPER_SERVICE_CREATED,
    VIDEO_ACTIVITY_PASS_DATA, VIDEO_ACTIVITY_DESTORY,VIDEO_ACTIVITY_ADD_NEW_DOWNLOAD,
    ON_STUDY_RESUME,
    ON_DOWNLOAD_COUNT_CHANGED,
    ON_PAY_SUCCESS, ON_STUDY_CARD_PAY_SUCCESS,
    ON_UPDATE_STATE_ANNOUNCE,
    ON_BUY_COURSE,
    ON_GUIDANCE_FINISH,
    ON_LESSON_COMPLETION,
    ON_ARTICLE_RESELECT_CATEGORY,
    ON_HOME_RESELECT_CATEGORY, ON_ARTICLE_JUMP, ON_BIND_PHONE_NUMBER_SUCCESS, ON_PRIVATE_SCHOOL_LESSON_COMPLETION,
    ON_INTENT_EXAM_SELECT_SUCCESS, ON_JUMP_TO_STUDY_FRAGMENT,
    ON_COMMIT_EVALUATE_SUCCESS, ON_CS_PAPER_SUBMIT,
    ON_CHANGE_USER_HEADER_SUCCESS,
    ON_CHANGE_USER_NICKNAME_SUCCESS,
    ON_REGISTER_FROM_SURPRISE_COUPON,
    ON_REGISTER_SUCCESS,//日常注册成功的后续事件
    ON_REQUEST_REFUND_RESTUDY_SUCCESS, //申请退款或补课成功
    /**
     * A separate constant from ON_DOWNLOAD_COUNT_CHANGED, so a subscriber listening for one is not
     * notified by the other.
     */
    ON_DOWNLOAD_ADD,
    ON_FAQ_COMMIT_SUCCESS,
    ON_FAQ_SELECT_CHAPTER,
    ON_FAQ_SELECT_KNOWLEDGE,
    ON_FAQ_READ_COUNT_CHANGE,
    ON_FAQ_COLLECT_QUESTION,
    ON_FAQ_CANCEL_COLLECT_QUESTION,
    ON_FAQ_LIKE_QUESTION,
    ON_FAQ_CANCEL_LIKE_QUESTION,
    ON_FAQ_ACCEPT_QUESTION_ANSWER,
    ON_REFRESH_USER_CREDIT,
    ON_REFRESH_LIVE_SUBSCRIBE_STATE,
    ON_FINISH_SING_PROTOCOL,//签署预约协议完成
    ON_INTEGRATION_EXCHANGE_GOODS_SUCCESS,
    ON_REFRESH_INTEGRATION_GOODS,
    ON_QUESTION_ACTIVITY_DESTROY,
    ON_QUESTION_CANCEL_DO,
    ON_REFRESH_CONTINUE_LESSON,
    //购买课程（商品）成功
    ON_BUY_GOODS,

    //详情页刷新课程信息
    ON_REFRESH_GOODS_DETAIL,
    /**
     * Success and failure are distinct constants, so a listener waiting on a material download
     * must handle both to stop waiting.
     */
    ON_DOWNLOAD_MATERIAL_SUCCESS,
    ON_DOWNLOAD_MATERIAL_FAILED,

    /**
     * 课程回顾问题完成
     */
    CSPRO_ON_REVIEW_QUESTION_COMPLETED,
    /**
     * 课程回顾收藏通知事件
     */
    CSPRO_ON_QUESTION_COLLECT_EVENT,
    /**
     * 计划课程作业提交成功
     */
    CSPRO_ON_HOMEWORK_SUBMIT_SUCCESS,
    /**
     * 课程回顾回顾状态更新通知
     */
    CSPRO_UPDATE_STUDY_STATUS,

    /**
     * 新课改课程/专业更新,刷新首页
     */
    CSPRO_REFRESH_HOME_FRAGMENT,

    /**
     * 见推荐报名，刷新top 内容
     */
    REFRESH_ORDER_CONFIRM_TOP_PRICE,

    /**
     * Like ON_DISCOVER_HAS_NEW, this constant is declared without a doc comment, so its sender and
     * handler alone define what it signals.
     */
    ON_CHANGE_SECOND_CATEGORY_ID,

    /**
     * 展示首页提示框
     */
    ON_SHOW_CHANGE_STUDY_SCHEDULE_TIPS,
    /**
     * 首页跳转新课改内容
     */
    ON_JUMP_TO_CSPRO_TODAY_STUDY,
    ON_DISCOVER_HAS_NEW,
    /**
     * 微信分享成功
     */
    ON_WX_SHARE_SUCCESS,
    /**
     * 神策热力图：弹窗展示
     */
    ON_SENSORS_POP_SHOW,
    /**
     * 神策热力图：弹窗关闭
     */
    ON_SENSORS_POP_CLOSE,
    /**
     * 订阅直播，关闭成功弹窗
     */
    ON_SUBSCRIBE_LIVE_SUCCESS_DIALOG_CLOSE
}
