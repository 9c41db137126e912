/*
 * Holds global log switches and builds log tags by putting "AV_SDK_" in front of a class's simple
 * name or a given name.
 */
package com.umeng.pro;

public class AvLog {
    public static boolean debugEnabled;
    public static boolean infoEnabled;
    public static boolean verboseEnabled = BooleanConstants.booleanTrue;

    public static String tagOf(Class c) {
        return "AV_SDK_" + c.getSimpleName();
    }

    public static String tagOf(String name) {
        return "AV_SDK_" + name;
    }
}
