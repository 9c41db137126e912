/*
 * Holds a third-party login response: result code and message, request sequence, time and
 * signature fields, extra code and message, and a DataBean with the user's id, token, token time
 * and profile details.
 */
package com.cs.crazyschool.bean;

public class ThirdLoginResp {

    public int rCode;
    public long reqSeq;
    public String rMsg;
    public long resTime;
    public String ResSign;
    public DataBean data;
    public int rAddCode;
    public String rAddMsg;

    public static class DataBean {

        public long uid;
        public String token;
        public int sex;
        public int topOrg;
        public long tokenETime;
        public int remainSecond;
        public String secInfo;
        public int orgId;
        public String nickName;
        public String phone;
        public String faceUrl;
        public String uName;
    }

    /**
     * Only rCode 1 counts as success; whether data is set is not checked here.
     */
    public boolean isSuccessful() {
        return rCode == 1;
    }
}
