/*
 * Server reply that extends BaseRes and holds one boolean inside DataBean, read through getData
 * and then isHas.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class DiscoverAttentionNewRes extends BaseRes {
    private DiscoverAttentionNewRes.DataBean data;

    public DiscoverAttentionNewRes.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private boolean has;

        /**
         * Returns false when nothing set the field, because a boolean field defaults to false.
         */
        public boolean isHas() {
            return has;
        }
    }
}
