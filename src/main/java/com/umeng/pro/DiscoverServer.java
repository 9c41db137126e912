/*
 * Wraps each discover-feed, article, author and comment HTTP request in a lazy RxJava 1
 * Observable. Nothing is sent until someone subscribes, and each subscription sends the request
 * again on the subscribing thread. A request joins a path to one of two base URLs from
 * ApiConfigHolder (buildMobileUrl or buildGoodsUrl), fills a Hashtable that starts from
 * commonParams, and passes both to the inherited dnsClient.getJson, which returns the reply parsed
 * into the named response class. That object is emitted once and followed by completion. Any
 * exception, including one thrown while the parameters are built, goes to onError instead. Paired
 * actions such as follow/unfollow and like/cancel send a state of 1 or 0 to one shared endpoint.
 */
package com.umeng.pro;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velrono.data.ApiConfigHolder;
import com.velrono.data.server.BaseServerApi;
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
import com.zaltenex.android.hqdns.HttpService;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds no state of its own: the client, version and device id live in BaseServerApi, and every
 * method builds its parameters from scratch, so calls on one instance do not affect each other.
 */
public class DiscoverServer extends BaseServerApi implements DiscoverService {
    /**
     * The dnsClient that every request here calls is not declared in this class, so it comes from
     * the BaseServerApi this constructor fills.
     */
    public DiscoverServer(HttpService dnsClient, String version, String deviceId) {
        super(dnsClient, version, deviceId);
    }

