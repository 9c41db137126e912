/*
 * Event carrying an integer code for a microphone-off notice.
 */
package com.umeng.pro;

public class MicOffEvent extends EmptyMarker2 {

    private int code;

    public MicOffEvent(int code) {
        super();
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
