/*
 * Holds one public static HashMap from Integer to Integer, shared by the whole process.
 */
package com.umeng.pro;

import java.util.HashMap;

public class ValueMap {

    public static final HashMap<Integer, Integer> cache = new HashMap<>();

}
