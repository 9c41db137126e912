/*
 * Runs a paged content search for a keyword and type and turns each response into titled sections
 * for a SearchResultView. loadTopics cancels any earlier search and asks the VideoApi for up to 10
 * entries at pageOffset. It builds a topic section and an article section from the response and
 * gives them to the view: as a replacement list on page 1, as an appended list after that.
 * pageNum, pageOffset, the subscriptions set and the view all come from SearchResultPresenter;
 * here pageNum is only stepped back on failure.
 */
package com.zaltenex.newclass.ui.search

import com.umeng.pro.VideoApi
import com.umeng.pro.ArticleItem
import com.umeng.pro.NamedValue
import androidx.core.util.Pair
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DiscoverSearchPresenter<V : SearchResultView>(searchApi: VideoApi) :
    SearchResultPresenter<V>(searchApi, "相关话题","文章动态") {

    /**
     * The latest search is kept so that the next call can cancel a request still in flight, and
     * its stale results then never reach the view.
     */
    private var searchSubscription: Subscription? = null

    override fun loadTopics(keyword: String?, type: String?) {
        searchSubscription?.unsubscribe()
        // The page size 10 here matches the size < 10 test and the offset arithmetic in the error
        // handler.
        subscriptions.add(searchApi.searchContent(keyword, type, pageOffset, 10)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // The list starts empty, so a failed or empty response still reaches the view as
                // an empty result.
                val results = ArrayList<Pair<String, MutableList<SearchItem<*>>>>(0)
                if (it.isSuccessful && it.data != null) {
                    if (it.data.topicInfoList != null && it.data.topicInfoList.size > 0) {
                        val size = it.data.topicInfoList.size
                        val topicList = ArrayList<SearchItem<*>>(size)
                        view.isActive
                        // a page with fewer than 10 topics is the last one
                        when {
                            // Only the topic count decides this; for example, 7 topics turn load
                            // more off, while exactly 10 leave it on, and articles never change
                            // it.
                            size < 10 -> view.disableLoadMore()
                            else -> view.enableLoadMore()
                        }
                        for (i in 0 until size) {
                            val topic = it.data.topicInfoList[i]
                            // Topic rows use item type 5 and carry the topic id, name and talk
                            // count in a NamedValue.
                            val item =
                                SearchItem<Any>(
                                    NamedValue(
                                        timestamp = topic.getId(),
                                        name = topic.topicName,
                                        extra = topic.talkNum
                                    ), 5
                                )
                            topicList.add(item)
                        }
                        results.add(Pair(topicSectionTitle, topicList))
                    }
                    if (it.data.contentArticleList != null && it.data.contentArticleList.size > 0) {
                        val articleList = ArrayList<SearchItem<*>>(it.data.contentArticleList.size)
                        for (info in it.data.contentArticleList) {
                            // Article rows use item type 4 and copy id, title, author name and
                            // publish time into an ArticleItem.
                            val item =
                                SearchItem<Any>(
                                    ArticleItem().also { article ->
                                        article.id = info.id
                                        article.title = info.title
                                        article.author = info.author.name
                                        article.publishTime = info.publishTime
                                    }, 4
                                )
                            articleList.add(item)
                        }
                        // Topics are added before articles, so when both exist the topic section
                        // is at index 0.
                        results.add(Pair(articleSectionTitle, articleList))
                    }
                }
                // Emits the built list once per response.
                Observable.just(results)
            }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                view.isActive
                view.showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.isActive
                view.hideLoading()
                when {
                    // pageNum is read when the result arrives; page 1 replaces the list and any
                    // later page appends to it.
                    pageNum > 1 -> view.appendResults(it)
                    else -> view.showSearchResults(it)
                }
            }, {
                // A failed later page steps back one page, for example pageNum 3 becomes 2 and
                // pageOffset becomes (2 - 1) * 10 = 10; a failed first page leaves both as they
                // are.
                if (pageNum > 1) {
                    pageNum--
                    pageOffset = (pageNum - 1) * 10
                }
                view.isActive
                view.hideLoading()
                // Only a non-null error is passed on, and in the activity that also stops the
                // list's indicators.
                it?.let {
                    view.showSearchError(it)
                }
            }).also { searchSubscription = it }
        )
    }
}
