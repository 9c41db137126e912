/*
 * Declares formatted keys for enter-response fields; only the packet size and response code keys
 * are kept as constants.
 */
package com.umeng.pro;

/**
 * 字段名
 */
public interface EnterResponseFields {

  FormattedKey enterPacketSize = new FormattedKey(1, "enter_response.packet_size");

  static FormattedKey enterRespCode = createEnterRespCode();

  /**
   * Creates the sequence and message keys without keeping them, and returns the response code key.
   */
  static FormattedKey createEnterRespCode() {
    new FormattedKey(1, "enter_response.sequence");
    new FormattedKey(2, "enter_response.resp_msg");
    return new FormattedKey(1, "enter_response.resp_code");
  }

  boolean errTypeReady = initErrType();

  static boolean initErrType() {
    new FormattedKey(1, "enter_response.err_type");
    return true;
  }
}
