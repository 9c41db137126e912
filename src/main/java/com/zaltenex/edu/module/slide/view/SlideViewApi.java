/*
 * Package-private contract the side-panel fragment implements for its presenter. It covers the
 * user id, discussion status, message list updates, the pinned message, the only-teacher state,
 * the video area, panel sliding and saved input.
 */
package com.zaltenex.edu.module.slide.view;

import com.zaltenex.im.ConnectionState;
import com.umeng.pro.BaseView2;
import com.umeng.pro.ChatMessage;

import java.util.List;

interface SlideViewApi extends BaseView2<SlidePresenter> {

    void setMyUid(long uid);

    /**
     * The fragment stores this status and uses it to decide what a tap on the input strip does.
     */
    void setDiscussStatus(ConnectionState status);

    void addMessage(ChatMessage msg);

    /**
     * 显示置顶消息
     *
     * @param name    消息来源
     */
    void showTopMessage(String name, String message);

    /**
     * 设置聊天记录
     */
    void setMessages(List<ChatMessage> msgs, boolean reload);

    /**
     * 设置是否在讨论
     *
     * @param enable
     */
    void setDiscussing(boolean enable);

    void prependMessage(ChatMessage msg);

    /**
     * 是否只看老师
     */
    void setOnlyTeacher(boolean onlyTeacher);

    /**
     * 滚动到最新消息并隐藏新消息提示
     */
    void hideNewMessageTip();

    /**
     * 设置视频区域的布局是否显示
     */
    void setVideoLayoutVisible(boolean visible);

    /**
     * 清空讨论消息列表
     */
    void clearMessages();

    void showSide(boolean force);

    void hideSide(boolean force);

    /**
     * 保存输入框内容
     */
    void setInputMessage(String msg);
}
