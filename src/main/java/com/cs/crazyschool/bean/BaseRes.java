/*
 * Response wrapper with paging counts: code 200 means success, and getErrorMsg casts info to
 * String.
 */
package com.cs.crazyschool.bean;

public class BaseRes<T> {
    public  int code;
    public T info;
    public int pageNum;
    public int pages;
    public int total;
    public boolean isSuccessful(){
        return code==200;
    }

    public String getErrorMsg() {
        return (String) info;
    }
}
