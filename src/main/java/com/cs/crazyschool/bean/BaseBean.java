/*
 * Response wrapper where flag marks success and info holds the payload or message.
 */
package com.cs.crazyschool.bean;

public class BaseBean<I> {

    public boolean flag;
    public I info;

    public boolean isSuccessful() {
        return flag;
    }

    public String getErrorMsg() {
        return (String) info;
    }
}
