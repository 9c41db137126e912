/*
 * Runs a paged content search through VideoApi and turns each page into titled sections for a
 * SearchResultView: one section holding a single topic group item, and one holding an article item
 * per result. Paging state is pageNum, starting at 1, and pageOffset, the number of results to
 * skip, with a page size of 10. refresh resets both and loadNextPage advances them, and each then
 * calls loadTopics. Each new search cancels the previous one, and a failed page is rolled back so
 * the next attempt asks for it again. Hot keywords are loaded separately and reduced to strings.
 */
package com.zaltenex.newclass.ui.search;

import android.text.TextUtils;

import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.discover.entity.DiscoverTopic;
import com.velrono.data.server.entity.HotKeyword;
import com.umeng.pro.ArticleItem;
import com.umeng.pro.SearchTopicGroup;
import com.umeng.pro.VideoApi;
import com.velrono.data.server.discover.entity.DiscoverSimpleTopic;
import androidx.core.util.Pair;
import com.umeng.pro.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchResultPresenter<V extends SearchResultView> extends BasePresenter<V>
        implements ResultSearchPresenter<V> {
    protected final VideoApi searchApi;
    /**
     * Titles supplied by the caller that label the topic pair and the article pair.
     */
    protected final String topicSectionTitle;
    protected final String articleSectionTitle;

    /**
     * Offset of the first result of the current page, equal to (pageNum - 1) * 10 after refresh,
     * loadNextPage or an error rollback.
     */
    protected int pageOffset = 0;
    protected int pageNum = 1;

    /**
     * Handle of the latest search only, kept so that the next search can cancel it.
     */
    private Subscription searchSubscription;

    public SearchResultPresenter(VideoApi api, String topicSectionTitle, String articleSectionTitle) {
        this.searchApi = api;
        this.topicSectionTitle = topicSectionTitle;
        this.articleSectionTitle = articleSectionTitle;
    }

    /**
     * Callers set pageNum and pageOffset first, and this method only reads them. The previous
     * search is unsubscribed so that a slow older response cannot reach the view after a newer
     * one.
     */
    protected void loadTopics(String keyword, String contentType) {
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // observeOn comes before flatMap here, so the mapping runs on the main thread, which is
        // what lets it call enableLoadMore and disableLoadMore on the view directly.
        Subscription subscription = searchApi.searchContent(keyword, contentType, pageOffset, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(searchContentTopBaseRes -> {
                    List<Pair<String, List<SearchItem>>> resultList = new ArrayList<>(0);
                    if (searchContentTopBaseRes.isSuccessful() && searchContentTopBaseRes.getData() != null) {
                        if (searchContentTopBaseRes.getData().getTopicInfoList() != null
                                && searchContentTopBaseRes.getData().getTopicInfoList().size() > 0) {
                            int topicCount = searchContentTopBaseRes.getData().getTopicInfoList().size();
                            SearchTopicGroup topicList = new SearchTopicGroup();
                            // All topics share this one type 3 item holding the whole topic group, so
                            // the topic section always has exactly one entry.
                            SearchItem topicHeaderItem = new SearchItem<>(topicList, 3);
                            List<DiscoverSimpleTopic> topicItems = new ArrayList<>(topicCount);
                            // Each topic is copied into a DiscoverSimpleTopic that carries only
                            // the id, cast to int, and the name.
                            for (int i = 0; i < topicCount; i++) {
                                DiscoverSimpleTopic topicItem = new DiscoverSimpleTopic();
                                DiscoverTopic topic = searchContentTopBaseRes.getData().getTopicInfoList().get(i);
                                topicItem.setId((int) topic.getId());
                                topicItem.setTopicName(topic.getTopicName());
                                topicItems.add(topicItem);
                            }
                            topicList.setTopics(topicItems);

                            List<SearchItem> topicSection = new ArrayList<>(1);
                            Pair<String, List<SearchItem>> topicItemSections =
                                    new Pair<>(topicSectionTitle, topicSection);
                            topicSection.add(topicHeaderItem);
                            resultList.add(topicItemSections);
                        }

                        if (searchContentTopBaseRes.getData().getContentArticleList() != null
                                && searchContentTopBaseRes.getData().getContentArticleList().size() > 0) {

                            int articleCount = searchContentTopBaseRes.getData().getContentArticleList().size();

                            // A full page of 10 articles means more may follow, so load more is
                            // enabled; fewer articles mark the last page. This toggle runs only
                            // when the article list is non-empty.
                            if (isViewAttached()) {
                                if (articleCount < 10) {
                                    getView().disableLoadMore();
                                } else {
                                    getView().enableLoadMore();
                                }
                            }

                            List<SearchItem> articleSection = new ArrayList<>(articleCount);

                            Pair<String, List<SearchItem>> articleItemSections
                                    = new Pair<>(articleSectionTitle, articleSection);
                            for (ArticleInfo articleInfo : searchContentTopBaseRes.getData().getContentArticleList()) {
                                ArticleItem articleItem = new ArticleItem();
                                articleItem.id = articleInfo.id;
                                // An article without a title shows its content as the title
                                // instead.
                                if (!TextUtils.isEmpty(articleInfo.title)) {
                                    articleItem.title = articleInfo.title;
                                } else {
                                    articleItem.title = articleInfo.content;
                                }
                                // author is dereferenced directly, so each article needs a
                                // non-null author.
                                articleItem.author = articleInfo.author.name;
                                articleItem.publishTime = articleInfo.publishTime;
                                articleItem.contentType = articleInfo.contentType;
                                articleSection.add(new SearchItem<>(articleItem, 4));
                            }
                            resultList.add(articleItemSections);
                        }
                    }
                    // A failed or empty response gives an empty list, which is still delivered
                    // through onNext rather than onError.
                    return Observable.just(resultList);
                })
                .subscribe(new Subscriber<List<Pair<String, List<SearchItem>>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the advance made by loadNextPage so that a retry requests the
                        // same page: from pageNum 3 with offset 20, it returns to pageNum 2 with
                        // offset 10. Page 1 is left as it is.
                        if (pageNum > 1) {
                            pageNum--;
                            pageOffset = (pageNum - 1) * 10;
                        }
                        if (isViewAttached()) {
                            getView().showSearchError(e);
                        }
                    }

                    @Override
                    public void onNext(List<Pair<String, List<SearchItem>>> searchSections) {
                        if (isViewAttached()) {
                            // Pages after the first are appended to what the view already shows,
                            // while page 1 replaces it.
                            if (pageNum > 1) {
                                getView().appendResults(searchSections);
                            } else {
                                getView().showSearchResults(searchSections);
                            }
                        }
                    }
                });
        // Stored so the next search can cancel it, and also added to the base collection.
        searchSubscription = subscription;
        getSubscriptions().add(subscription);
    }

    public void loadNextPage(String keyword, String contentType) {
        // The offset is computed from the current pageNum before the increment: from page 1 it
        // asks for offset 10 as page 2, which matches (pageNum - 1) * 10.
        pageOffset = pageNum * 10;
        pageNum++;

        loadTopics(keyword, contentType);
    }

    public void refresh(String keyword, String contentType) {
        // Starting over from the first page makes onNext replace the view's results instead of
        // appending to them.
        pageOffset = 0;
        pageNum = 1;

        loadTopics(keyword, contentType);
    }

    @Override
    public void loadHotKeywords() {
        // The hot keyword query is sent with this fixed content type argument, and a failed or
        // empty response gives an empty keyword list.
        String contentTypeArgs = "1,2";
        Subscription subscription = searchApi.getHotSearchKeywords(contentTypeArgs)
                .flatMap(searchHotKeywordRes -> {
                    List<String> keywords = new ArrayList<>();
                    if (searchHotKeywordRes.isSuccessful() && searchHotKeywordRes.data != null
                            && searchHotKeywordRes.data.size() > 0) {
                        for (HotKeyword hotKeyword : searchHotKeywordRes.data) {
                            keywords.add(hotKeyword.keyword);
                        }
                    }
                    return Observable.just(keywords);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showHotKeywordsError(e);
                        }
                    }

                    @Override
                    public void onNext(List<String> hotKeywords) {
                        if (isViewAttached()) {
                            getView().showHotKeywords(hotKeywords);
                        }
                    }
                });
        getSubscriptions().add(subscription);
    }

    public int getPageOffset() {
        return pageOffset;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getTopicSectionTitle() {
        return topicSectionTitle;
    }

    public String getArticleSectionTitle() {
        return articleSectionTitle;
    }

    public VideoApi getSearchApi() {
        return searchApi;
    }

}
