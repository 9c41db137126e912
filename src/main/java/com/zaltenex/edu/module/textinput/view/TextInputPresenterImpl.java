/*
 * Opens the text input panel for the scene and preset text carried by an event, unless room
 * settings disable discussion and the scene is a discussion panel. The event supplies the scene
 * through a() and the text through b(). The attached view does the display, and showInput does
 * nothing while no view is attached.
 */
package com.zaltenex.edu.module.textinput.view;

import com.zaltenex.im.MessageService;
import com.zaltenex.im.RoomChatSetting;
import com.umeng.pro.do_;
import com.umeng.pro.BaseView;
import com.umeng.pro.PanelType;

/**
 * 文字输入面板Controller
 */
public class TextInputPresenterImpl extends BaseView implements TextInputPresenter {
    /**
     * View
     */
    private TextInputViewApi view;
    /**
     * 消息服务
     */
    private MessageService messageService;

    public TextInputPresenterImpl(MessageService messageService) {
        this.messageService = messageService;
    }

    @Override
    public void onStart() {
        super.onStart();
        messageService = null;
    }

    /**
     * 管理端设置的全体禁言，讨论区不能输入
     */
    public void onEventMainThread(do_ event) {
        // Shown when there is no setting, when discussion is allowed, or when the scene is neither
        // Discuss nor LandscapeDiscuss. For example, discussion disabled with Discuss shows
        // nothing, while discussion disabled with AnswerCard is shown.
        RoomChatSetting roomChatSetting = messageService.getRoomChatSetting();
        if (roomChatSetting == null || (!roomChatSetting.isDisabledDiscuss() ||
                (event.a() != PanelType.Discuss && event.a() != PanelType.LandscapeDiscuss))) {
            showInput(event.a(), event.b());
        }
    }

    @Override
    public void onEnd() {
        // Called from TextInputView.destroy; after this, showInput does nothing.
        view = null;
    }

    @Override
    public void accept(TextInputViewApi view) {
        this.view = view;
    }

    public void showInput(PanelType scene, String text) {
        if (view != null) {
            view.showInput(scene, text);
        }
    }
}
