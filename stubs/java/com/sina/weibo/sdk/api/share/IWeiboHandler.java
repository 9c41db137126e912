// Stand-in for the Weibo share SDK (not served here): receives Weibo's answer to a share.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
