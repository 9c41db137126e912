/*
 * Serializable holder of a unionId and openId with a display name and an avatar url.
 */
package com.lorlanex.android.account.entity;

import java.io.Serializable;

public class ThirdLoginBindBean implements Serializable {
    public String unionId;
    public String openId;
    public String weChatName;
    public String weChatAvatarUrl;
}
