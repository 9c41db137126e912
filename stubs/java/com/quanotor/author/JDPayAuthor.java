// Stand-in for the JD Pay SDK (not served here): no payment can be made, so no order is ever paid through it.
package com.quanotor.author;

import android.app.Activity;

public class JDPayAuthor {

    /**
     * Would open JD Pay for the order; here nothing opens and the order stays unpaid.
     */
    public void author(Activity activity, String merchant, String orderInfo, String appKey, String orderId, String extraInfo) {
    }
}
