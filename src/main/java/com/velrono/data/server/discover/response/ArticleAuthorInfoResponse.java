/*
 * Server reply that extends BaseRes and carries one ArticleAuthor object as its data.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.discover.entity.ArticleAuthor;

public class ArticleAuthorInfoResponse extends BaseRes {
    public ArticleAuthor data;
}
