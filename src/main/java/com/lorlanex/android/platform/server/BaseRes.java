package com.lorlanex.android.platform.server;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.base.BaseEntity;
import com.lorlanex.android.platform.server.entity.Status;

/**
 * The envelope of every server answer: {"status": {"code": 0, "msg": "", "tips": ""}, "data": ...}.
 * Subclasses add their own "data" field.
 */
public class BaseRes extends BaseEntity {
    @SerializedName("status")
    public Status mStatus;

    /**
     * Code 0 is success; an answer without a status is not.
     */
    public boolean isSuccessful() {
        return mStatus != null && mStatus.code == 0;
    }

    public String getMessage() {
        return mStatus != null ? mStatus.msg : null;
    }
}
