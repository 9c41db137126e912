// Stand-in for the Weibo share SDK (not served here): the result Weibo sends back after a share.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
