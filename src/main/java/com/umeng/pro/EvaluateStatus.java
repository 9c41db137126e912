/*
 * Four status constants with no fields or behavior attached.
 */
package com.umeng.pro;

public enum EvaluateStatus {

    STATUS_BASIC_COMPLETE,
    STATUS_BASIC_NO_COMPLETE,
    STATUS_EVALUATE_NO_EMPTY,
    STATUS_EVALUATE_EMPTY,
}
