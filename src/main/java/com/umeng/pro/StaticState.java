/*
 * Process-wide mutable static fields with initial defaults, shared by all code without any
 * synchronization.
 */
package com.umeng.pro;

public class StaticState {

    public static int state = -1;

    public static int level = 1;

    public static Listener callback;

    public static boolean flag = false;

    public static int count = 0;

    public interface Listener {
       
    }
}
