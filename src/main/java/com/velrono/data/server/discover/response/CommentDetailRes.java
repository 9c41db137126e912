/*
 * Server reply that extends BaseRes and carries one CommentDetailBean, which is kept private and
 * read only through getData.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.discover.entity.CommentDetailBean;

public class CommentDetailRes extends BaseRes {
    private CommentDetailBean data;

    public CommentDetailBean getData() {
        return data;
    }
}
