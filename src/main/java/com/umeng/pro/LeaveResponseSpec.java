/*
 * Declares FormattedKey constants for leave_response fields. Initialising the interface's
 * initialized constant runs initFields, which builds three more keys without keeping them and
 * returns true.
 */
package com.umeng.pro;

public interface LeaveResponseSpec {
    public static final FormattedKey packetSizeField = new FormattedKey(1, "leave_response.packet_size");
    public static final FormattedKey sequenceField = new FormattedKey(1, "leave_response.sequence");
    public static final boolean initialized = initFields();

    // Creates the remaining leave_response fields
    static boolean initFields() {
        new FormattedKey(2, "leave_response.resp_msg");
        new FormattedKey(1, "leave_response.resp_code");
        new FormattedKey(1, "leave_response.err_type");
        return true;
    }
}
