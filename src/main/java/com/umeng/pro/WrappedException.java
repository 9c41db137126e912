/*
 * NetworkException that passes its message and underlying cause unchanged to the superclass
 * constructor.
 */
package com.umeng.pro;

import com.umeng.umzid.pro.NetworkException;

public class WrappedException extends NetworkException {

  public WrappedException(String msg, Throwable cause) {
    super(msg, cause);
  }
}
