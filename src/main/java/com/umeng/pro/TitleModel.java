package com.umeng.pro;

/**
 * A title row: its text and the icon shown beside it.
 */
public class TitleModel {
    public String title;
    public int iconRes;
}
