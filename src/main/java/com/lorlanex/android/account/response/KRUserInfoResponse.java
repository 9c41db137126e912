/*
 * Models a response envelope of an integer status, a message and a UserInfo payload, with plain
 * getters and setters for each field. Success is decided by isSuccessful alone, which compares
 * status to 1. UserInfo is nested as an inner class and carries the user's identity, organisation,
 * phone, verification, WeChat binding, avatar URL and session token fields.
 */
package com.lorlanex.android.account.response;

public class KRUserInfoResponse {
    private int status;
    private String message;
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only a status of exactly 1 counts as success. A response whose status was never set keeps
     * the int default 0 and reports false, as does any other value such as 2 or -1.
     */
    public boolean isSuccessful() {
        return status == 1;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Declared without static, so every UserInfo belongs to an enclosing KRUserInfoResponse. Code
     * that builds one directly needs an outer instance, as in response.new UserInfo().
     */
    public class UserInfo {
        private int id;
        private String name;
        private int orgId;
        private int sortId;
        private String passport;
        private String phone;
        private boolean isMobileVerified;
        private int topOrg;
        private int tokenETime;  // token过期时间
        private String faceUrl;

        private boolean loginReg;
        private boolean bindWeChat;
        private String token;

        public String getFaceUrl() {
            return faceUrl;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getOrgId() {
            return orgId;
        }

        public String getPassport() {
            return passport;
        }

        public String getPhone() {
            return phone;
        }

        public int getSortId() {
            return sortId;
        }

        public String getToken() {
            return token;
        }

        public int getTokenETime() {
            return tokenETime;
        }

        public int getTopOrg() {
            return topOrg;
        }

        public boolean isBindWeChat() {
            return bindWeChat;
        }

        public boolean isLoginReg() {
            return loginReg;
        }

        public boolean isMobileVerified() {
            return isMobileVerified;
        }

        public void setBindWeChat(boolean bindWeChat) {
            this.bindWeChat = bindWeChat;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLoginReg(boolean loginReg) {
            this.loginReg = loginReg;
        }

        /**
         * The parameter is named mobileVerified, so the field can be assigned without this.
         * Renaming the parameter to isMobileVerified would make this line assign the parameter to
         * itself and leave the field unchanged.
         */
        public void setMobileVerified(boolean mobileVerified) {
            isMobileVerified = mobileVerified;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTokenETime(int tokenETime) {
            this.tokenETime = tokenETime;
        }

        public void setTopOrg(int topOrg) {
            this.topOrg = topOrg;
        }
    }
}
