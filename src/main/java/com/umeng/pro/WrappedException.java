package com.umeng.pro;

/**
 * A NetworkException carrying a message and its cause, so handlers that catch NetworkException
 * also catch this.
 */
public class WrappedException extends NetworkException {

  public WrappedException(String msg, Throwable cause) {
    super(msg, cause);
  }
}
