/*
 * Server reply that extends BaseRes and wraps a list of author comments in the nested DataBean
 * under data.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.discover.entity.AuthorComment;
import java.io.Serializable;
import java.util.List;

public class AuthorCommentListResponse extends BaseRes {
    /**
     * Null unless assigned; read it before touching list.
     */
    public AuthorCommentListResponse.DataBean data;

    public static class DataBean implements Serializable {
        public List<AuthorComment> list;
    }
}
