/*
 * Holds a user's profile fields and converts gender between its stored values "male", "female" and
 * "secret" and its Chinese display text.
 */
package com.cs.crazyschool.bean;

public class UserInfo {
    public String nickName;

    public String trueName;

    public String mobile;

    public String email;

    public boolean emailVerified;

    public String smallAvatar;
    public String mediumAvatar;
    public String largeAvatar;

    public String gender;

    public int id;

    public String birthday;
    public String province;
    public String city;

    public boolean isMember;

    /**
     * Any text other than the two display names, including null, maps to "secret".
     */
    public static String getGenderValue(String genderDisplayName) {
        if ("男".equals(genderDisplayName)) return "male";
        if ("女".equals(genderDisplayName)) return "female";
        return "secret";//保密
    }

    /**
     * Any other gender, including "secret" and null, shows the fallback text, which getGenderValue
     * maps back to "secret".
     */
    public String getGenderDisplay() {
        if ("male".equals(gender)) return "男";
        if ("female".equals(gender)) return "女";
        return "秘密";
    }

    public String qq;

    public String spreadNumber;
}
