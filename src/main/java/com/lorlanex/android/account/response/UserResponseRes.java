package com.lorlanex.android.account.response;

import com.lorlanex.android.account.entity.MsgInfo;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class UserResponseRes extends BaseRes {
    public UserResponseRes.UserResponseData data;
    public int rCode;
    public CharSequence rMsg;
    private boolean successful;
    private String message;
    private boolean mobileVerified;

    public boolean isSuccessful() {
        return successful;
    }

    public String getMessage() {
        return message;
    }

    public boolean isMobileVerified() {
        return mobileVerified;
    }

    public static class UserResponseData implements Serializable {
        public String token;
        public long uid;
        public String uName;
        public String nickName;
        public String faceUrl;
        public String phone;
        public boolean loginReg;
        public int topOrg;
        public int orgId;
        public int tokenETime;
        public int isMobileVerified;
        public String devToken;
        public MsgInfo msginfo;
        public String secToken;

        // TODO generated
        public User toUser() {
            return null;
        }
    }
}
