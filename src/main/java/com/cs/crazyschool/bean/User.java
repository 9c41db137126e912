/*
 * Extends BaseBean, with the nested InfoBean as its type parameter, and adds a token string.
 * InfoBean holds the account id, password and salt, login time, IP and session, lock and role
 * fields, card, contact details and avatar.
 */
package com.cs.crazyschool.bean;

public class User extends BaseBean<User.InfoBean> {

    public String token;

    public static class InfoBean {
        public int id;

        public String password;

        public String nickname;

        public long loginTime;
        public String loginIp;
        public String loginSessionId;
        public long createdTime;

        public String locked;
        public String roles;
        public String salt;

        public String card;
        public String cardtype;

        public String email;
        public String createdIp;
        public String mobile;
        public String smallAvatar;
        public String truename;
    }
}
