package com.cs.crazyschool.bean;

//banner返回信息
public class Banner {
    public String color;//颜色
    public String link;//跳转的链接地址
    public String linkText;//跳转链接标题
    public String subtitle;//副标题
    public String title;//标题
    public String url;
}
