package com.umeng.pro;

/**
 * Share settings of the question pages: WEB_PAGE_URL is the web page that WeChat clients too old for mini
 * programs open instead (the site's placeholder host, as the browse pages use).
 */
public class QuestionShareConstants {

    public static final String WEB_PAGE_URL = "http://m.coursesite.example/";
}
