/*
 * Wraps a DataBean in a BaseRes response; the bean carries only the id of the new comment.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class AddCommentRes extends BaseRes {
    private AddCommentRes.DataBean data;

    /**
     * Returns null when no data object was stored, so check before calling getCommentId.
     */
    public AddCommentRes.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private long commentId;

        public long getCommentId() {
            return commentId;
        }
    }
}
