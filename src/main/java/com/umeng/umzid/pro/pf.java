package com.umeng.umzid.pro;

/**
 * The server answered with status 40042.
 */
public class pf extends Exception {
}
