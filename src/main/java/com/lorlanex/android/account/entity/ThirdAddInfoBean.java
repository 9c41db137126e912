/*
 * Serializable pair of a nickname and an avatar url.
 */
package com.lorlanex.android.account.entity;

import java.io.Serializable;

public class ThirdAddInfoBean implements Serializable {
    public String nickName;
    public String avatarUrl;
}
