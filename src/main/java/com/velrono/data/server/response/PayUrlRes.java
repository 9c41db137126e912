/*
 * Response type whose data holds a public payUrl string and a private merchant string exposed only
 * through getMerchant().
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class PayUrlRes extends BaseRes {
    public PayUrlRes.PayUrlBean data;

    public static class PayUrlBean implements Serializable {
        public String payUrl;
        private String merchant;

        public String getMerchant() {
            return merchant;
        }
    }
}
