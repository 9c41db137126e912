/*
 * shareType in the share request is the ordinal: Wechat 0, Moment 1, Key 2, None 3.
 */
package com.zaltenex.edu.component.share;

public enum ShareChannel {

    Wechat, Moment,

    Key,

    None
}
