/*
 * Base for marshallable responses; a status code of 200 or 0 counts as success.
 */
package com.umeng.pro;

public abstract class BaseResponse2 implements Marshallable2 {


    /**
     * 状态码
     */
    public int statusCode;

    public boolean isSuccess() {
        return statusCode == 200||statusCode==0;
    }

}
