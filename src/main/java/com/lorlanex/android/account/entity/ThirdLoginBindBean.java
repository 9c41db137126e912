package com.lorlanex.android.account.entity;

import java.io.Serializable;

public class ThirdLoginBindBean implements Serializable {
    public int unionId;
    public int openId;
    public String weChatName;
    public String weChatAvatarUrl;
}
