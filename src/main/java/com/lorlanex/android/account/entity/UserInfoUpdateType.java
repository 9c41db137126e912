package com.lorlanex.android.account.entity;

import java.io.Serializable;

public class UserInfoUpdateType implements Serializable {
    public static final UserInfoUpdateType ON_UPDATE_APPLYPLACE = null;
    public static final UserInfoUpdateType ON_UPDATE_BIRTHDAY = null;
    public static final UserInfoUpdateType ON_UPDATE_EDUCATION = null;
    public static final UserInfoUpdateType ON_UPDATE_EMAIL = null;
    public static final UserInfoUpdateType ON_UPDATE_EMPLOYMENT_YEAR = null;
    public static final UserInfoUpdateType ON_UPDATE_GRADUATION_YEAR = null;
    public static final UserInfoUpdateType ON_UPDATE_INDUSTRY = null;
    public static final UserInfoUpdateType ON_UPDATE_POSITION = null;
    public static final UserInfoUpdateType ON_UPDATE_PROFESSIONAL = null;
    public static final UserInfoUpdateType ON_UPDATE_SEX = null;
}
