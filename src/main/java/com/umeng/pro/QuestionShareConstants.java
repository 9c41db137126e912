package com.umeng.pro;

/**
 * Share settings of the question pages: a is the web page that WeChat clients too old for mini
 * programs open instead (the site's placeholder host, as the browse pages use).
 */
public class QuestionShareConstants {

    public static final String a = "http://m.coursesite.example/";
}
