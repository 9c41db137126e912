package com.ralbevan.mobile.mediasdk;

/**
 * The errors of a CDN stream push.
 */
public enum KMediaRtmpStreamErrCode {
    OK,
    INVALID_PARAMETERS,
    ENCRYPTED_STREAM_NOT_ALLOWED,
    CONNECTION_TIMEOUT,
    INTERNAL_SERVER_ERROR,
    RTMP_SERVER_ERROR,
    TOO_OFTEN,
    REACH_LIMIT,
    NOT_AUTHORIZED,
    STREAM_NOT_FOUND,
    FORMAT_NOT_SUPPORTED
}
