/*
 * Receives the result of a config pull sent by LbsConfigManager and keeps the manager, flag and
 * parameters, so the follow-up step can apply the result or retry the same flag over HTTP.
 */
package com.umeng.pro;

import java.util.Map;

public class PullConfigCallback extends BaseLbsOperation<ClientPullConfRes> {
        public final LbsConfigManager manager;
        public final short configFlag;
        public final Map params;

        public PullConfigCallback(LbsConfigManager manager, short configFlag, Map params) {
            this.manager = manager;
            this.configFlag = configFlag;
            this.params = params;
        }

        @Override
        public void onResult(ClientPullConfRes res) {
            Logger4.debug("ApolloConfig", "get PCS_ClientPullConf flag= " + this.configFlag + ", res = " + res);
            PullResultRunnable resultTask = new PullResultRunnable(this, res);
            HandlerManager.getOtherHandler().post(resultTask);
        }
    }
