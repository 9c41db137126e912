/*
 * Plain holder for a parsed live platform name, app id and area.
 */
package com.zaltenex.classroom;

public class LivePlatform {
    public String platform;
    public String appId;
    public int area;
}
