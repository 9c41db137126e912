/*
 * Pairs channel info with a third-party login response; success needs both to be present and both
 * to report success, with each null check done before its call.
 */
package com.cs.crazyschool.state;

import com.cs.crazyschool.bean.ChannelInfo;
import com.cs.crazyschool.bean.ThirdLoginResp;

public class ChannelLoginState {
    public ChannelInfo channelInfo;
    public ThirdLoginResp loginResp;

    public boolean isSuccessful() {
        return channelInfo != null && channelInfo.isSuccessful() && loginResp != null && loginResp.isSuccessful();
    }
}
