/*
 * Three outcome values: success, failure and cancellation.
 */
package com.umeng.pro;

public enum ResultCode {
  Success,
  Fail,
  Cancel,
}
