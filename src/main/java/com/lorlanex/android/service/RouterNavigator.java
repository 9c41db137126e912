/*
 * Sends each jump to another screen through the router. Each method builds a request for a fixed
 * path, puts the screen's arguments as Intent extras and starts it. The extra keys and their Java
 * types form the contract with the receiving screen. If either side renames a key or changes its
 * type, for example int versus long, the target reads its default value instead. Only the login,
 * intent-exam and home entries set Intent flags, and the rest start from the caller's Context as
 * given.
 */
package com.lorlanex.android.service;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 封装所有的外部跳转逻辑
 *
 */

public class RouterNavigator {

    // 个人信息
    public static void openUserInfo(Context context) {
        // Router.startUri is the shortcut for a path with no extras, and the three account screens
        // use it.
        com.sankuai.waimai.router.Router.startUri(context, "/userInfo");
    }

    // 账号与安全
    public static void openAccountSecurity(Context context) {
        com.sankuai.waimai.router.Router.startUri(context, "/accountSecurity");
    }

    // 绑定手机
    public static void openBindPhone(Context context) {
        com.sankuai.waimai.router.Router.startUri(context, "/bindPhone");
    }

    public static void openTopicDetail(Context context, long topicId) {
        com.sankuai.waimai.router.common.DefaultUriRequest builder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/topicDetail");
        // topicId is put as a long, so the target must read it as a long extra.
        builder.putExtra("intent_topic_id", topicId);
        builder.start();
    }

    // 题库 App 列表
    public static void openTikuAppList(Context context) {
        new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/tikuAppList").start();
    }

    // 浏览图片
    public static void openImageViewer(Context context, ArrayList<String> images, int currentSelect) {
        com.sankuai.waimai.router.common.DefaultUriRequest builder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/imageViewer");
        // images is put as a String ArrayList extra and currentSelect as an int.
        builder.putExtra("extra_sources", images);
        builder.putExtra("select_position", currentSelect);
        builder.start();
    }

    // 文章页面
    public static void openArticleDetail(Context context, long articleId, boolean scrollToCommentArea, long videoStartPlayPosition) {
        com.sankuai.waimai.router.common.DefaultUriRequest builder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/articleDetailAct");
        // The three extras are a long id, a boolean flag and a long position, and each must be
        // read with the matching typed getter.
        builder.putExtra("articleId", articleId);
        builder.putExtra("scrollToCommentArea", scrollToCommentArea);
        builder.putExtra("videoStartPlayPosition", videoStartPlayPosition);
        builder.start();
    }

    // 商品课程详情页面
    public static void openGoodsCourseDetail(Context context, int groupId, String belongPage, String belongSeat) {
        com.sankuai.waimai.router.common.DefaultUriRequest builder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/goodsCourseDetailAct");
        // groupId is an int here, unlike the long ids the other detail screens take.
        builder.putExtra("extra_group_id", groupId);
        builder.putExtra("extra_belong_page", belongPage);
        builder.putExtra("extra_belong_seat", belongSeat);
        builder.start();
    }

    // 作者详情
    public static void openAuthorDetail(Context context, long authorId) {
        com.sankuai.waimai.router.common.DefaultUriRequest builder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/authorDetailAct");
        builder.putExtra("authorId", authorId);
        builder.start();
    }

    // 作者详情2
    public static void openAuthorDetail2(Context context, long authorId) {
        // Uses the same path and extra as openAuthorDetail, so both calls open the same screen
        // with the same argument.
        com.sankuai.waimai.router.common.DefaultUriRequest builder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/authorDetailAct");
        builder.putExtra("authorId", authorId);
        builder.start();
    }

    // 发布动态
    public static void openPublishDynamic(Context context) {
        com.sankuai.waimai.router.common.DefaultUriRequest builder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/publishDynamic");
        // Uses the same path as openPublishDynamicWithTopic but puts no extras. The target
        // therefore gets the getter defaults for the topic id, the topic name and the record flag.
        builder.start();
    }

    // 发布动态
    public static void openPublishDynamicWithTopic(Context context, long topicId, String topicName, boolean isDynamicRecord) {
        com.sankuai.waimai.router.common.DefaultUriRequest builder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/publishDynamic");
        builder.putExtra("intent_topic_id", topicId);
        builder.putExtra("intent_topic_name", topicName);
        builder.putExtra("intent_dynamic_record", isDynamicRecord);
        builder.start();
    }

    // 首页
    public static void openHome(Context context, boolean needSwitchCourseTab) {
        com.sankuai.waimai.router.common.DefaultUriRequest builder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/home");
        builder.putExtra("extra_switch_course_tab", needSwitchCourseTab);
        // FLAG_ACTIVITY_CLEAR_TOP means that if home is already in the task, the activities above
        // it are closed rather than a new home being stacked on top.
        builder.setIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        builder.start();
    }

    // 关注列表
    public static void openAttention(Context context, long uid, int titleIndex) {
        com.sankuai.waimai.router.common.DefaultUriRequest builder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/attention");
        // uid goes as a long extra and titleIndex as an int extra.
        builder.putExtra("intent_uid", uid);
        builder.putExtra("intent_tab_index", titleIndex);
        builder.start();
    }

    // 浏览器页面
    public static void openBrowse(Context context, String url) {
        com.sankuai.waimai.router.common.DefaultUriRequest builder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/browse");
        // The url is passed as given, and nothing here checks it for null or empty.
        builder.putExtra("extra_url", url);
        builder.start();
    }

    // 根据意向选择考试页面
    public static void openSelectIntentExam(Context context) {
        com.sankuai.waimai.router.common.DefaultUriRequest builder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/selectIntentExam");
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context such as the
        // application Context. Android rejects an activity start from such a Context without this
        // flag.
        builder.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.start();
    }

    // 密码登录页
    public static void openPasswordLogin(Context context) {
        com.sankuai.waimai.router.common.DefaultUriRequest builder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/passwordLogin");
        // NEW_TASK here for the same reason, so login can open from a non-Activity Context.
        builder.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.start();
    }

    // 手机登录页
    public static void openPhoneLogin(Context context) {
        // Same NEW_TASK reason as the password login entry.
        com.sankuai.waimai.router.common.DefaultUriRequest builder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/phoneLogin");
        builder.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.start();
    }
}