    @Override
    public Observable<BaseRes> unfollow(final String token, final long authorId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    // Follow and unfollow share this endpoint and differ only in state: 0 here
                    // removes the follow, and follow sends 1.
                    String url = buildMobileUrl("/mobile/v2/article/follow");
                    Hashtable<String, String> params = commonParams();
                    // authorId is a primitive long that is boxed on the way in, so putIfNotNull
                    // always stores it as decimal text, e.g. 1024 becomes "1024".
                    putIfNotNull(params, "author_id", authorId);
                    putIfNotNull(params, "zaltenex_token", token);
                    putIfNotNull(params, "state", 0);
                    // getJson returns the parsed reply directly, so the request runs synchronously
                    // inside call(); an exception here skips onNext, and the subscriber gets
                    // either one value and completion or a single error.
                    BaseRes res = dnsClient.getJson(url, params, BaseRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<AddCommentRes> addArticleComment(final String passport, final long commentId, final String content) {
        return Observable.create(new Observable.OnSubscribe<AddCommentRes>() {
            @Override
            public void call(Subscriber<? super AddCommentRes> subscriber) {
                try {
                    // Uses the goods base URL rather than the mobile one; replyComment posts to
                    // this same addComment endpoint with the same fields and differs only by type
                    // "2" instead of "1".
                    String url = buildGoodsUrl("/goodsController/addComment");
                    Hashtable<String, String> params = commonParams();
                    // Appending to "" turns the long into its decimal text, e.g. 42 becomes "42".
                    params.put("commentId", commentId + "");
                    // Hashtable.put throws NullPointerException on a null value, so a null content
                    // or passport ends in onError before any request is sent.
                    params.put("content", content);
                    params.put("passport", passport);
                    params.put("type", "1");

                    AddCommentRes res = dnsClient.getJson(url, params, AddCommentRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<HomeDiscoverArticleResponse> getSquareArticles(
            final int from,
            final int count,
            final long timestamp,
            final int direction,
            final String token) {
        return Observable.create(new Observable.OnSubscribe<HomeDiscoverArticleResponse>() {
            @Override
            public void call(Subscriber<? super HomeDiscoverArticleResponse> subscriber) {
                try {
                    String url = buildMobileUrl("/mobile/v2/article/square");
                    Hashtable<String, String> params = commonParams();
                    // The paging values go as decimal strings, and count is sent under the key
                    // rows, as in the other paged calls.
                    params.put("from", String.valueOf(from));
                    params.put("rows", String.valueOf(count));
                    // A timestamp of 0 or below leaves systime out entirely, e.g. timestamp 0
                    // sends only from, rows, direction, the common parameters and any token.
                    if (timestamp > 0) {
                        params.put("systime", String.valueOf(timestamp));
                    }
                    params.put("direction", String.valueOf(direction));
                    // The token is optional here: a null or empty token is left out, so the
                    // request still goes out without one.
                    if (!TextUtils.isEmpty(token)) {
                        params.put("zaltenex_token", token);
                    }
                    HomeDiscoverArticleResponse res = dnsClient.getJson(url, params, HomeDiscoverArticleResponse.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<DiscoverAttentionNewRes> hasNewAttention(long uid, String token) {
        return Observable.create(new Observable.OnSubscribe<DiscoverAttentionNewRes>() {
            @Override
            public void call(Subscriber<? super DiscoverAttentionNewRes> subscriber) {
                try {
                    String url = buildGoodsUrl("/goodsController/attentionHasNew");
                    Hashtable<String, String> params = commonParams();
                    params.put("uid", String.valueOf(uid));
                    // The token is put directly rather than through a check, so a null token makes
                    // Hashtable.put throw and is reported through onError without a request.
                    params.put("zaltenex_token", token);

                    DiscoverAttentionNewRes res = dnsClient.getJson(url, params, DiscoverAttentionNewRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<ArticleAuthorInfoResponse> getAuthorInfo(final String token, final long authorId) {
        return Observable.create(new Observable.OnSubscribe<ArticleAuthorInfoResponse>() {
            @Override
            public void call(Subscriber<? super ArticleAuthorInfoResponse> subscriber) {
                try {
                    String url = buildMobileUrl("/mobile/v2/article/author");
                    Hashtable<String, String> params = commonParams();
                    putIfNotNull(params, "author_id", authorId);
                    // The emptiness check matters because putIfNotNull alone would still send an
                    // empty string as the token value.
                    if (!TextUtils.isEmpty(token)) {
                        putIfNotNull(params, "zaltenex_token", token);
                    }

                    ArticleAuthorInfoResponse res =
                            dnsClient.getJson(url, params, ArticleAuthorInfoResponse.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<ArticleDetailResponse> getArticleDetail(final String token, final long articleId) {
        return Observable.create(new Observable.OnSubscribe<ArticleDetailResponse>() {
            @Override
            public void call(Subscriber<? super ArticleDetailResponse> subscriber) {
                try {
                    String url = buildMobileUrl("/mobile/v2/article/detail");
                    Hashtable<String, String> params = commonParams();
                    putIfNotNull(params, "article_id", articleId);
                    // putIfNotNull skips a null token, so the detail request still goes out
                    // without one, but an empty token is sent as an empty value.
                    putIfNotNull(params, "zaltenex_token", token);

                    ArticleDetailResponse res = dnsClient.getJson(url, params, ArticleDetailResponse.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> blockArticle(final String token, final long articleId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    // Hides the article from this user's lists.
                    String url = buildMobileUrl("/mobile/v2/article/block");
                    Hashtable<String, String> params = commonParams();
                    // Like the other article actions, this sends only the article id and token
                    // beyond the common parameters, and the reply is parsed as a plain BaseRes.
                    putIfNotNull(params, "article_id", articleId);
                    putIfNotNull(params, "zaltenex_token", token);

                    BaseRes res = dnsClient.getJson(url, params, BaseRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> unfavoriteArticle(final String token, final long articleId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    // Four article actions share this points endpoint: unfavoriteArticle and
                    // rewardArticle send type 2, likeArticle and cancelArticleLike send no type,
                    // and within each pair state 1 or 0 picks which request is sent.
                    String url = buildMobileUrl("/mobile/v2/article/points");
                    Hashtable<String, String> params = commonParams();
                    putIfNotNull(params, "article_id", articleId);
                    putIfNotNull(params, "zaltenex_token", token);
                    putIfNotNull(params, "state", 0);
                    putIfNotNull(params, "type", 2);

                    BaseRes res = dnsClient.getJson(url, params, BaseRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> cancelArticleLike(final String token, final long articleId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    String url = buildMobileUrl("/mobile/v2/article/points");
                    Hashtable<String, String> params = commonParams();
                    putIfNotNull(params, "article_id", articleId);
                    putIfNotNull(params, "zaltenex_token", token);
                    putIfNotNull(params, "state", 0);

                    BaseRes res = dnsClient.getJson(url, params, BaseRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> rewardArticle(final String token, final long articleId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    String url = buildMobileUrl("/mobile/v2/article/points");
                    Hashtable<String, String> params = commonParams();
                    putIfNotNull(params, "article_id", articleId);
                    putIfNotNull(params, "zaltenex_token", token);
                    // State 1 with type 2 mirrors unfavoriteArticle's state 0 with type 2 on the
                    // same endpoint.
                    putIfNotNull(params, "state", 1);
                    putIfNotNull(params, "type", 2);

                    BaseRes res = dnsClient.getJson(url, params, BaseRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> likeArticle(final String token, final long articleId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    String url = buildMobileUrl("/mobile/v2/article/points");
                    Hashtable<String, String> params = commonParams();
                    putIfNotNull(params, "article_id", articleId);
                    putIfNotNull(params, "zaltenex_token", token);
                    // No type is put, and that alone separates this request from rewardArticle's.
                    putIfNotNull(params, "state", 1);

                    BaseRes res = dnsClient.getJson(url, params, BaseRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> likeComment(final String token, final long commentId) {
        // Delegates to commentPoints with state 1; unlikeComment passes 0 to the same helper, so
        // both build identical requests apart from that flag.
        return commentPoints(token, commentId, 1);
    }

    @Override
    public Observable<BaseRes> unlikeComment(final String token, final long commentId) {
        return commentPoints(token, commentId, 0);
    }

    /**
     * A comment's like, in the shape of the article's points: state 1 sets it, 0 clears it. The
     * code names no path for it; this one is the stand-in server's.
     */
    private Observable<BaseRes> commentPoints(final String token, final long commentId, final int state) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    String url = buildMobileUrl("/mobile/v2/article/comment_points");
                    Hashtable<String, String> params = commonParams();
                    putIfNotNull(params, "comment_id", commentId);
                    putIfNotNull(params, "zaltenex_token", token);
                    // state is an int, so it is always put; the only callers, likeComment and
                    // unlikeComment, pass 1 and 0.
                    putIfNotNull(params, "state", state);

                    BaseRes res = dnsClient.getJson(url, params, BaseRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 加载 Goods 类 Url
     *
     * @param path 后缀地址
     */
    public String buildGoodsUrl(@NonNull String path) {
        // Plain concatenation with the file base URL, looked up on every call rather than cached
        // here; the path carries its own leading slash, e.g. base B plus
        // "/goodsController/addComment" gives "B/goodsController/addComment".
        return ApiConfigHolder.getConfig().getFileBaseUrl() + path;
    }

    /**
     * 加载 mobile 类地址
     *
     * @param path 后缀地址
     */
    public String buildMobileUrl(@NonNull String path) {
        // The same concatenation, using the config's base URL; the /mobile/v2, /teacher and /web
        // paths all go through here.
        return ApiConfigHolder.getConfig().getBaseUrl() + path;
    }

    @Override
    public Observable<BaseRes> follow(final String token, final long authorId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    String url = buildMobileUrl("/mobile/v2/article/follow");
                    Hashtable<String, String> params = commonParams();
                    // authorId is always sent and the token only when non-null, because
                    // putIfNotNull skips null values.
                    putIfNotNull(params, "author_id", authorId);
                    putIfNotNull(params, "zaltenex_token", token);
                    // state 1 creates the follow, and unfollow sends 0 to the same endpoint.
                    putIfNotNull(params, "state", 1);

                    BaseRes res = dnsClient.getJson(url, params, BaseRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<ArticleCommentListResponse> getArticleCommentList(final long articleId, final int from, final int count, final String token) {
        return Observable.create(new Observable.OnSubscribe<ArticleCommentListResponse>() {
            @Override
            public void call(Subscriber<? super ArticleCommentListResponse> subscriber) {
                try {
                    String url = buildMobileUrl("/mobile/v2/article/comment_list");
                    Hashtable<String, String> params = commonParams();
                    putIfNotNull(params, "article_id", articleId);
                    // from and count are ints, so they are always sent; count travels under the
                    // key rows.
                    putIfNotNull(params, "from", from);
                    putIfNotNull(params, "rows", count);
                    if (!TextUtils.isEmpty(token)) {
                        putIfNotNull(params, "zaltenex_token", token);
                    }

                    ArticleCommentListResponse res =
                            dnsClient.getJson(url, params, ArticleCommentListResponse.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<HomeDiscoverArticleResponse> getStickArticles(final String intentId, final String token) {
        return Observable.create(new Observable.OnSubscribe<HomeDiscoverArticleResponse>() {
            @Override
            public void call(Subscriber<? super HomeDiscoverArticleResponse> subscriber) {
                try {
                    String url = buildMobileUrl("/mobile/v2/article/recommend_list");
                    Hashtable<String, String> params = commonParams();
                    // The key is intend_id; a null intentId makes Hashtable.put throw, which
                    // reaches the subscriber as onError.
                    params.put("intend_id", intentId);
                    // is_stick 1 sets this request apart from getRecommendArticles and
                    // getArticlePage, which call the same recommend_list endpoint with a direction
                    // instead.
                    params.put("is_stick", String.valueOf(1));
                    if (!TextUtils.isEmpty(token)) {
                        params.put("zaltenex_token", token);
                    }

                    HomeDiscoverArticleResponse res =
                            dnsClient.getJson(url, params, HomeDiscoverArticleResponse.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<HomeDiscoverFollowListResponse> getAttentionList(final String intentId, final String token, final int from, final int rows) {
        return Observable.create(new Observable.OnSubscribe<HomeDiscoverFollowListResponse>() {
            @Override
            public void call(Subscriber<? super HomeDiscoverFollowListResponse> subscriber) {
                try {
                    // Runs the synchronous requestAttentionList inside the Observable, so the
                    // Exception it declares becomes onError rather than escaping.
                    HomeDiscoverFollowListResponse res = requestAttentionList(intentId, token, from, rows);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Blocking form of getAttentionList that can be called without Rx; it returns the parsed list
     * or throws, leaving the threading to the caller.
     */
    public HomeDiscoverFollowListResponse requestAttentionList(String intentId, String token, int from, int rows) throws Exception {
        String url = buildMobileUrl("/mobile/v2/article/attention_list");
        Hashtable<String, String> params = commonParams();
        params.put("intend_id", intentId);
        // The token is required here: a null intentId or token makes Hashtable.put throw
        // NullPointerException before any request is made.
        params.put("zaltenex_token", token);
        params.put("from", String.valueOf(from));
        params.put("rows", String.valueOf(rows));
        HomeDiscoverFollowListResponse res =
                dnsClient.getJson(url, params, HomeDiscoverFollowListResponse.class);
        return res;
    }


    @Override
    public Observable<AuthorCommentListResponse> getAuthorCommentList(final long teacherId, final int from, final int count) {
        return Observable.create(new Observable.OnSubscribe<AuthorCommentListResponse>() {
            @Override
            public void call(Subscriber<? super AuthorCommentListResponse> subscriber) {
                try {
                    // Uses the mobile base URL with a path outside /mobile/v2, and sends no token
                    // at all.
                    String url = buildMobileUrl("/teacher/comment/teacherCommentList");
                    Hashtable<String, String> params = commonParams();
                    // This endpoint takes the key teacherId, not the author_id used by the
                    // /mobile/v2 author calls.
                    putIfNotNull(params, "teacherId", teacherId);
                    putIfNotNull(params, "from", from);
                    putIfNotNull(params, "rows", count);

                    AuthorCommentListResponse res =
                            dnsClient.getJson(url, params, AuthorCommentListResponse.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<AriticleAuthorArticleListResponse> getAuthorArticleList(final long authorId, final int from, final int count, final String token) {
        return Observable.create(new Observable.OnSubscribe<AriticleAuthorArticleListResponse>() {
            @Override
            public void call(Subscriber<? super AriticleAuthorArticleListResponse> subscriber) {
                try {
                    String url = buildMobileUrl("/mobile/v2/article/published");
                    Hashtable<String, String> params = commonParams();
                    // The token is added only when non-empty, so both signed and unsigned callers
                    // get a request; the author id and paging values are always sent.
                    if (!TextUtils.isEmpty(token)) {
                        putIfNotNull(params, "zaltenex_token", token);
                    }
                    putIfNotNull(params, "author_id", authorId);
                    putIfNotNull(params, "from", from);
                    putIfNotNull(params, "rows", count);

                    AriticleAuthorArticleListResponse res =
                            dnsClient.getJson(url, params, AriticleAuthorArticleListResponse.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<HomeDiscoverArticleResponse> getRecommendArticles(final String intentId, final String token, final long startTime) {
        return Observable.create(new Observable.OnSubscribe<HomeDiscoverArticleResponse>() {
            @Override
            public void call(Subscriber<? super HomeDiscoverArticleResponse> subscriber) {
                try {
                    String url = buildMobileUrl("/mobile/v2/article/recommend_list");
                    Hashtable<String, String> params = commonParams();
                    params.put("intend_id", intentId);
                    // direction 0 with a systime is sent here, whereas getArticlePage sends
                    // direction 1 with from and rows to the same endpoint.
                    params.put("direction", String.valueOf(0));
                    // startTime is always sent, even when 0, unlike getSquareArticles, which drops
                    // a timestamp of 0 or below.
                    params.put("systime", String.valueOf(startTime));
                    if (!TextUtils.isEmpty(token)) {
                        params.put("zaltenex_token", token);
                    }
                    HomeDiscoverArticleResponse res =
                            dnsClient.getJson(url, params, HomeDiscoverArticleResponse.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CommentDetailRes> getCommentDetail(final String passport, final long commentId, final int pageNo, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<CommentDetailRes>() {
            @Override
            public void call(Subscriber<? super CommentDetailRes> subscriber) {
                try {
                    String url = buildGoodsUrl("/goodsController/getCommentDetail");
                    Hashtable<String, String> params = commonParams();
                    // Values become text by string concatenation and are sent without range
                    // checks, e.g. pageNo 1 and pageSize 20 go as "1" and "20".
                    params.put("commentId", commentId + "");
                    params.put("pageNo", pageNo + "");
                    params.put("pageSize", pageSize + "");
                    // A null passport makes Hashtable.put throw, so this call then fails through
                    // onError without a request.
                    params.put("passport", passport);

                    CommentDetailRes res = dnsClient.getJson(url, params, CommentDetailRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });

    }

    @Override
    public Observable<AddCommentRes> replyComment(final String passport, final long commentId, final String content) {
        return Observable.create(new Observable.OnSubscribe<AddCommentRes>() {
            @Override
            public void call(Subscriber<? super AddCommentRes> subscriber) {
                try {
                    String url = buildGoodsUrl("/goodsController/addComment");
                    Hashtable<String, String> params = commonParams();
                    params.put("commentId", commentId + "");
                    params.put("content", content);
                    params.put("passport", passport);
                    // type "2" on the shared addComment endpoint; addArticleComment sends "1" with
                    // the same fields.
                    params.put("type", "2");

                    AddCommentRes res = dnsClient.getJson(url, params, AddCommentRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });

    }

    /**
     * Converts with String.valueOf, so 5L becomes "5" and true becomes "true". Primitive arguments
     * are boxed and never null, so only reference values can be skipped, and an empty string is
     * still stored.
     */
    private void putIfNotNull(Hashtable<String, String> params, String name, Object value) {
        if (value == null) return;
        params.put(name, String.valueOf(value));
    }

    @Override
    public Observable<ArticleAuthorGoodsRes> getAuthorGoodsList(final long teacherId, final int from, final int count) {
        return Observable.create(new Observable.OnSubscribe<ArticleAuthorGoodsRes>() {
            @Override
            public void call(Subscriber<? super ArticleAuthorGoodsRes> subscriber) {
                try {
                    // Another mobile-base path outside /mobile/v2; it sends no token and always
                    // adds the same fixed terminalType.
                    String url = buildMobileUrl("/web/goods/getCourseJson");
                    Hashtable<String, String> params = commonParams();
                    putIfNotNull(params, "teacherId", teacherId);
                    putIfNotNull(params, "from", from);
                    putIfNotNull(params, "rows", count);
                    putIfNotNull(params, "terminalType", "terminal_app_android");

                    ArticleAuthorGoodsRes res = dnsClient.getJson(url, params, ArticleAuthorGoodsRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<HomeDiscoverArticleResponse> getArticlePage(final String intentId, final String token, final int from, final int count, final long endTime) {
        return Observable.create(new Observable.OnSubscribe<HomeDiscoverArticleResponse>() {
            @Override
            public void call(Subscriber<? super HomeDiscoverArticleResponse> subscriber) {
                try {
                    String url = buildMobileUrl("/mobile/v2/article/recommend_list");
                    Hashtable<String, String> params = commonParams();
                    params.put("intend_id", intentId);
                    // direction 1 with from and rows pages through recommend_list, e.g. from 0 and
                    // count 10 are sent as "0" and "10".
                    params.put("direction", String.valueOf(1));
                    params.put("from", String.valueOf(from));
                    params.put("rows", String.valueOf(count));
                    if (!TextUtils.isEmpty(token)) {
                        params.put("zaltenex_token", token);
                    }
                    HomeDiscoverArticleResponse res =
                            dnsClient.getJson(url, params, HomeDiscoverArticleResponse.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
