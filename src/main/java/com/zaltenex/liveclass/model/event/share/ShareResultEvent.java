package com.zaltenex.liveclass.model.event.share;

import com.zaltenex.edu.component.share.ShareInfo2;

/**
 * A share the user chose in the share panel, with what is to be shared.
 */
public class ShareResultEvent {
    private final ShareInfo2 share;

    public ShareResultEvent(ShareInfo2 share) {
        this.share = share;
    }

    public ShareInfo2 getShare() {
        return share;
    }
}
