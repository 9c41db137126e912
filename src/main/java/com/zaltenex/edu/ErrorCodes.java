/*
 * Holds three public static integer error codes for permission, playback and join failures.
 */
package com.zaltenex.edu;

public class ErrorCodes {
    public static int permissionErrorCode = 10403;
    public static int playErrorCode = 10085;
    public static int joinErrorCode = 10039;
}
