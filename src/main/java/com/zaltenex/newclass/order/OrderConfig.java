/*
 * Holds the order module's user token and app key as mutable, process-wide static state.
 */
package com.zaltenex.newclass.order;

public class OrderConfig {

    public static String userToken;

    public static String appKey = "YOUR_APP_KEY";

}
