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

    Observable<BaseRes> unfollowAuthor(String token, long authorId);

    Observable<AddCommentRes> addComment(String passport, long commentId, String content);

    Observable<HomeDiscoverArticleResponse> getSquareArticles( int from, int count, long timestamp, int direction, String token);

    Observable<DiscoverAttentionNewRes> hasNewAttention(long uid, String token);

    Observable<ArticleAuthorInfoResponse> getAuthorInfo(String token, long authorId);

    Observable<ArticleDetailResponse> getArticleDetail(String token, long articleId);

    Observable<BaseRes> cancelArticleReward(String token, long articleId);

    Observable<BaseRes> cancelArticleLike(String token, long articleId);

    Observable<BaseRes> rewardArticle(String token, long articleId);

    Observable<BaseRes> likeArticle(String token, long articleId);

    Observable<BaseRes> followAuthor(String token, long authorId);

    Observable<ArticleCommentListResponse> getArticleComments(long articleId, int from, int count, String token);

    Observable<HomeDiscoverArticleResponse> getStickyRecommendList(String intentId, String token);

    Observable<HomeDiscoverFollowListResponse> getAttentionList(String intentId, String token, int from, int rows);

    Observable<AuthorCommentListResponse> getTeacherComments(long teacherId, int from, int count);

    Observable<AriticleAuthorArticleListResponse> getAuthorArticles(long authorId, int from, int count, String token);

    Observable<HomeDiscoverArticleResponse> getRecommendArticlesBefore(String intentId, String token, long startTime);

    Observable<CommentDetailRes> getCommentDetail(String passport, long commentId, int pageNo, int pageSize);

    Observable<AddCommentRes> addCommentReply(String passport, long commentId, String content);

    Observable<ArticleAuthorGoodsRes> getAuthorGoods(long teacherId, int from, int count);

    Observable<HomeDiscoverArticleResponse> getRecommendArticlesAfter(String intentId, String token, int from, int count, long endTime);
}
