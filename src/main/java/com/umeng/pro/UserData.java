package com.umeng.pro;

/**
 * Payload of the new-user gift poster (getXinRenGiftShareInfo): a() the custom poster, b() the
 * standard poster, c() the poster kind that setShareData reads first.
 */
public class UserData {

    private Object customPoster;
    private Object standardPoster;
    private int posterType;

    public Object a() {
        return customPoster;
    }

    public Object b() {
        return standardPoster;
    }

    public int c() {
        return posterType;
    }
}
