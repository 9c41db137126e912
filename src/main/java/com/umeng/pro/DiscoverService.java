/*
 * Declares the discover calls as RxJava Observables, one per server action; callers choose the
 * threads and subscribe. Most calls take the user's token or passport string. List calls page by
 * offset and count, except getCommentDetail, which pages by page number and size.
 */
package com.umeng.pro;

import com.velrono.data.server.discover.response.AddCommentRes;
import com.velrono.data.server.discover.response.AriticleAuthorArticleListResponse;
import com.velrono.data.server.discover.response.ArticleAuthorGoodsRes;
import com.velrono.data.server.discover.response.ArticleAuthorInfoResponse;
import com.velrono.data.server.discover.response.ArticleCommentListResponse;
import com.velrono.data.server.discover.response.ArticleDetailResponse;
import com.velrono.data.server.discover.response.AuthorCommentListResponse;
import com.velrono.data.server.discover.response.CommentDetailRes;
import com.velrono.data.server.discover.response.DiscoverAttentionNewRes;
import com.velrono.data.server.discover.response.HomeDiscoverArticleResponse;
import com.velrono.data.server.discover.response.HomeDiscoverFollowListResponse;
import com.lorlanex.android.platform.server.BaseRes;
import rx.Observable;

/**
 * The discover (article, comment and author) service; DiscoverServer implements it.
 */
public interface DiscoverService {

    /**
     * Toggle calls such as follow and unfollow, and the like and unlike pairs, answer with a bare
     * BaseRes status.
     */
    Observable<BaseRes> unfollow(String token, long authorId);

    /**
     * addArticleComment and replyComment take the passport first, then the id, then the text; both
     * answer with AddCommentRes.
     */
    Observable<AddCommentRes> addArticleComment(String passport, long commentId, String content);

    /**
     * Here the token comes last, after the paging and time arguments, unlike the author and
     * article calls that take it first.
     */
    Observable<HomeDiscoverArticleResponse> getSquareArticles( int from, int count, long timestamp, int direction, String token);

    /**
     * Takes the user id before the token.
     */
    Observable<DiscoverAttentionNewRes> hasNewAttention(long uid, String token);

    Observable<ArticleAuthorInfoResponse> getAuthorInfo(String token, long authorId);

    Observable<ArticleDetailResponse> getArticleDetail(String token, long articleId);

    Observable<BaseRes> blockArticle(String token, long articleId);

    Observable<BaseRes> unfavoriteArticle(String token, long articleId);

    Observable<BaseRes> cancelArticleLike(String token, long articleId);

    Observable<BaseRes> unlikeComment(String token, long commentId);

    Observable<BaseRes> rewardArticle(String token, long articleId);

    Observable<BaseRes> likeArticle(String token, long articleId);

    Observable<BaseRes> likeComment(String token, long commentId);

    Observable<BaseRes> follow(String token, long authorId);

    Observable<ArticleCommentListResponse> getArticleCommentList(long articleId, int from, int count, String token);

    Observable<HomeDiscoverArticleResponse> getStickArticles(String intentId, String token);

    Observable<HomeDiscoverFollowListResponse> getAttentionList(String intentId, String token, int from, int rows);

    /**
     * getAuthorCommentList and getAuthorGoodsList take no token.
     */
    Observable<AuthorCommentListResponse> getAuthorCommentList(long teacherId, int from, int count);

    Observable<AriticleAuthorArticleListResponse> getAuthorArticleList(long authorId, int from, int count, String token);

    Observable<HomeDiscoverArticleResponse> getRecommendArticles(String intentId, String token, long startTime);

    /**
     * Pages by page number and page size rather than by offset.
     */
    Observable<CommentDetailRes> getCommentDetail(String passport, long commentId, int pageNo, int pageSize);

    Observable<AddCommentRes> replyComment(String passport, long commentId, String content);

    Observable<ArticleAuthorGoodsRes> getAuthorGoodsList(long teacherId, int from, int count);

    /**
     * getArticlePage and getRecommendArticles both take an intent id and a token first.
     * getArticlePage then adds an offset, a count and an end time, while getRecommendArticles adds
     * only a start time.
     */
    Observable<HomeDiscoverArticleResponse> getArticlePage(String intentId, String token, int from, int count, long endTime);
}
