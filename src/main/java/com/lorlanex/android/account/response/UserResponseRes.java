package com.lorlanex.android.account.response;

import com.lorlanex.android.account.entity.MsgInfo;
import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class UserResponseRes extends BaseRes {
    public UserResponseRes.UserResponseData data;
    public int rCode;
    public String rMsg;
    /** The login answer's user says whether its phone is verified. */
    public boolean isMobileVerified() {
        return data != null && data.isMobileVerified == 1;
    }

    /** The passport answers with rCode/rMsg instead of a status: 0 is success. */
    @Override
    public boolean isSuccessful() {
        return rCode == 0;
    }

    @Override
    public String getMessage() {
        return rMsg;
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
        public String secInfo;

        /** The account user of this login answer. */
        public com.lorlanex.android.account.entity.User toUser() {
            com.lorlanex.android.account.entity.User user = new com.lorlanex.android.account.entity.User();
            user.setId(uid);
            user.setName(uName);
            user.nickName = nickName;
            user.face = faceUrl;
            user.mob = phone;
            user.secToken = secToken;
            user.secInfo = secInfo;
            user.setPassport(token);
            user.mobileVerified = isMobileVerified == 1;
            return user;
        }

        /** 1 when the session was taken over by another device. */
        public int doKick;

    }
}
